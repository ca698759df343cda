/*
 * Lists the tour filter types, each with the type string for the search and a label resource.
 * getDisplayName wraps the ALL label in a formatting string and returns the label of the other
 * types as it is.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.content.Context

import jp.co.torravo.japantripnavigator.R

enum class TourConditionType(
    val type: String,
    val displayResId: Int
) {
    ALL("all", R.string.hometour_condition_type_all),
    ACTIVITIES("single", R.string.hometour_condition_type_activities),
    TOURS("multi", R.string.hometour_condition_type_tour);
    fun getDisplayName(context: Context): String {
        return if (this == ALL) {
            context.getString(R.string.hometour_condition_type, context.getString(displayResId))
        } else {
            context.getString(displayResId)
        }
    }
}
