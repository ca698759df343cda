/*
 * Process-wide cache of map categories built from a server list. initCategories builds it only
 * while it is empty, but replaceCategories always rebuilds it; both then clear
 * MapFilterCondition's cached states. A build drops entries that lack an id or name or have code
 * 9. It records id-to-name pairs and appends a hotel Category made from StoredCategory.HOTEL and
 * its localized name.
 */
package jp.co.torravo.japantripnavigator.data.store

import android.content.Context

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapFilterCondition

object CategoryStore {

    private var categories: MutableList<Category> = ArrayList()

    private var categoryNames: Map<String, String> = mutableMapOf()

    fun getCategories(): List<Category> = this.categories

    fun initCategories(context: Context, categories: List<Category>) {

        // 未設定の場合のみ設定する
        if (this.categories.isEmpty()) {
            rebuildCategories(context, categories)
        }

        // フィルタの状態のキャッシュをクリア
        MapFilterCondition.resetStates()
    }

    fun replaceCategories(context: Context, categories: List<Category>) {

        rebuildCategories(context, categories)

        // フィルタの状態のキャッシュをクリア
        MapFilterCondition.resetStates()
    }

    private fun rebuildCategories(context: Context, categories: List<Category>) {

        this.categories = ArrayList()

        categories.forEach {

            // IDか名前が無いもの、コードが9のものは除外する
            if (it.id == null || it.name == null || it.code == 9) {
                return@forEach
            }

            // categoryNames is not cleared by a rebuild, so names from earlier lists stay.
            this.categoryNames += it.id to it.name
            this.categories.add(it)
        }

        // hotel も追加
        this.categories.add(Category(StoredCategory.HOTEL.code, 0,
                context.getString(StoredCategory.HOTEL.nameResId), 0, null))
    }

    fun getTopCategories(): List<Category> {

        // With fewer than 9 entries, the hotel entry included, the result is empty. Otherwise the
        // first nine come back in the fixed order 0, 1, 2, 5, 8, 4, 7, 6, 3.
        if (categories.isEmpty() || categories.size < 9) return emptyList()

        val tmp = ArrayList<Category>()

        tmp.add(categories.get(0))
        tmp.add(categories.get(1))
        tmp.add(categories.get(2))

        tmp.add(categories.get(5))
        tmp.add(categories.get(8))
        tmp.add(categories.get(4))

        tmp.add(categories.get(7))
        tmp.add(categories.get(6))
        tmp.add(categories.get(3))

        return tmp
    }

    fun getChildCategories(categoryCode: String): List<Category> {

        categories.forEach {
            // The code is compared as text, so code 2 matches "2". Only the first match counts,
            // and null children give an empty list.
            if(categoryCode == "${it.code}") {
                return it.children ?: emptyList()
            }
        }

        return emptyList()
    }

    enum class StoredCategory(val code: String, val nameResId: Int) {

        HOTEL("0", R.string.link_to_hotel),
        RESTAURANTS("2", R.string.link_to_restaurants)
    }
}
