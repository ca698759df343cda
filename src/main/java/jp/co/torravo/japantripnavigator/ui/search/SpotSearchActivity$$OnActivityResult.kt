package jp.co.torravo.japantripnavigator.ui.search

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SpotSearchActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SpotSearchActivity$$OnActivityResult`<T : SpotSearchActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            100 -> target.reloadFreewordSearch(resultCode, data)
            101 -> target.selectedAreaCondition(resultCode)
            else -> return false
        }
        return true
    }
}
