/*
 * Row holder for the footer progress item. Binding it as ItemProgressStubBinding throws if the
 * view comes from another layout.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBinding

class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemProgressStubBinding

}
