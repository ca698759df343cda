/*
 * Shows a list of categories, each row with a name and a switch whose state is read from
 * RestaurantCondition.selectedCodes. The row at position 0 is treated as "all": it shows a
 * localized label in bold and is checked only while no code is selected. Every other row is
 * checked when its code, as a string, is in selectedCodes. Each bind stores the row's Category in
 * the root view's tag and attaches the shared onClickListener, so that listener must be set before
 * the list is submitted.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.databinding.ItemCategoryDetailBinding
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition

class RestaurantCategoryDetailAdapter(
        private val context: Context,
        diffCallback: DiffUtil.ItemCallback<Category>) :
        ListAdapter<Category, RestaurantCategoryDetailAdapter.ViewHolder>(diffCallback) {
    /**
     * Must be assigned before the first bind, because onBindViewHolder passes it to every row and
     * an unset lateinit throws there.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_detail, parent, false).let {
                        ViewHolder(it)
                    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast relies on item_category_detail being a data-binding layout that produces
         * ItemCategoryDetailBinding.
         */
        val binding: ItemCategoryDetailBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemCategoryDetailBinding
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            val category = getItem(position)

            // Position 0 ignores category.name and always shows the "all" string.
            if (position == 0) {
                binding.categoryDetailName.text = context.getString(R.string.all)
                binding.categoryDetailName.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.categoryDetailName.text = category.name
                binding.categoryDetailName.typeface = Typeface.DEFAULT
            }
            if (position == 0) {
                // For example, selectedCodes = {"101"} turns "all" off and turns on the row whose
                // code is 101.
                binding.categoryDetailSwitch.isChecked = RestaurantCondition.selectedCodes.isEmpty()
            } else {
                binding.categoryDetailSwitch.isChecked = category.code.toString() in RestaurantCondition.selectedCodes
            }

            // The shared click listener reads this tag to find out which Category was tapped.
            binding.root.tag = category
            binding.categoryDetailLayout.setOnClickListener(onClickListener)
        }
    }
}
