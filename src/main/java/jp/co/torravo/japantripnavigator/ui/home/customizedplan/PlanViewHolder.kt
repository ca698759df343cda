/*
 * Row holder for one plan in the list. It keeps the row's data binding and sends taps anywhere on
 * the row to the given listener.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.databinding.ItemMyPlanListBinding

class PlanViewHolder(itemView: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws unless itemView was inflated from the layout behind ItemMyPlanListBinding.
     */
    val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemMyPlanListBinding

    init {
        itemView.setOnClickListener(onClickListener)
    }

}
