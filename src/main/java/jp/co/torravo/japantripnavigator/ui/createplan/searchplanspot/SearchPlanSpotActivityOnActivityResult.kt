/*
 * Routes activity results for SearchPlanSpotActivity. Codes 201 to 203 reload the area, category
 * or sort search with only the result code. Code 204 reruns the freeword search, and 100 moves to
 * plan creation; both of these also receive the intent. Unknown codes return false.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

// region generated code

class `SearchPlanSpotActivity$$OnActivityResult`<T : SearchPlanSpotActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            201 -> {
                target.reloadSearchResultArea(resultCode)
                true
            }
            202 -> {
                target.reloadSearchResultCategory(resultCode)
                true
            }
            203 -> {
                target.reloadSearchResultSort(resultCode)
                true
            }
            204 -> {
                target.reloadFreewordSearch(resultCode, data)
                true
            }
            // This is the one code here whose handler also receives the returned intent for moving
            // on to plan creation.
            100 -> {
                target.moveToCreatePlan(resultCode, data)
                true
            }
            else -> false
        }
    }
}

// endregion
