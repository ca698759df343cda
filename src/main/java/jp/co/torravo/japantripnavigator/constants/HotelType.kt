/*
 * Lists the accommodation type filter values, each with a request code and a label resource.
 */
package jp.co.torravo.japantripnavigator.constants

import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

enum class HotelType(val param: String, @StringRes val typeRes: Int) {
    HOTEL("H", R.string.text_hotel_type_hotel),
    RYOKAN("R", R.string.text_hotel_type_ryokan),
    NONE("", R.string.text_hotel_type_hotel)
    ;

    companion object {
        fun fromParam(param: String?): HotelType {
            // "H" gives HOTEL and "R" gives RYOKAN; empty, null or unknown codes give NONE, which
            // uses the hotel label.
            return values().find { it.param == param } ?: NONE
        }
    }
}
