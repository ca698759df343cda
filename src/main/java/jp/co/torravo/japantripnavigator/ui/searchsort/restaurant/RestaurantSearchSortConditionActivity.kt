/*
 * Lets the user pick a sort order and, for the restaurant category only, budget levels, writing
 * each choice straight into the shared RestaurantCondition object. Each adapter's click handler
 * updates RestaurantCondition and then calls notifyDataSetChanged, so every row rebinds from the
 * new state. Spot codes are saved with backupSpots once setup ends. Cancel and Back call
 * restoreSpots, while Done closes with RESULT_OK.
 */
package jp.co.torravo.japantripnavigator.ui.searchsort.restaurant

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
import jp.co.torravo.japantripnavigator.constants.Sort
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivityRestaurantSearchSortConditionBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class RestaurantSearchSortConditionActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, RestaurantSearchSortConditionActivity::class.java)
        }
    }

    private lateinit var binding: ActivityRestaurantSearchSortConditionBinding
    private lateinit var sortAdapter: RestaurantSortConditionAdapter
    private lateinit var budgetAdapter: RestaurantBudgetLevelConditionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_restaurant_search_sort_condition)
        activityComponent.inject(this)

        // ソートアダプタセット
        sortAdapter = RestaurantSortConditionAdapter(this,
                object : DiffUtil.ItemCallback<Sort>() {
                    // Sort rows are matched by their label resource id, and budget rows further
                    // down are matched by param.
                    override fun areItemsTheSame(oldItem: Sort, newItem: Sort) =
                            oldItem.nameResId == newItem.nameResId
                    override fun areContentsTheSame(oldItem: Sort, newItem: Sort) =
                            oldItem == newItem
                }
        )
        // The Sort comes from the clicked view's tag. Clicking a row that is already checked
        // changes nothing. Otherwise locationEnabled takes that Sort's distanceBased flag, and all
        // rows rebind, so the check moves to every Sort with that flag.
        sortAdapter.onClickListener = View.OnClickListener {
            val sort = it.tag as Sort
            val checkBox = it.findViewById<CheckBox>(R.id.search_sort_check)
            if (!checkBox.isChecked) {
                RestaurantCondition.locationEnabled = sort.distanceBased
                sortAdapter.notifyDataSetChanged()
            }
        }

        sortAdapter.submitList(Sort.values().toList())

        binding.sortCondition.adapter = sortAdapter

        binding.doneButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        binding.searchCancel.setOnClickListener {
            RestaurantCondition.restoreSpots()
            finish()
        }

        // The budget list is built and shown only for the restaurants category. For any other
        // category, budgetAdapter stays uninitialised and the budget views keep their layout
        // visibility.
        if (RestaurantCondition.categoryCode == CategoryStore.StoredCategory.RESTAURANTS.code) {
            budgetAdapter = RestaurantBudgetLevelConditionAdapter(this,
                    object : DiffUtil.ItemCallback<BudgetLevels>() {
                        override fun areItemsTheSame(oldItem: BudgetLevels, newItem: BudgetLevels) =
                                oldItem.param == newItem.param
                        override fun areContentsTheSame(oldItem: BudgetLevels, newItem: BudgetLevels) =
                                oldItem == newItem
                    }
            )
            budgetAdapter.onClickListener = View.OnClickListener {
                val budgetLevels = it.tag as BudgetLevels
                // A Switch toggles itself before its click listener runs, so checked is the state
                // the user has just chosen.
                val checked = (it as Switch).isChecked
                // 予算帯指定
                if (checked) /* ON */ {
                    if (budgetLevels.param.isEmpty()) { // 項目"指定しない"は予算帯指定をクリアする
                        RestaurantCondition.spotCodes.clear()
                    } else {
                        RestaurantCondition.spotCodes.add(budgetLevels.param)
                    }
                } else /* OFF */ {
                    if (budgetLevels.param.isNotEmpty()) {
                        RestaurantCondition.spotCodes.remove(budgetLevels.param)
                    }
                }
                budgetAdapter.notifyDataSetChanged()
            }

            budgetAdapter.submitList(BudgetLevels.values().toList())

            binding.budgetLevelCondition.adapter = budgetAdapter

            binding.budgetLevelTitle.setVisible(true)
            binding.budgetLevelCondition.setVisible(true)
        }

        // Runs once setup is done and before any click can change spotCodes. Cancel and Back pair
        // with it through restoreSpots.
        RestaurantCondition.backupSpots()
    }

    override fun onResume() {
        super.onResume()
        // Nothing is tracked when analyticsHelper is null.
        analyticsHelper?.trackBookRestaurantFilterSort()
    }

    override fun onBackPressed() {
        // Back is handled like Cancel: restoreSpots runs before the screen closes, and no result
        // is set.
        RestaurantCondition.restoreSpots()
        super.onBackPressed()
    }
}
