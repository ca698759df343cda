/*
 * Sends the result of request code 200 to RouteResultActivity.onOptimizedRouteSave with its result
 * code and data; any other code returns false, leaving the result unhandled.
 */
package jp.co.torravo.japantripnavigator.ui.route.activity

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

// region generated code

class `RouteResultActivity$$OnActivityResult`<T : RouteResultActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            200 -> {
                target.onOptimizedRouteSave(resultCode, data)
                true
            }
            else -> false
        }
    }
}

// endregion
