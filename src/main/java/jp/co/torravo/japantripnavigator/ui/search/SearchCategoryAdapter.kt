/*
 * Shows SearchCategory items as clickable icons, with ListAdapter and the given DiffUtil callback
 * handling list updates. Rows are inflated once with their bindings, and each bind picks the icon
 * from the category code. Every row shares one click listener and carries its SearchCategory as
 * the view tag, so the listener can read which category was clicked.
 */
package jp.co.torravo.japantripnavigator.ui.search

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
import jp.co.torravo.japantripnavigator.data.model.SearchCategory
import jp.co.torravo.japantripnavigator.databinding.ItemSearchCategoryBinding

class SearchCategoryAdapter(
        private val context: Context,
        diffCallback: DiffUtil.ItemCallback<SearchCategory>
) : ListAdapter<SearchCategory, SearchCategoryAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be assigned before any row is bound, or the lateinit read throws.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val searchCategory = getItem(position)
        val categoryCode = searchCategory.categoryCode
        // The drawable for each category is looked up by its lower-cased code
        val iconId = "category" + categoryCode?.lowercase()
        // For example, category code "AB" is lower-cased and joined to the prefix as categoryab,
        // and that drawable name is then resolved in this app's package.
        val icon = context.resources.getIdentifier(iconId, "drawable", context.packageName)
        binding.categoryIcon.setImageResource(icon)
        binding.root.setOnClickListener(onClickListener)
        binding.root.tag = searchCategory
    }

    /**
     * Uses the adapter position as the item id, so the row at position 3 gets id 3.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The cast matches the item_search_category layout that onCreateViewHolder inflates.
        val binding: ItemSearchCategoryBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchCategoryBinding

    }

    companion object
}
