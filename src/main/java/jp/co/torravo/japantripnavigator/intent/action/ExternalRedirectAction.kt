/*
 * Opens the URL in the url query parameter of a redirect URI with an ACTION_VIEW intent, so
 * whichever app handles that link shows it.
 */
package jp.co.torravo.japantripnavigator.intent.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.torravo.japantripnavigator.intent.ExternalIntentHandler

class ExternalRedirectAction(private val context: Context, private val uri: Uri) :
    IExternalIntentAction {
    override fun execute(): Boolean {
        return uri.getQueryParameter(ExternalIntentHandler.getQueriesCompat().urlParam)?.let {
            // startActivity throws when no activity can handle the parsed link; catching it here
            // makes execute report false.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                return false
            }
        } ?: false
    }
}
