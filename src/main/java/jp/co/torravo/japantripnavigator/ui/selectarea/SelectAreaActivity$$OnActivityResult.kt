package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SelectAreaActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SelectAreaActivity$$OnActivityResult`<T : SelectAreaActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            200 -> target.reloadSearchResult(resultCode, data)
            300 -> target.reselectArea(resultCode)
            else -> return false
        }
        return true
    }
}
