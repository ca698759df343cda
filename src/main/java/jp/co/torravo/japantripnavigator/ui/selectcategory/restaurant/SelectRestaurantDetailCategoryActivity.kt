/*
 * Lets the user pick subcategories of RestaurantCondition.categoryCode by editing
 * RestaurantCondition directly as rows are tapped. In onCreate the condition is backed up, the
 * children come from CategoryStore, and an "all" row is put at index 0 before the list is
 * submitted. The done button keeps the edits and drops the backup. Back restores the backup, so
 * leaving that way undoes every tap.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectRestaurantDetailCategoryBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition

class SelectRestaurantDetailCategoryActivity : BaseActivity() {
    lateinit var categoryDetailList: MutableList<Category>
    lateinit var adapter: RestaurantCategoryDetailAdapter
    private lateinit var binding: ActivitySelectRestaurantDetailCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_restaurant_detail_category)
        activityComponent.inject(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(getString(R.string.select_restaurant_kind))

        //親カテゴリが無ければ終了
        val parent = CategoryStore.getCategories().getOrNull(1) ?: return

        //親カテゴリの子カテゴリリスト
        categoryDetailList = CategoryStore.getChildCategories(RestaurantCondition.categoryCode)?.toMutableList()
                ?: mutableListOf()

        // The edits were already written into RestaurantCondition by the taps, so done only has to
        // discard the backup that back would restore.
        binding.doneButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            RestaurantCondition.clearBackup()
            finish()
        }

        //条件のバックアップをとる
        RestaurantCondition.backup()

        // Rows are matched by id, and their contents are compared with Category equality.
        adapter = RestaurantCategoryDetailAdapter(this, object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = (oldItem.id == newItem.id)
            override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean =
                    oldItem == newItem
        })

        adapter.onClickListener = View.OnClickListener { view ->
            var category = view.tag as Category

            // The switch still shows its state from before this tap, so unchecked means the row is
            // being selected. The "all" row carries categoryCode as its code, and selecting it clears
            // every individual code.
            if (!view.findViewById<Switch>(R.id.category_detail_switch).isChecked) {
                // For example, with categoryCode "3", tapping the unchecked "all" row (code 3)
                // empties selectedCodes, so "all" becomes checked and every other row unchecked.
                if (RestaurantCondition.categoryCode == category.code?.toString()) {
                    RestaurantCondition.selectedCodes.clear()
                } else {
                    RestaurantCondition.addCode(category.code.toString())
                }
            } else {
                // A checked row is turned off by removing its code.
                RestaurantCondition.removeCode(category.code.toString())
            }
            // Flips the tapped switch at once so it matches the change made above before the
            // rebind.
            view.findViewById<Switch>(R.id.category_detail_switch).isChecked =
                view.findViewById<Switch>(R.id.category_detail_switch).isChecked.not()
            // A full refresh is needed because one tap can change other rows: adding a code turns
            // "all" off, and choosing "all" turns every individual row off.
            adapter.notifyDataSetChanged()
        }

        // The "all" row takes the parent's name and uses categoryCode as its code, which the click
        // handler matches on. toInt throws if categoryCode is not numeric. It goes first because the
        // adapter treats position 0 as "all".
        val all = Category("", (RestaurantCondition.categoryCode).toInt(), parent.name, 2, null)
        categoryDetailList.add(0, all)

        //リストの表示
        adapter.submitList(categoryDetailList)
        binding.categoryList.adapter = adapter
        // With no item animator, rows refreshed by notifyDataSetChanged update in place without
        // change animations.
        binding.categoryList.itemAnimator = null
    }

    /**
     * Restores the condition saved in onCreate, then drops the backup, so a back exit keeps none
     * of this screen's changes.
     */
    override fun onBackPressed() {
        RestaurantCondition.restore()
        RestaurantCondition.clearBackup()
        super.onBackPressed()
    }

    companion object {
        /**
         * The caller gets RESULT_OK only through the done button; a back exit leaves Android's
         * default RESULT_CANCELED.
         */
        fun createIntent(context: Context) =
                Intent(context, SelectRestaurantDetailCategoryActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        // analyticsHelper may be null, so tracking is skipped then; otherwise it runs each time
        // the screen returns to the foreground.
        analyticsHelper?.trackBookRestaurantCondition()
    }
}
