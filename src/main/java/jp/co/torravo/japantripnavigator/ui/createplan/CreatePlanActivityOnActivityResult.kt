/*
 * Routes activity results for CreatePlanActivity by request code: 100 goes to loadCreatedPlanItem
 * and 101 to updatePlanDetail, each with the result code and intent. Any other code returns false,
 * meaning the result was not handled.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

// region generated code

class `CreatePlanActivity$$OnActivityResult`<T : CreatePlanActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            100 -> {
                target.loadCreatedPlanItem(resultCode, data)
                true
            }
            101 -> {
                target.updatePlanDetail(resultCode, data)
                true
            }
            else -> false
        }
    }
}

// endregion
