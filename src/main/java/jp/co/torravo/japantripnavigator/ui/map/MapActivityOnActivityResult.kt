/*
 * Routes activity results to MapActivity: request code 20 calls locationCheckResult and counts as
 * handled, while any other code returns false.
 */
package jp.co.torravo.japantripnavigator.ui.map

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

class `MapActivity$$OnActivityResult`<T : MapActivity>():IOnActivityResult<T> {
    override fun onResult(target:T?, requestCode:Int, resultCode:Int, data:Intent?):Boolean {
        val found = true

        when (requestCode) {
            20 -> { target?.locationCheckResult(resultCode); }
            else -> return false
        }

        return found
    }
}
