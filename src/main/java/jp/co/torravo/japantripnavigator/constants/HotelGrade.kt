/*
 * Lists the hotel grade filter choices, each with a request code and a label resource; fromParam
 * maps a code back to its grade.
 */
package jp.co.torravo.japantripnavigator.constants

import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

enum class HotelGrade(val param: String, @StringRes val typeRes: Int) {
    ALL("", R.string.text_hotel_grade_all),
    DELUXE("DLX", R.string.text_hotel_grade_deluxe),
    SUPERIOR("SPR", R.string.text_hotel_grade_superior),
    STANDARD("STD", R.string.text_hotel_grade_standard),
    ECONOMY("ECO", R.string.text_hotel_grade_economy),
    NONE("", R.string.text_hotel_grade_none)
    ;

    companion object {
        fun fromParam(param: String?): HotelGrade {
            // ALL and NONE share the empty parameter, and find returns the first match, so "" maps
            // to ALL; only null or unknown codes reach NONE.
            return values().find { it.param == param } ?: NONE
        }
    }
}
