/*
 * Binds a row whose car switch always starts off. Toggling it in either direction calls
 * onMoveCarSwitched with the row's section index.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.view.View
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemRouteCarSwitcherBinding

class RouteMoveCarSwitcherItem(
        val listener: RouteItemListener,
        private val sectionIndex: Int
)
    : BindableItem<ItemRouteCarSwitcherBinding>() {

    override fun bind(viewBinding: ItemRouteCarSwitcherBinding, position: Int) {

        viewBinding.carSwitchArea.visibility = View.VISIBLE
        // Clearing the listener before resetting the switch keeps a rebound recycled row from
        // firing the callback.
        viewBinding.carSwitch.setOnCheckedChangeListener(null)
        viewBinding.carSwitch.isChecked = false
        viewBinding.carSwitch.setOnCheckedChangeListener { _, _ ->
            listener.onMoveCarSwitched(sectionIndex)
        }
    }

    override fun getLayout() = R.layout.item_route_car_switcher
}
