/*
 * Opens the plan detail screen for the id query parameter of a plan URI, returning false without
 * starting anything when that parameter is absent.
 */
package jp.co.torravo.japantripnavigator.intent.action

import android.content.Context
import android.net.Uri
import jp.co.torravo.japantripnavigator.intent.ExternalIntentHandler
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity

class ExternalModelPlanAction(private val context: Context, private val uri: Uri) :
    IExternalIntentAction {
    override fun execute(): Boolean {
        // The return inside let exits execute, so the elvis branch runs only when the id parameter
        // is missing.
        uri.getQueryParameter(ExternalIntentHandler.getQueriesCompat().planIdParam)?.let {
            context.startActivity(PlanDetailActivity.createPlanIdIntent(context, it))
            return true
        } ?: return false
    }
}
