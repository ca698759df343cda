/*
 * Maps a route stop's zero-based position to its pin drawables: positions 0 to 9 get numbered pins
 * with a selected variant, -1 is the current-position dot, and NO_DATA is the fallback.
 */
package jp.co.torravo.japantripnavigator.ui.map.routemap

import androidx.annotation.DrawableRes
import jp.co.torravo.japantripnavigator.R

enum class RouteMarkers(val index: Int,
                        @DrawableRes val iconResId: Int,
                        @DrawableRes val iconResIdSelected: Int) {
    CURRENT_POSITION(-1, R.drawable.ic_position_point, 0),
    PIN_01(0, R.drawable.ic_map_pin_01, R.drawable.ic_map_pin_selected_01),
    PIN_02(1, R.drawable.ic_map_pin_02, R.drawable.ic_map_pin_selected_02),
    PIN_03(2, R.drawable.ic_map_pin_03, R.drawable.ic_map_pin_selected_03),
    PIN_04(3, R.drawable.ic_map_pin_04, R.drawable.ic_map_pin_selected_04),
    PIN_05(4, R.drawable.ic_map_pin_05, R.drawable.ic_map_pin_selected_05),
    PIN_06(5, R.drawable.ic_map_pin_06, R.drawable.ic_map_pin_selected_06),
    PIN_07(6, R.drawable.ic_map_pin_07, R.drawable.ic_map_pin_selected_07),
    PIN_08(7, R.drawable.ic_map_pin_08, R.drawable.ic_map_pin_selected_08),
    PIN_09(8, R.drawable.ic_map_pin_09, R.drawable.ic_map_pin_selected_09),
    PIN_10(9, R.drawable.ic_map_pin_10, R.drawable.ic_map_pin_selected_10),
    NO_DATA(-999, R.drawable.ic_map_pin_no_data, 0);

    companion object {
        /**
         * Scans the values in declaration order and returns the first whose index matches. For
         * example, 3 gives PIN_04, while 10 or any other unlisted value gives NO_DATA.
         */
        fun fromIndex(index: Int): RouteMarkers {
            RouteMarkers.values().forEach {
                if (it.index == index) {
                    return it
                }
            }
            return NO_DATA
        }
    }
}
