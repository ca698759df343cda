/*
 * RecyclerView adapter for map filter categories, where each row has a label, a checkbox and an
 * icon. The checkbox and the on or off icon reflect whether MapFilterCondition currently selects
 * that category's code. Item diffs come from the supplied callback. All rows share one click
 * listener, which must be assigned before the first bind. Selection state lives in
 * MapFilterCondition rather than in the adapter, so rows show a changed selection only after they
 * are bound again.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.LargeCategory
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.databinding.ItemMapSearchCategoryBinding

class MapCategoryFilterAdapter(
        private val context: Context,
        diffCallback: DiffUtil.ItemCallback<Category>
) : ListAdapter<Category, MapCategoryFilterAdapter.ViewHolder>(diffCallback) {

    lateinit var onClickListener: View.OnClickListener

    private var categories = listOf<Category>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_map_search_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val category = getItem(position)
        binding.categoryLabel.text = category.name ?: ""
        // A null code is turned into the string "null" for the selection check, and findByCode
        // falls back to code 0 for the icon.
        if (MapFilterCondition.isCategorySelected(category.code.toString())) {
            binding.categoryCheck.isChecked = true
            binding.icon.setImageResource(LargeCategory.findByCode(category.code ?: 0).onIconResId)
        } else {
            binding.categoryCheck.isChecked = false
            binding.icon.setImageResource(LargeCategory.findByCode(category.code ?: 0).offIconResId)
        }
        // the clicked category is read back from the row's tag
        binding.root.apply {
            setOnClickListener(onClickListener)
            tag = category
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast works only when the bound layout is item_map_search_category, which
         * onCreateViewHolder inflates.
         */
        val binding: ItemMapSearchCategoryBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemMapSearchCategoryBinding
    }
}
