/*
 * Receives a history row's taps, identified by the spot id.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

interface SpotHistoryItemListener {
    fun onDetailClick(spotId: String)
    fun onRouteClick(spotId: String)
}
