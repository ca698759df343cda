/*
 * Routes activity results for CreatePlanSelectSpotsActivity: only request code 100 is handled,
 * passing the result and intent to moveToCreatePlan. Every other code returns false.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.selectspots

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

// region generated code

class `CreatePlanSelectSpotsActivity$$OnActivityResult`<T : CreatePlanSelectSpotsActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            100 -> {
                target.moveToCreatePlan(resultCode, data)
                true
            }
            else -> false
        }
    }
}

// endregion
