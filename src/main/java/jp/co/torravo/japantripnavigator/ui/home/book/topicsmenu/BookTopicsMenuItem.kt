/*
 * Groupie list row that shows one BookTopicsMenu entry's image, title and summary. A tap on the
 * topic view reports the entry to the listener by its numeric index.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu

import android.content.Context
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemBookMenuTopicsBinding

class BookTopicsMenuItem(
    private val context: Context,
    private val bookTopicsMenu: BookTopicsMenu,
    val listener: BookTopicsMenuItemTapListener,
) : BindableItem<ItemBookMenuTopicsBinding>() {

    override fun getLayout(): Int = R.layout.item_book_menu_topics

    override fun bind(viewBinding: ItemBookMenuTopicsBinding, position: Int) {

        with(viewBinding){

            topicImage.setImageResource(bookTopicsMenu.imageResId)
            topicTitle.setText(bookTopicsMenu.titleResId)
            topicContent.setText(bookTopicsMenu.contentResId)

            // Only the index is passed, so the receiver needs BookTopicsMenu.fromIndex to get the
            // entry and its urlResId back. urlResId is not used in this row.
            topic.setOnClickListener {
                listener.onMenuTapped(bookTopicsMenu.index)
            }
        }
    }

}
