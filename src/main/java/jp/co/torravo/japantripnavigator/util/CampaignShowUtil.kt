/*
 * Rebuilds the last campaign saved in preferences and decides whether it should be shown. init
 * must run before the other calls, which read through the helper it creates. markCampaignShown
 * persists the shown id and time and also sets an in-memory flag. After one showing,
 * shouldShowCampaign therefore returns false for the rest of the process, and after a restart it
 * still returns false for the same id.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper
import jp.co.torravo.japantripnavigator.data.model.CampaignItem
import jp.co.torravo.japantripnavigator.data.model.CampaignResponse
import jp.co.torravo.japantripnavigator.ui.main.MainActivity

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object CampaignShowUtil {
    private var preferencesHelper: PreferencesHelper? = null

    /**
     * Lives only in memory and resets when the process restarts, while the persisted shown id
     * keeps blocking the same campaign.
     */
    private var campaignShown = false
    fun init(application: Application) {
        if (preferencesHelper == null) {
            preferencesHelper = PreferencesHelper(application)
        }
    }

    fun getLastCampaign(): CampaignResponse? {
        val id =
            preferencesHelper?.getPreference("LAST_CAMPAIGN_ID", "") as String
        // An empty id or title means no campaign is stored, so null is returned.
        if (id.isEmpty()) return null
        val title =
            preferencesHelper?.getPreference("LAST_CAMPAIGN_TITLE", "") as String
        if (title.isEmpty()) return null
        val imageValue = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_IMAGE_PATH",
            ""
        ) as String
        val imageLinkValue = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_IMAGE_LINK",
            ""
        ) as String
        val imageWidth = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_IMAGE_WIDTH",
            0
        ) as Int
        val imageHeight = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_IMAGE_HEGIHT",
            0
        ) as Int
        // The image part exists only when both path and link are set; width and height default to
        // 0. Example: path set, link empty → imageItem is null, but the campaign is still
        // returned.
        val imageItem = if (imageValue.isNotEmpty() && imageLinkValue.isNotEmpty()) {
            CampaignItem(imageValue, imageLinkValue, imageWidth, imageHeight)
        } else {
            null
        }

        val webValue = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_WEB_PATH",
            ""
        ) as String
        val webLinkValue = preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_WEB_LINK",
            ""
        ) as String
        val webItem = if (webValue.isNotEmpty() && webLinkValue.isNotEmpty()) {
            CampaignItem(webValue, webLinkValue)
        } else {
            null
        }
        return CampaignResponse(id, title, imageItem, webItem)
    }

    fun getLastShowedCampaignId(): String {
        return preferencesHelper?.getPreference(
            "LAST_CAMPAIGN_SHOWED_ID",
            ""
        ) as String
    }

    fun shouldShowCampaign(activity: MainActivity): Boolean {
        // Checks in order: offline, not initialized, not agreed, no stored id, stored id already
        // shown, then the in-memory flag. Example: stored id "B", last shown "A", flag false →
        // true; last shown "B" → false.
        return if (isOffline(activity)) false else preferencesHelper?.let {
            if (preferencesHelper?.isAgree != true) return false
            val id =
                preferencesHelper?.getPreference("LAST_CAMPAIGN_ID", "") as String
            if (id.isEmpty()) return false
            if ((preferencesHelper?.getPreference(
                    "LAST_CAMPAIGN_SHOWED_ID",
                    ""
                ) as String) == id
            ) return false
            !campaignShown
        } ?: false
    }

    fun markCampaignShown(id: String) {
        preferencesHelper?.savePreference("LAST_CAMPAIGN_SHOWED_ID", id)
        val time = OffsetDateTime.now()
        preferencesHelper?.savePreference(
            "LAST_CAMPAIGN_SHOWED_DATETIME",
            time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) ?: ""
        )
        campaignShown = true
    }

    private fun isOffline(context: Context): Boolean {
        // A missing ConnectivityManager or a missing active network also counts as offline.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = cm?.getActiveNetworkInfo()
        return networkInfo == null || !networkInfo.isConnected()
    }
}
