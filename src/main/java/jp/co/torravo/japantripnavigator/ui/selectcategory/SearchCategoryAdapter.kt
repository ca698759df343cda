/*
 * Shows SearchCategory items as icon tiles, picking each icon by building a drawable name from the
 * category code and looking it up at run time. The root view of each row carries both the click
 * listener and its SearchCategory as a tag, so one shared listener can tell which tile was tapped.
 * The listener must be set before rows bind.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SearchCategory
import jp.co.torravo.japantripnavigator.databinding.ItemSearchCategoryBinding

class SearchCategoryAdapter(private val context: Context, diffCallback: DiffUtil.ItemCallback<SearchCategory>) :
  ListAdapter<SearchCategory, SearchCategoryAdapter.ViewHolder>(diffCallback)
{

  companion object {}

  /**
   * Read during every bind, so it must be assigned before the list is shown.
   */
  lateinit var onClickListener: View.OnClickListener

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  {
    val binding = DataBindingUtil.bind<ItemSearchCategoryBinding>(itemView) as ItemSearchCategoryBinding
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
  {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_category, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int)
  {
    val binding = holder.binding
    val category = getItem(position)
    // Icons are drawables named "category" + lower-cased category code
    val categoryString = "category${category.categoryCode?.lowercase()}"
    // A code of "ABC" resolves "categoryabc". A null code gives "categorynull", and getIdentifier
    // returns 0 when no drawable has the name.
    val imageResource = context.resources.getIdentifier(categoryString, "drawable", context.packageName)
    binding.categoryIcon.setImageResource(imageResource)
    binding.root.setOnClickListener(onClickListener)
    // The click listener reads this tag to recover the tapped SearchCategory.
    binding.root.tag = category
  }
}
