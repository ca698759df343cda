package jp.co.torravo.japantripnavigator.ui.plandetail

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the PlanDetailActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `PlanDetailActivity$$OnActivityResult`<T : PlanDetailActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            10 -> target.reloadPlanData(resultCode, data)
            else -> return false
        }
        return true
    }
}
