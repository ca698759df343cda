package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

/**
 * Maps request code 100 (a recommended spot picked on its detail screen) to its handler. Any other
 * code returns false, meaning unhandled.
 */
class `CustomizedPlanListFragment$$OnActivityResult`<T : CustomizedPlanListFragment> : IOnActivityResult<T> {

    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            100 -> {
                target.createPlanWithRecommendedSpot(resultCode, data)
                true
            }
            else -> false
        }
    }
}
