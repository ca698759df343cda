package jp.co.torravo.japantripnavigator.ui.route

import jp.co.torravo.japantripnavigator.R

/**
 * Which screen a route is shown for. code travels in intents, value in fragment arguments, and
 * titleResIds names the result pages: a plan of my own has one page, the detail screens a page for
 * public transport and one for the car.
 */
enum class ViewRouteMode(val code: Int, val value: Int, val titleResIds: List<Int>) {
    MY_PLAN(0x50001, 0, listOf(R.string.travel_route_detail)),
    PLAN_DETAIL(0x50002, 1, listOf(R.string.route_tab_transport, R.string.route_tab_car)),
    SPOT_DETAIL(0x50003, 2, listOf(R.string.route_tab_transport, R.string.route_tab_car));

    companion object {
        /**
         * Unknown codes and values fall back to MY_PLAN, the default of every caller.
         */
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: MY_PLAN

        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: MY_PLAN
    }
}
