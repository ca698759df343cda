/*
 * Routes activity results to SearchResultMapActivity: request code 20 calls locationCheckResult
 * with the result code and reports the result as handled, while any other code returns false.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

class `SearchResultMapActivity$$OnActivityResult`<T: SearchResultMapActivity>: IOnActivityResult<T> {
    override fun onResult(t: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled = false
        when (requestCode) {
            20 -> {
                t.locationCheckResult(resultCode)
                handled = true
            }
        }
        return handled
    }
}
