/*
 * Sends a result with request code 300 to the target's reselectArea and returns true; any other
 * request code returns false as unhandled.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

class `SelectAreaKyushuActivity$$OnActivityResult`<T : SelectAreaKyushuActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == 300) {
            target.reselectArea(resultCode)
            true
        } else false
    }
}
