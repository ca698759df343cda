/*
 * Shows each budget level as a row with a text label and a switch. Each switch is checked from the
 * shared SpotSearchCondition.budgetLevelIds selection. onCreateViewHolder inflates the rows, and
 * onBindViewHolder fills them through data binding. Clicks go to the onClickListener set from
 * outside, which can read the row's budget level from the switch tag.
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
import jp.co.torravo.japantripnavigator.constants.BudgetLevels
import jp.co.torravo.japantripnavigator.databinding.ItemSearchBudgetLevelBinding
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

/**
 * Adapter for rendering the different items in the list for different budget levels.
 */
class BudgetLevelConditionAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<BudgetLevels>
) : ListAdapter<BudgetLevels, BudgetLevelConditionAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be set before the first bind, because onBindViewHolder attaches it to every switch.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.item_search_budget_level, parent, false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.searchBudgetText.text = context.getString(item.typeRes)
        val budgetSelectedValues = SpotSearchCondition.budgetLevelIds
        if (budgetSelectedValues.contains(item.param)) {
            binding.searchBudgetSwitch.isChecked = true
        } else if (item.param.isEmpty() && budgetSelectedValues.isEmpty()) {
            binding.searchBudgetSwitch.isChecked = true
        } else {
            binding.searchBudgetSwitch.isChecked = false
        }
        binding.searchBudgetSwitch.setOnClickListener(onClickListener)
        // The tag is reset on every bind, so a recycled switch reports the item it now shows, not
        // the one it showed before.
        binding.searchBudgetSwitch.tag = item
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemSearchBudgetLevelBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchBudgetLevelBinding
    }

}
