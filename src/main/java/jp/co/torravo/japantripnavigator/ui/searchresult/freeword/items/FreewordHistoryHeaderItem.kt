/*
 * Supplies a fixed header row for a Groupie list from item_freeword_history_header; bind sets
 * nothing, so every instance looks the same and needs no data.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items

import com.xwray.groupie.databinding.BindableItem

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemFreewordHistoryHeaderBinding

class FreewordHistoryHeaderItem : BindableItem<ItemFreewordHistoryHeaderBinding>() {

    override fun bind(viewBinding: ItemFreewordHistoryHeaderBinding, position: Int) {
        // Static header; nothing to bind
    }

    override fun getLayout() = R.layout.item_freeword_history_header
}
