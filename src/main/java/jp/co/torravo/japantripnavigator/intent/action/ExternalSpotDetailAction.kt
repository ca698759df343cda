/*
 * Starts the spot detail screen for the id query parameter of a spot URI; a missing parameter
 * returns false, otherwise true once startActivity returns.
 */
package jp.co.torravo.japantripnavigator.intent.action

import android.content.Context
import android.net.Uri
import jp.co.torravo.japantripnavigator.intent.ExternalIntentHandler
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity

class ExternalSpotDetailAction(private val context: Context, private val uri: Uri) :
    IExternalIntentAction {
    override fun execute(): Boolean {
        uri.getQueryParameter(ExternalIntentHandler.getQueriesCompat().spotIdParam)?.let {
            context.startActivity(SpotDetailActivity.createSpotIdIntent(context, it))
        } ?: return false
        return true
    }
}
