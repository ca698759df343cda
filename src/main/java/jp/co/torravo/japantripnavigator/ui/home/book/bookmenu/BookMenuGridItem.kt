/*
 * Renders one BookMenu as a Groupie grid cell showing its title and icon, and reports taps to a
 * BookMenuItemTapListener by index, which BookMenu.findByIndex can turn back into a menu.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.bookmenu

import android.content.Context
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemBookMenuGridBinding

class BookMenuGridItem(private val context: Context, private val bookMenu: BookMenu, val listener: BookMenuItemTapListener) : BindableItem<ItemBookMenuGridBinding>() {
    override fun bind(viewBinding: ItemBookMenuGridBinding, position: Int) {
        viewBinding.menuTitle.text =
            context.getString(bookMenu.menuIconTitleResId)
        viewBinding.menuIcon.setImageResource(bookMenu.menuIconResId)

        // The click handler is set again on every bind, so a recycled view reports this item's
        // menu rather than a previous one.
        viewBinding.menuContainer.setOnClickListener {
            listener.onBookMenuTapped(bookMenu.index)
        }
    }

    override fun getLayout() = R.layout.item_book_menu_grid
}
