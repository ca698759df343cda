/*
 * A Groupie grid cell that binds one HomeMenu's title and icon into the item_home_menu_grid layout
 * and reports taps to the listener.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots.homemenu

import android.content.Context
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemHomeMenuGridBinding
import jp.co.torravo.japantripnavigator.ui.home.homemenu.HomeMenu

class HomeMenuGridItem(private val context: Context, private val homeMenu: HomeMenu, val listener: HomeMenuItemTapListener) : BindableItem<ItemHomeMenuGridBinding>() {

    override fun getLayout() = R.layout.item_home_menu_grid

    override fun bind(viewBinding: ItemHomeMenuGridBinding, position: Int) {
        viewBinding.menuTitle.text = context.getString(homeMenu.titleResId)
        viewBinding.icon.setImageResource(homeMenu.iconResId)
        // The whole cell is the tap target, and the listener receives the menu's own index rather
        // than the adapter position.
        viewBinding.rootLayout.setOnClickListener {
            listener.onMenuTapped(homeMenu.index)
        }
    }
}
