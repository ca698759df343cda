package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SelectCategoryDetailActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SelectCategoryDetailActivity$$OnActivityResult`<T : SelectCategoryDetailActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            202 -> target.reloadSearchResult(resultCode)
            else -> return false
        }
        return true
    }
}
