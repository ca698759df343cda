/*
 * Shows Category rows, each with a name and an on/off switch, whose checked state comes from the
 * shared SpotSearchCondition rather than from the item itself. Row 0 is always labelled as the
 * "all" row in bold and is checked only while primaryIds is empty. Every other row is checked when
 * primaryIds holds its key: its id when the current primaryId is the hotel code, otherwise its
 * code as a string. Each bind tags the root view with its Category and sets the shared click
 * listener on the row layout.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ItemCategoryDetailBinding
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

class CategoryDetailAdapter(private val context: Context, diffCallback: DiffUtil.ItemCallback<Category>) :
  ListAdapter<Category, CategoryDetailAdapter.ViewHolder>(diffCallback)
{
  /**
   * Must be assigned before the first row binds, because onBindViewHolder reads it and an unset
   * lateinit throws.
   */
  lateinit var onClickListener: View.OnClickListener

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  {
    /**
     * The cast turns the nullable result of bind into a non-null binding for use in
     * onBindViewHolder.
     */
    val binding = DataBindingUtil.bind<ItemCategoryDetailBinding>(itemView) as ItemCategoryDetailBinding
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
  {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_detail, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int)
  {
    val binding = holder.binding
    // Fetched even for row 0, so the list's first entry is a real Category whose name is hidden
    // behind the "all" label.
    val category = getItem(position)
    // The first row stands for "all" categories
    if (position == 0)
    {
      binding.categoryDetailName.text = context.getString(R.string.common_label_all)
      binding.categoryDetailName.typeface = Typeface.DEFAULT_BOLD
    } else
    {
      binding.categoryDetailName.text = category.name
      binding.categoryDetailName.typeface = Typeface.DEFAULT
    }
    if (position == 0)
    {
      // An empty primaryIds means no single category is chosen, so only the "all" row shows as on.
      binding.categoryDetailSwitch.isChecked = SpotSearchCondition.primaryIds.isEmpty()
    } else if (SpotSearchCondition.primaryId.equals(CategoryStore.StoredCategory.HOTEL.code))
    {
      // Hotel categories are matched by id.
      binding.categoryDetailSwitch.isChecked = SpotSearchCondition.primaryIds.contains(category.id)
    } else
    {
      // Other categories are matched by code; for example, a code of 12 is looked up as the string
      // "12".
      binding.categoryDetailSwitch.isChecked = SpotSearchCondition.primaryIds.contains(category.code.toString())
    }
    // Stores the row's Category on the root view so code handling the click can read it back.
    binding.root.tag = category
    binding.categoryDetailLayout.setOnClickListener(onClickListener)

  }
}
