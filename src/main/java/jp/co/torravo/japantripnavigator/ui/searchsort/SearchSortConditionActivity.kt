/*
 * Lets the user pick a sort order, and for hotel or restaurant searches a set of grade or budget
 * filters, by writing each choice straight into the shared SpotSearchCondition object as rows are
 * tapped. onCreate wires one list adapter per condition and shows the grade or budget section
 * depending on SpotSearchCondition.primaryId, then snapshots the conditions with saveAllState.
 * Done keeps the edits and returns RESULT_OK, while cancel and back call restoreAllState to roll
 * them back to that snapshot. Callers build the launch intent with newIntent, whose flag only
 * selects which analytics event fires on resume.
 */
package jp.co.torravo.japantripnavigator.ui.searchsort

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.BudgetLevels
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.constants.Sort
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchSortConditionBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

class SearchSortConditionActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchSortConditionBinding
    private lateinit var sortAdapter: SortConditionAdapter
    /**
     * Initialised only in the matching category branch of onCreate, so reading the adapter of the
     * other branch throws.
     */
    private lateinit var gradeAdapter: GradeConditionAdapter
    private lateinit var budgetAdapter: BudgetLevelConditionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_sort_condition)
        activityComponent.inject(this)

        sortAdapter = SortConditionAdapter(
            this, object : DiffUtil.ItemCallback<Sort>() {
                override fun areItemsTheSame(oldItem: Sort, newItem: Sort): Boolean {
                    // Rows are identified by their label resource, so two Sort values sharing
                    // nameResId would count as one item to DiffUtil.
                    return oldItem.nameResId == newItem.nameResId
                }

                override fun areContentsTheSame(oldItem: Sort, newItem: Sort): Boolean {
                    return oldItem == newItem
                }
            }
        )

        sortAdapter.onClickListener = View.OnClickListener { view ->
            val sort = view.tag as Sort
            val checkbox = view.findViewById<CheckBox>(R.id.search_sort_check)
            // Tapping a row that is already checked does nothing, so the sort choice can be
            // changed but never cleared.
            if (!checkbox.isChecked) {
                SpotSearchCondition.distanceOrder = sort.distanceBased
                // Rebinds every row because changing distanceOrder can uncheck the previously
                // checked row as well as check this one.
                sortAdapter.notifyDataSetChanged()
            }
        }

        sortAdapter.submitList(Sort.values().toList())

        binding.sortCondition.adapter = sortAdapter

        binding.doneButton.setOnClickListener {
            // The edits already sit in SpotSearchCondition, so finishing without restoring keeps
            // them; the result itself carries no data.
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.searchCancel.setOnClickListener {
            // Undoes every change made since saveAllState ran at the end of onCreate.
            SpotSearchCondition.restoreAllState()
            finish()
        }

        // Only hotel and restaurant categories get an extra filter adapter; any other primaryId
        // sets up sort options alone.
        if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
            gradeAdapter = GradeConditionAdapter(
                this, object : DiffUtil.ItemCallback<HotelGrade>() {
                    override fun areItemsTheSame(
                        oldItem: HotelGrade,
                        newItem: HotelGrade
                    ): Boolean {
                        return oldItem.param == newItem.param
                    }

                    override fun areContentsTheSame(
                        oldItem: HotelGrade,
                        newItem: HotelGrade
                    ): Boolean {
                        return oldItem == newItem
                    }
                }
            )

            // HotelGrade.NONE is left out, so that value never appears as a row.
            var list = emptyList<HotelGrade>().toMutableList()
            HotelGrade.values().forEach {
                if (it != HotelGrade.NONE) {
                    list.add(it)
                }
            }

            gradeAdapter.onClickListener = View.OnClickListener { view ->
                val hotelGrade = view.tag as HotelGrade
                // The clicked view itself must be the Switch, and isChecked already holds the
                // toggled state when this listener runs.
                val switch = view as Switch
                if (switch.isChecked) {
                    // A grade with an empty param acts as clear-all: if hotelGradeIds held two
                    // params, switching it on leaves the set empty, and switching it off changes
                    // nothing.
                    if (hotelGrade.param.isEmpty()) SpotSearchCondition.hotelGradeIds.clear()
                    else SpotSearchCondition.hotelGradeIds.add(hotelGrade.param)
                } else {
                    if (hotelGrade.param.isNotEmpty()) SpotSearchCondition.hotelGradeIds.remove(hotelGrade.param)
                }
                // Rebinds all rows because a clear can affect rows other than the tapped one.
                gradeAdapter.notifyDataSetChanged()
            }

            gradeAdapter.submitList(list)
            binding.gradeCondition.adapter = gradeAdapter
            binding.gradeTitle.visibility = View.VISIBLE
            binding.gradeCondition.visibility = View.VISIBLE
        } else if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.RESTAURANTS.code) {
            budgetAdapter = BudgetLevelConditionAdapter(
                this, object : DiffUtil.ItemCallback<BudgetLevels>() {
                    override fun areItemsTheSame(
                        oldItem: BudgetLevels,
                        newItem: BudgetLevels
                    ): Boolean {
                        return oldItem.param == newItem.param
                    }

                    override fun areContentsTheSame(
                        oldItem: BudgetLevels,
                        newItem: BudgetLevels
                    ): Boolean {
                        return oldItem == newItem
                    }
                }
            )
            // The hotel branch never touches the budget views, so their visibility there depends
            // on the layout alone.
            binding.gradeTitle.visibility = View.GONE
            binding.gradeCondition.visibility = View.GONE

            budgetAdapter.onClickListener = View.OnClickListener { view ->
                val budgetLevel = view.tag as BudgetLevels
                val switch = view as Switch
                if (switch.isChecked) {
                    // Same rule as grades: an empty param clears budgetLevelIds, and only non-empty
                    // params are added or removed.
                    if (budgetLevel.param.isEmpty()) SpotSearchCondition.budgetLevelIds.clear()
                    else SpotSearchCondition.budgetLevelIds.add(budgetLevel.param)
                } else {
                    if (budgetLevel.param.isNotEmpty()) SpotSearchCondition.budgetLevelIds.remove(
                        budgetLevel.param
                    )
                }
                budgetAdapter.notifyDataSetChanged()
            }

            // Unlike grades, every BudgetLevels value is listed.
            budgetAdapter.submitList(BudgetLevels.values().toList())
            binding.budgetLevelCondition.adapter = budgetAdapter
            binding.budgetLevelTitle.visibility = View.VISIBLE
            binding.budgetLevelCondition.visibility = View.VISIBLE
        }
        // Snapshot the current conditions so cancel/back can restore them
        SpotSearchCondition.saveAllState()
    }

    override fun onResume() {
        super.onResume()
        // The extra defaults to false when absent, so intents not built by newIntent report a spot
        // search sort; this runs on every resume, not just the first.
        if (intent.getBooleanExtra(IS_FROM_BOOK, false)) {
            // The safe call skips tracking entirely when analyticsHelper is null.
            analyticsHelper?.trackBookHotelSearchFilterSort()
        } else {
            analyticsHelper?.trackSpotSearchSort()
        }
    }

    override fun onBackPressed() {
        // Restoring before the default handling finishes the activity makes back behave like
        // cancel.
        SpotSearchCondition.restoreAllState()
        super.onBackPressed()
    }

    companion object {
        private const val IS_FROM_BOOK = "IS_FROM_BOOK"
        /**
         * isFromBook only switches the analytics event tracked in onResume.
         */
        fun newIntent(context: Context, isFromBook: Boolean = false): Intent {
            val intent = Intent(context, SearchSortConditionActivity::class.java)
            intent.putExtra(IS_FROM_BOOK, isFromBook)
            return intent
        }
    }
}
