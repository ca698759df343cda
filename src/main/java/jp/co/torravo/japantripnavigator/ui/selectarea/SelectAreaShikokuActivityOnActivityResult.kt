/*
 * Routes activity results for SelectAreaShikokuActivity: request code 300 calls reselectArea and
 * is reported as handled.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

class `SelectAreaShikokuActivity$$OnActivityResult`<T : SelectAreaShikokuActivity> : IOnActivityResult<T> {
    override fun onResult(activity: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            300 -> {
                activity.reselectArea(resultCode)
                return true
            }
        }

        // Any other request code is left unhandled.
        return false
    }
}
