/*
 * Routes each returned activity result to the matching handler on MainActivity by request code
 * (10, 20 or 50), passing only the result code, and reports true when the code was handled and
 * false otherwise.
 */
package jp.co.torravo.japantripnavigator.ui.main

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

class `MainActivity$$OnActivityResult`<T : MainActivity> : IOnActivityResult<T> {

    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            50 -> {
                target.reloadHomeArea(resultCode)
                true
            }
            20 -> {
                target.locationCheckResult(resultCode)
                true
            }
            10 -> {
                target.reloadMyData(resultCode)
                true
            }
            else -> false
        }
    }
}
