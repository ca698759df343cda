package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SelectCategoryActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SelectCategoryActivity$$OnActivityResult`<T : SelectCategoryActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            202 -> target.reloadSearchResult(resultCode)
            else -> return false
        }
        return true
    }
}
