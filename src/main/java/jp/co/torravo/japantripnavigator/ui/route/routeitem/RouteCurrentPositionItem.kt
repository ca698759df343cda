/*
 * Defines the list row for the current position in a route. It binds no data, so the row shows
 * only what its layout holds.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemRouteCurrentPositionBinding

class RouteCurrentPositionItem
    : BindableItem<ItemRouteCurrentPositionBinding>() {

    override fun bind(viewBinding: ItemRouteCurrentPositionBinding, position: Int) {

    }

    override fun getLayout() = R.layout.item_route_current_position
}
