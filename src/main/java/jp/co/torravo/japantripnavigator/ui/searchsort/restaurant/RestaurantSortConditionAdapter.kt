/*
 * Renders each Sort as a checkbox row whose checked state comes from the shared
 * RestaurantCondition.locationEnabled flag, not from a per-row selection. The owning screen's
 * onClickListener changes that flag and rebinds the list. The listener has to be assigned before
 * the first row is bound.
 */
package jp.co.torravo.japantripnavigator.ui.searchsort.restaurant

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
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition

class RestaurantSortConditionAdapter(private val context: Context,
                                     diffCallback: DiffUtil.ItemCallback<Sort>)
    : ListAdapter<Sort, RestaurantSortConditionAdapter.ViewHolder>(diffCallback) {

    /**
     * Declared lateinit, so binding a row before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchSortBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_sort, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val sort = getItem(position)
        binding.searchSortText.text = context.getString(sort.nameResId)
        // チェック状態のセット
        binding.searchSortCheck.isChecked = sort.distanceBased == RestaurantCondition.locationEnabled
        binding.searchSortLayout.setOnClickListener(onClickListener)
        // The Sort is stored as the root view's tag, where the screen's click handler reads it
        // back.
        binding.root.tag = sort
    }
}
