package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import jp.co.torravo.japantripnavigator.R

object CustomTabsUtil {

    fun openUrl(context: Context, url: String) {
        val customTabsIntent = createCustomTabsIntent(context)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    /**
     * resourceid must be a string resource. Its text is used as the URL.
     */
    fun openUrlFromResource(context: Context, resourceid: Int) {
        val customTabsIntent = createCustomTabsIntent(context)
        customTabsIntent.launchUrl(context, Uri.parse(context.getString(resourceid)))
    }

    /**
     * A new intent is built for every open, so options never carry over between calls. URL bar
     * hiding is switched off through the EXTRA_ENABLE_URLBAR_HIDING extra.
     */
    private fun createCustomTabsIntent(context: Context): CustomTabsIntent {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .build()
        // スクロール時にURLバーを隠さない
        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, false)
        return customTabsIntent
    }
}
