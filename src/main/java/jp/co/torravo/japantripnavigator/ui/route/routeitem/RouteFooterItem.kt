/*
 * Defines the route list's footer row. It binds nothing and shows only what its layout resource
 * contains.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemRouteFooterBinding

class RouteFooterItem
    : BindableItem<ItemRouteFooterBinding>() {

    override fun bind(viewBinding: ItemRouteFooterBinding, position: Int) {

    }

    override fun getLayout() = R.layout.item_route_footer
}
