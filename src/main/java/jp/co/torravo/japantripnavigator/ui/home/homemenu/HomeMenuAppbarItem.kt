/*
 * Provides a Groupie item that shows one HomeMenu's title and icon in the app bar layout and
 * reports taps to the listener as the menu's index. HomeMenu.findByIndex turns that index back
 * into the entry.
 */
package jp.co.torravo.japantripnavigator.ui.home.homemenu

import android.content.Context
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemHomeMenuAppbarBinding
import jp.co.torravo.japantripnavigator.ui.home.spots.homemenu.HomeMenuItemTapListener

class HomeMenuAppbarItem(private val context: Context, private val homeMenu: HomeMenu,
                         val listener: HomeMenuItemTapListener
) : BindableItem<ItemHomeMenuAppbarBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_home_menu_appbar
    }

    override fun bind(viewBinding: ItemHomeMenuAppbarBinding, position: Int) {
        viewBinding.menuTitle.text = context.getString(homeMenu.titleResId)
        viewBinding.icon.setImageResource(homeMenu.iconResId)
        // The click handler is set again on every bind, replacing the old one, so a reused view
        // reports the menu it is showing now.
        viewBinding.rootLayout.setOnClickListener {
            listener.onMenuTapped(homeMenu.index)
        }
    }
}
