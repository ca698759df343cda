/*
 * Holds the row that stands for a ProgressStub; it only binds the view to its generated progress
 * layout binding and shows no data.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBinding

class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires that itemView was inflated from the progress stub layout.
     */
    private val binding: ItemProgressStubBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemProgressStubBinding
}
