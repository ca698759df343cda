/*
 * Holds the data binding for a spot row and attaches the given click listener to the whole row
 * once, when the holder is built, so later rebinds never register it again.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.databinding.ItemPlanSpotListBinding

class SpotViewHolder(itemView: View, onClickListener: View.OnClickListener)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast fails if itemView was not inflated from the layout that generates
     * ItemPlanSpotListBinding.
     */
    val binding: ItemPlanSpotListBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemPlanSpotListBinding

    init {
        itemView.setOnClickListener(onClickListener)
    }

}
