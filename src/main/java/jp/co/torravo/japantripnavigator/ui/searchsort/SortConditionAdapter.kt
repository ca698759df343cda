/*
 * Shows each Sort option as a row with a label and a check box, checking the row whose distance
 * flag matches SpotSearchCondition.distanceOrder. The owning activity supplies the diff callback
 * and the click listener, and each row carries its Sort in the root view's tag so the listener can
 * tell which option was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.searchsort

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
import jp.co.torravo.japantripnavigator.constants.Sort
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSortBinding
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

class SortConditionAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<Sort>
) : ListAdapter<Sort, SortConditionAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be assigned before the first row is bound, or onBindViewHolder throws
     * UninitializedPropertyAccessException; one listener is shared by all rows.
     */
    lateinit var onClickListener: View.OnClickListener

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast fails unless the view was inflated from item_search_sort.
         */
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchSortBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_sort, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.searchSortText.text = context.getString(item.nameResId)
        // A row is checked when its distanceBased equals distanceOrder. The selection lives in
        // SpotSearchCondition, not in the adapter.
        binding.searchSortCheck.isChecked = item.distanceBased == SpotSearchCondition.distanceOrder
        binding.searchSortLayout.setOnClickListener(onClickListener)
        binding.root.tag = item
    }
}
