package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SelectAreaKantoActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SelectAreaKantoActivity$$OnActivityResult`<T : SelectAreaKantoActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            300 -> target.reselectArea(resultCode)
            else -> return false
        }
        return true
    }
}
