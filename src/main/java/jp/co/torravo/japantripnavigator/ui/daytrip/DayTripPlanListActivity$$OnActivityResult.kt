package jp.co.torravo.japantripnavigator.ui.daytrip

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

/**
 * Maps request code 61 (area) to its handler. Any other code returns false, meaning unhandled.
 */
class `DayTripPlanListActivity$$OnActivityResult`<T : DayTripPlanListActivity> : IOnActivityResult<T> {

    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            61 -> {
                target.reloadHomePlanArea(resultCode)
                true
            }
            else -> false
        }
    }
}
