package jp.co.torravo.japantripnavigator.util

import android.content.Intent
import android.net.Uri

object IntentUtil {

    /** Opens the url in the browser (or the app that handles it). */
    fun createUrlIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** When the taxi app's link can't be opened: look the app up in the store. */
    fun createFallbackIntent(): Intent = createUrlIntent("market://search?q=japantaxi")
}
