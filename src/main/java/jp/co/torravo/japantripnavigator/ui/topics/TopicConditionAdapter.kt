/*
 * Lists topic condition types as selectable rows, each showing its localized label. The caller
 * supplies the diff callback and a listener. Tapping a row passes that row's type to the listener.
 */
package jp.co.torravo.japantripnavigator.ui.topics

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

class TopicConditionAdapter(
    private var context: Context,
    val onClickListener: ((TopicConditionType) -> Unit),
    diffCallback: DiffUtil.ItemCallback<TopicConditionType>
) : ListAdapter<TopicConditionType, TopicConditionAdapter.ViewHolder>(diffCallback) {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemSelectHomeBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSelectHomeBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_home, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // getItem may return null here, so the label is set only for a real type.
        val type = getItem(position)
        if (type != null) {
            binding.selectItemName.text = context.getString(type.labelResId)
        }
        // The listener is attached on every bind, but it fires only when the row has a type, so a
        // null row ignores taps.
        binding.selectItemLayout.setOnClickListener {
            if (type != null) {
                onClickListener.invoke(type)
            }
        }
    }
}
