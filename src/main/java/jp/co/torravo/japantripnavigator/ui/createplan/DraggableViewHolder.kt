/*
 * Holds one row of the plan spot list. It binds the item layout with data binding and connects the
 * delete button to the listener from the adapter, once for each holder created.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder

import jp.co.torravo.japantripnavigator.databinding.ItemCreatePlanSpotBinding

class DraggableViewHolder(itemView: View, onDeleteListener: View.OnClickListener)
    : AbstractDraggableItemViewHolder(itemView) {

    /**
     * The cast works only when itemView was inflated from the layout that generates
     * ItemCreatePlanSpotBinding.
     */
    val binding: ItemCreatePlanSpotBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemCreatePlanSpotBinding

    init {
        binding.listDeleteButton.setOnClickListener(onDeleteListener)
    }
}
