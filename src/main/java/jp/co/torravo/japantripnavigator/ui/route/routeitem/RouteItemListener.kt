/*
 * Callbacks fired by route list rows. The rows shown pass their section index as the position.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

interface RouteItemListener {

    fun onMoveCarSwitched(position: Int)

    fun onWalkSwitchChanged(position: Int)

    fun onTaxiBannerClicked(position: Int)
}
