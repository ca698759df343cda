/*
 * Renders each BudgetLevels entry as a labelled switch row and takes each switch's on/off state
 * from the shared RestaurantCondition.spotCodes, not from any state kept in the adapter. The
 * owning screen edits spotCodes in onClickListener and then rebinds the whole list, so after each
 * click the switches are redrawn from spotCodes. onClickListener has to be assigned before the
 * first row is bound.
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
import jp.co.torravo.japantripnavigator.constants.BudgetLevels
import jp.co.torravo.japantripnavigator.databinding.ItemSearchBudgetLevelBinding
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition

class RestaurantBudgetLevelConditionAdapter(private val context: Context,
                                            diffCallback: DiffUtil.ItemCallback<BudgetLevels>)
    : ListAdapter<BudgetLevels, RestaurantBudgetLevelConditionAdapter.ViewHolder>(diffCallback) {

    /**
     * Declared lateinit, so binding a row before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchBudgetLevelBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_budget_level, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val budgetLevel = getItem(position)
        binding.searchBudgetText.text = context.getString(budgetLevel.typeRes)
        // チェック状態のセット
        val spotCodes = RestaurantCondition.spotCodes
        // The entry with an empty param acts as the "no budget" choice and is on only while
        // spotCodes is empty; with spotCodes = {x}, only the entry whose param is x is on.
        if (spotCodes.contains(budgetLevel.param)) {
            binding.searchBudgetSwitch.isChecked = true
        } else if (budgetLevel.param.isEmpty() && spotCodes.isEmpty()) {
            binding.searchBudgetSwitch.isChecked = true
        } else {
            binding.searchBudgetSwitch.isChecked = false
        }
        binding.searchBudgetSwitch.setOnClickListener(onClickListener)
        // The tag hands the row's BudgetLevels to the shared click listener, which uses its param
        // to decide what to add to or remove from spotCodes.
        binding.searchBudgetSwitch.tag = budgetLevel
    }

}
