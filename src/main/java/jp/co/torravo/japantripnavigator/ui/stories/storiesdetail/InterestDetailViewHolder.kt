/*
 * Holds the data binding for one interest detail row. It is created once from the inflated view so
 * that InterestDetailAdapter can set the row's views on each bind.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.databinding.ItemInterestDetailBinding

class InterestDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemInterestDetailBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemInterestDetailBinding
}
