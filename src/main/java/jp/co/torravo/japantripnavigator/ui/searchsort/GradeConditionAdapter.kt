/*
 * Shows each hotel grade as a row with a text label and a switch. Each switch's checked state
 * comes from the shared SpotSearchCondition.hotelGradeIds selection. Rows are inflated once per
 * holder and rebound per position through data binding. A click goes to the listener set from
 * outside, and the switch tag carries the bound HotelGrade.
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
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.databinding.ItemSearchGradeBinding
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

/**
 * Adapter for rendering the different items in the list for different hotel grades.
 */
class GradeConditionAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<HotelGrade>
) : ListAdapter<HotelGrade, GradeConditionAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be set before any row is bound, because onBindViewHolder passes it to every switch.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.item_search_grade,
            parent, false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.searchGradeText.text = context.getString(item.typeRes)
        val gradeSelectedValues = SpotSearchCondition.hotelGradeIds
        if (gradeSelectedValues.contains(item.param)) {
            binding.searchGradeSwitch.isChecked = true
        } else if (item.param.isEmpty() && gradeSelectedValues.isEmpty()) {
            binding.searchGradeSwitch.isChecked = true
        } else {
            binding.searchGradeSwitch.isChecked = false
        }
        binding.searchGradeSwitch.setOnClickListener(onClickListener)
        // Setting the tag on each bind keeps recycled switches pointing at their current grade.
        binding.searchGradeSwitch.tag = item
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemSearchGradeBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchGradeBinding
    }
}
