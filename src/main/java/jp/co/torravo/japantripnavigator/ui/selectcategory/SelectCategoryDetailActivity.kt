/*
 * Lets the user pick sub-categories of the primary category held in the shared SpotSearchCondition
 * object, or hotel types when the primary is the hotel category. onCreate builds the rows, puts an
 * "all" row first and snapshots the primary state. It then wires each row tap to add or remove an
 * id in SpotSearchCondition. Done keeps the changes by dropping the snapshot and returning
 * RESULT_OK, while Back restores the snapshot unless the screen was opened with
 * "FROM_ALL_CATEGORY". Up from search results opens SelectCategoryActivity with request 202, and
 * an OK result from it is passed on by finishing with OK.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Switch

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.HotelType
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectCategoryDetailBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectCategoryDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val IS_FROM_BOOK = "IS_FROM_BOOK"

        /**
         * from is later compared with "FROM_SEARCH_RESULT" and "FROM_ALL_CATEGORY"; isFromBook
         * only chooses which analytics event onResume sends.
         */
        fun createIntent(context: Context, from: String, isFromBook: Boolean = false): Intent {
            val intent = Intent(context, SelectCategoryDetailActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(IS_FROM_BOOK, isFromBook)
            return intent
        }
    }

    /**
     * Rows given to the adapter; after onCreate, index 0 is always the synthetic "all" row.
     */
    lateinit var categoryDetailList: MutableList<Category>

    lateinit var from: String

    lateinit var adapter: CategoryDetailAdapter

    private lateinit var binding: ActivitySelectCategoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivitySelectCategoryDetailBinding>(this, R.layout.activity_select_category_detail)
        activityComponent.inject(this)
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_category_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(SpotSearchCondition.displayHomeAsUp)
        intent?.let {
            from = it.getStringExtra(EXTRA_FROM)
        }

        // A hotel primary lists hotel types; any other primary lists its child categories, or no
        // rows if the store returns null.
        categoryDetailList = if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
            hotelCategories().toMutableList()
        } else {
            CategoryStore.getChildCategories(SpotSearchCondition.primaryId)?.toMutableList()
            ?: arrayListOf()
        }

        // Clearing the saved state commits the toggles, so nothing is left for a later restore.
        binding.done.setOnClickListener {
            setResult(Activity.RESULT_OK)
            SpotSearchCondition.clearSavedPrimaryState()
            finish()
        }

        // Taken once, before any tap, so onBackPressed can roll back every toggle made on this
        // screen.
        SpotSearchCondition.savePrimaryState()

        // Rows match by id and are equal only when the whole Category is equal.
        adapter = CategoryDetailAdapter(this, object : DiffUtil.ItemCallback<Category>() {

            override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
                return oldItem == newItem
            }

        })

        // The tapped view's tag holds its Category, and the switch state before the flip decides
        // whether to add or remove.
        adapter.onClickListener = View.OnClickListener { it ->
            val category: Category = it.tag as Category
            val switch = it.findViewById<Switch>(R.id.category_detail_switch)

            if (!switch.isChecked) {
                if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
                    // ホテルのみ: IDが空文字の項目が選択された場合はクリア
                    val hotelId = category.id
                    // Hotel types are keyed by id, and the "all" row has an empty id, so tapping
                    // it clears every selection.
                    if (hotelId.isNullOrEmpty()) {
                        SpotSearchCondition.primaryIds.clear()
                    } else {
                        SpotSearchCondition.addPrimaryId(category.id)
                    }
                } else {
                    // The "all" row's code is primaryId.toInt(); for example, with primaryId "3"
                    // it has code 3, "3" equals "3", and all selections are cleared.
                    if (SpotSearchCondition.primaryId == category.code?.toString())
                        SpotSearchCondition.primaryIds.clear()
                    else SpotSearchCondition.addPrimaryId(category.code.toString())
                }
            } else {
                if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
                    // Hotel rows are removed by their id (the HotelType param), and other rows by
                    // their code.
                    SpotSearchCondition.removePrimaryId(category.id!!)
                } else {
                    SpotSearchCondition.removePrimaryId(category.code.toString())
                }
            }
            // The switch is flipped by hand after SpotSearchCondition is updated, then every row
            // is rebound, not only the tapped one.
            it.findViewById<Switch>(R.id.category_detail_switch).isChecked = !it.findViewById<Switch>(R.id.category_detail_switch).isChecked
            adapter.notifyDataSetChanged()
        }
        // The "all" row has an empty id, the primary id as its code, and the primary label.
        val allCategory: Category = Category("", SpotSearchCondition.primaryId.toInt(), SpotSearchCondition.primaryLabel, 2, null)
        categoryDetailList.add(0, allCategory)
        adapter.submitList(categoryDetailList)
        binding.categoryList.setAdapter(adapter)
        // With no animator, the full rebind after each tap does not animate row changes.
        binding.categoryList.itemAnimator = null
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // When opened from search results, Up opens the main category list with request 202 and
        // clears primaryIds; returning false skips the default Up handling.
        if (item?.itemId == android.R.id.home && ((from == "FROM_SEARCH_RESULT"))) {
            //メインのカテゴリー一覧へ遷移し、primaryIdsはクリア
            startActivityForResult(SelectCategoryActivity.createIntent(this, "FROM_SPOT_RESULT"), 202)
            SpotSearchCondition.primaryIds.clear()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the library, which calls the matching @OnActivityResult method, such
        // as reloadSearchResult for 202.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    private fun hotelCategories(): List<Category> {
        val list = arrayListOf<Category>()
        // Every HotelType except NONE becomes a row whose id is its param, with code 0 and a
        // localized label.
        for (hotelType in HotelType.values()) {
            if (hotelType != HotelType.NONE) list.add(Category(hotelType.param, 0, getString(hotelType.typeRes),
                    null, null))
        }
        return list
    }

    @OnActivityResult(requestCode = 202)
    fun reloadSearchResult(resultCode: Int) {
        // An OK from the main category list is passed up the stack by finishing this screen with
        // OK too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a different analytics event when the screen was opened for hotel booking; nothing
        // is sent if analyticsHelper is null.
        if (intent.getBooleanExtra(IS_FROM_BOOK, false)) {
            analyticsHelper?.trackBookHotelSearchCondition()
        } else {
            analyticsHelper?.trackMiddleGenre()
        }
    }

    override fun onBackPressed() {
        // Outside the all-category flow, Back drops this screen's toggles by restoring the
        // snapshot and then discards it.
        if (from != "FROM_ALL_CATEGORY") {
            SpotSearchCondition.restorePrimaryState()
            SpotSearchCondition.clearSavedPrimaryState()
        }
        super.onBackPressed()
    }
}
