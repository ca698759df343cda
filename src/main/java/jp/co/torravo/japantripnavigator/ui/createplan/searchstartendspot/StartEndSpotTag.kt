/*
 * Lists the three spot categories searched for a start or end spot, each with an index, a label
 * string resource and the category string sent in the query.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot

import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

enum class StartEndSpotTag(
        val index: Int,
        @StringRes val tagWordRes: Int,
        val queryCategory: String
) {
    STATION(0, R.string.search_start_spot_tag_train, queryCategory="STATION"),
    AIRPORT(1, R.string.search_start_spot_tag_airport, queryCategory="AIRPORT"),
    HOTEL(2, R.string.search_start_spot_tag_hotel, queryCategory="HOTEL")
}
