package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SelectAreaDetailActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SelectAreaDetailActivity$$OnActivityResult`<T : SelectAreaDetailActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            300 -> target.reloadMyData(resultCode)
            else -> return false
        }
        return true
    }
}
