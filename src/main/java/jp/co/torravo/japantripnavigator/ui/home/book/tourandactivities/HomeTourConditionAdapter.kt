/*
 * Shows a list of TourConditionType entries as rows inflated from item_select_home. Each row is
 * labelled with the string resource that its entry names, and a tap on the row is reported through
 * the constructor's callback. ListAdapter holds the current list and uses the supplied DiffUtil
 * callback to find which rows change when a new list is submitted.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemSelectHomeBinding

class HomeTourConditionAdapter(private var context: Context,
                               val onClickListener: (TourConditionType) -> Unit,
                               diffCallback: DiffUtil.ItemCallback<TourConditionType>) :
        ListAdapter<TourConditionType, HomeTourConditionAdapter.ViewHolder>(diffCallback) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast expects item_select_home to produce ItemSelectHomeBinding, and any other
         * binding type fails here.
         */
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSelectHomeBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_select_home, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.selectItemName.text = context.getString(item.displayResId)
        // The listener captures the item bound now, so a recycled holder reports the item from its
        // latest bind.
        binding.selectItemLayout.setOnClickListener { onClickListener(item) }
    }
}
