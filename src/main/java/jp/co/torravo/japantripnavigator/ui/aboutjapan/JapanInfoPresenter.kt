/*
 * Builds the area column list for the current app language from two tab-separated asset files.
 * Columns are read first, then an id-to-image map, and then each column is copied with its image
 * turned into a full URL; a missing file yields an empty list.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan

import android.content.Context

import java.io.FileNotFoundException

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.UriUtil

class JapanInfoPresenter(private val dataManager: DataManager) : BasePresenter<JapanInfoMvpView>() {

    companion object {
        private const val AREA_COLUMN_FILE_NAME = "AreaColmn.txt"
        private const val AREA_COLUMN_IMAGE_FILE_NAME = "AreaColmnImage.txt"
    }

    fun getAreaColumns(context: Context): List<JapanInfoActivity.AreaColumn> {
        val columns = mutableListOf<JapanInfoActivity.AreaColumn>()

        val lang = dataManager.preferencesHelper.appLanguage.code

        val targetColumns = mutableListOf<JapanInfoActivity.AreaColumn>()
        try {
            // Each line needs at least seven tab-separated fields: 0 id, 1 display, 3 order, 4
            // name, 5 summary, 6 language; field 2 is not used.
            context.assets.open(AREA_COLUMN_FILE_NAME).reader().use { it.readLines() }.forEach {
                val fields = it.split("\t")
                if (lang == fields[6]) {
                    targetColumns.add(JapanInfoActivity.AreaColumn(fields[0], fields[1], fields[3], fields[4], fields[5], null, fields[6]))
                }
            }
        } catch (e: FileNotFoundException) {
            return columns
        }

        val images = mutableMapOf<String, String>()
        try {
            // Field 1 is the column id and field 3 the image name; empty names are skipped and a
            // repeated id keeps the later name.
            context.assets.open(AREA_COLUMN_IMAGE_FILE_NAME).reader().use { it.readLines() }.forEach {
                val fields = it.split("\t")
                if (lang == fields[6]) {
                    if (fields[3].isNotEmpty()) {
                        images.put(fields[1], fields[3])
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            return columns
        }

        targetColumns.forEach {
            // For example, an id mapped to x.jpg becomes the base URL plus x.jpg, while an id with
            // no entry gets an empty string, which the adapter treats as no image.
            val image = if (images.containsKey(it.id)) "${UriUtil.getAreaImageBaseUrl()}${images[it.id]}" else ""
            columns.add(JapanInfoActivity.AreaColumn(it.id, it.display, it.order, it.areaName, it.areaSummary, image, it.lang))
        }
        return columns
    }

    fun markMikoAccessed() {
        // Requires an attached view; the flag is set to true on each tap.
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }
}
