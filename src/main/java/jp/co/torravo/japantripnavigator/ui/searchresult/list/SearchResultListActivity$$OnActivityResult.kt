package jp.co.torravo.japantripnavigator.ui.searchresult.list

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the SearchResultListActivity method annotated with its request code;
 * other codes are left unhandled.
 */
class `SearchResultListActivity$$OnActivityResult`<T : SearchResultListActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            201 -> target.reloadSearchResultArea(resultCode)
            202 -> target.reloadSearchResultCategory(resultCode)
            203 -> target.reloadSearchResultSort(resultCode)
            204 -> target.reloadFreewordSearch(resultCode, data)
            else -> return false
        }
        return true
    }
}
