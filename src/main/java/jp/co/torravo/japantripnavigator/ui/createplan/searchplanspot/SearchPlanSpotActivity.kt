/*
 * Shows a paged list of spots that match the shared SpotSearchCondition, so the user can pick one
 * to add to the plan being built. onResume starts loadFirstPage whenever the list is empty. The
 * presenter answers through showSpots, appendSpots, showEmptyView or showError. Scrolling to the
 * bottom calls loadNextPage, with loadedSpotCount as the offset. The pickers for area, category,
 * sort and free word return on request codes 201–204, and each handler empties the list so the
 * following onResume reloads it. Opening a spot uses request code 100, and its result adds the
 * spot to createPlan and opens CreatePlanActivity.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchPlanSpotBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity
import jp.co.torravo.japantripnavigator.ui.searchsort.SearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SearchPlanSpotActivity : BaseActivity(), SearchPlanSpotMvpView {

    companion object {

        /**
         * Extra keys that createIntent writes and onCreate reads back.
         */
        private const val CREATE_PLAN = "CREATE_PLAN"
        private const val ACTION_MODE = "ACTION_MODE"
        private const val IS_SRACRHABLE = "IS_SRACRHABLE"

        /**
         * Packs the plan under construction, the action mode forwarded to CreatePlanActivity, and
         * whether to show the free-word toolbar instead of the normal action bar.
         */
        fun createIntent(
                context: Context,
                createPlan: CreatedPlan,
                actionMode: Int,
                isSearchable: Boolean
        ): Intent {
            val intent = Intent(context, SearchPlanSpotActivity::class.java)
            intent.putExtra(CREATE_PLAN, createPlan)
            intent.putExtra(ACTION_MODE, actionMode)
            intent.putExtra(IS_SRACRHABLE, isSearchable)
            return intent
        }
    }

    @Inject lateinit var presenter: SearchPlanSpotPresenter
    /**
     * Read from the intent in onCreate. moveToCreatePlan appends the chosen spot to it and hands
     * it on.
     */
    lateinit var createPlan: CreatedPlan

    private lateinit var binding: ActivitySearchPlanSpotBinding
    private lateinit var adapter: SearchPlanSpotAdapter

    /**
     * Holds Spot rows, plus progressStub as the last row while more pages may follow, which is why
     * the element type is Any.
     */
    private val spots = mutableListOf<Any>()
    private val progressStub = ProgressStub()
    /**
     * Counts only real spots, never the stub, and is sent as the offset for the next page. After
     * two full pages it is 20.
     */
    private var loadedSpotCount = 0
    private var searchMenuItem: MenuItem? = null
    /**
     * Set when a first or next page starts. Cleared by showSpots, appendSpots, showEmptyView and
     * showError, so the scroll listener cannot start a page load while one is running.
     */
    private var loading = false
    /**
     * Replaced in onCreate from the intent and passed unchanged to CreatePlanActivity.
     */
    private var actionMode = 65536

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_plan_spot)
        // Injection must come before attachView because presenter is a lateinit field filled here.
        activityComponent.inject(this)

        presenter.attachView(this)

        actionMode = intent.getIntExtra(ACTION_MODE, 65536)
        SpotSearchCondition.restoreDistanceOrder()


        val isSearchable = intent.getBooleanExtra(IS_SRACRHABLE, false)
        // A searchable screen gets its own toolbar, whose up button finishes the activity and
        // whose tap opens free-word input. Otherwise the standard toolbar with home-as-up is used.
        if (isSearchable) {
            binding.searchableToolbar.visibility = View.VISIBLE

            binding.upButton.setOnClickListener {
                finish()
            }

            binding.searchableToolbar.setOnClickListener {
                // Starts free-word input with empty text. reloadFreewordSearch handles the result
                // on code 204.
                val intent = FreewordInputActivity.createIntent(this, "")
                startActivityForResult(intent, 204)
            }
        } else {
            setSupportActionBar(binding.appbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.searchableToolbar.visibility = View.GONE
        }

        // An empty display text means nothing is selected, so a placeholder string is shown
        // instead.
        val searchConditionAreaText = if (SpotSearchCondition.getSecondaryDisplayText() == "") {
            getString(R.string.search_area_condition_blank)
        } else {
            SpotSearchCondition.getSecondaryDisplayText()
        }

        val searchConditionGenreText = if (SpotSearchCondition.getPrimaryDisplayText() == "") {
            getString(R.string.search_spot_condition_blank)
        } else {
            SpotSearchCondition.getPrimaryDisplayText()
        }

        binding.searchSpotList.searchSpotConditionArea.text = searchConditionAreaText
        binding.searchSpotList.searchSpotConditionCategory.text = searchConditionGenreText

        createPlan = intent.getParcelableExtra(CREATE_PLAN)

        adapter = SearchPlanSpotAdapter()
        adapter.onClickListener = View.OnClickListener {
            // Needs each clicked row view to carry its Spot as the tag. Any other tag makes this
            // cast throw.
            val spot = it.tag as Spot
            val spotItem = SpotItem(null, spot)
            // The spot detail opens in plan mode, and its result comes back on code 100.
            val intent = SpotDetailActivity.createSpotIntent(this, spotItem, SpotDetailActivity.PLAN_MODE)
            startActivityForResult(intent, 100)
        }

        binding.searchSpotList.searchSpotConditionArea.setOnClickListener {
            // With no area chosen, the top-level area picker opens. Otherwise the detail picker
            // opens, seeded with the children of the current area code.
            if (SpotSearchCondition.secondaryId.isEmpty()) {
                val intent = SelectAreaActivity.createIntent(this, "RESULT_SPOT_UNSELECTED")
                startActivityForResult(intent, 201)
            } else {
                val areas = AreaStore.getChildrenByCode(SpotSearchCondition.secondaryId)
                val intent = SelectAreaDetailActivity.createIntent(this, "RESULT_SPOT", areas)
                startActivityForResult(intent, 201)
            }
        }

        binding.searchSpotList.searchSpotConditionCategory.setOnClickListener {
            // Same choice for categories: the top-level picker when no primary id is set, the
            // detail picker when one is.
            if (SpotSearchCondition.primaryId.isEmpty()) {
                val intent = SelectCategoryActivity.createIntent(this, "FROM_SPOT_RESULT")
                startActivityForResult(intent, 202)
            } else {
                val intent = SelectCategoryDetailActivity.createIntent(this, "FROM_SEARCH_RESULT")
                startActivityForResult(intent, 202)
            }
        }

        // Load the next page once the list is scrolled to the bottom
        binding.searchSpotList.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false only at the bottom. onScrolled fires many times
                // per gesture, so the loading flag keeps this to one page request at a time.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading) loadNextPage()
                }
            }
        })

        binding.searchSpotList.searchSpotConditionSort.setOnClickListener {
            val intent = SearchSortConditionActivity.newIntent(this)
            startActivityForResult(intent, 203)
        }

        // Retry reruns the first-page search with the current condition.
        binding.connectionError.retryButton.setOnClickListener { loadFirstPage() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes the result to the @OnActivityResult method whose request code matches.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    /**
     * The area picker has already written the new choice into SpotSearchCondition. This handler
     * only empties the list and refreshes both labels; the empty list makes onResume search again.
     * A cancelled result leaves everything as it was.
     */
    @OnActivityResult(requestCode = 201)
    fun reloadSearchResultArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spots.clear()
            loadedSpotCount = 0

            val searchConditionAreaText = if (SpotSearchCondition.getSecondaryDisplayText() == "") {
                getString(R.string.search_area_condition_blank)
            } else {
                SpotSearchCondition.getSecondaryDisplayText()
            }

            val searchConditionGenreText = if (SpotSearchCondition.getPrimaryDisplayText() == "") {
                getString(R.string.search_spot_condition_blank)
            } else {
                SpotSearchCondition.getPrimaryDisplayText()
            }


            binding.searchSpotList.searchSpotConditionArea.text = searchConditionAreaText
            binding.searchSpotList.searchSpotConditionCategory.text = searchConditionGenreText

        }
    }

    /**
     * Same reset as for area, after a category choice.
     */
    @OnActivityResult(requestCode = 202)
    fun reloadSearchResultCategory(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spots.clear()
            loadedSpotCount = 0

            val searchConditionAreaText = if (SpotSearchCondition.getSecondaryDisplayText() == "") {
                getString(R.string.search_area_condition_blank)
            } else {
                SpotSearchCondition.getSecondaryDisplayText()
            }

            val searchConditionGenreText = if (SpotSearchCondition.getPrimaryDisplayText() == "") {
                getString(R.string.search_spot_condition_blank)
            } else {
                SpotSearchCondition.getPrimaryDisplayText()
            }


            binding.searchSpotList.searchSpotConditionArea.text = searchConditionAreaText
            binding.searchSpotList.searchSpotConditionCategory.text = searchConditionGenreText

        }
    }

    /**
     * Same reset after a sort change. Sorting is read from SpotSearchCondition by the next search.
     */
    @OnActivityResult(requestCode = 203)
    fun reloadSearchResultSort(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spots.clear()
            loadedSpotCount = 0

            val searchConditionAreaText = if (SpotSearchCondition.getSecondaryDisplayText() == "") {
                getString(R.string.search_area_condition_blank)
            } else {
                SpotSearchCondition.getSecondaryDisplayText()
            }

            val searchConditionGenreText = if (SpotSearchCondition.getPrimaryDisplayText() == "") {
                getString(R.string.search_spot_condition_blank)
            } else {
                SpotSearchCondition.getPrimaryDisplayText()
            }


            binding.searchSpotList.searchSpotConditionArea.text = searchConditionAreaText
            binding.searchSpotList.searchSpotConditionCategory.text = searchConditionGenreText
        }
    }

    /**
     * An autocomplete item opens its spot detail directly. Otherwise the keyword comes from a
     * history word if one is non-empty, then from typed free word, then falls back to empty. With
     * no history word and typed text present, the typed text becomes the keyword.
     */
    @OnActivityResult(requestCode = 204)
    fun reloadFreewordSearch(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val spotItem = data?.getParcelableExtra<SpotItem>("extra.autocomplete.item")

            if (spotItem != null) {
                val intent = SpotDetailActivity.createSpotIntent(this, spotItem, SpotDetailActivity.PLAN_MODE)
                startActivityForResult(intent, 100)
            } else {
                var word = data?.getStringExtra("extra.history.word")

                val freeword = data?.getStringExtra("extra.input.freeword")
                if (word.isNullOrEmpty()) {
                    word = if (freeword.isNullOrEmpty()) {
                        ""
                    } else {
                        freeword
                    }
                }

                // word cannot be null here, because every branch above leaves it either non-empty
                // or set to a string.
                SpotSearchCondition.keyword = word!!
                binding.input.text = SpotSearchCondition.keyword

                // Emptying the list makes onResume run a new first-page search with the new
                // keyword.
                spots.clear()
                loadedSpotCount = 0
            }
        }
    }

    @OnActivityResult(requestCode = 100)
    fun moveToCreatePlan(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // A missing "SPOT" extra ends the handler without changing the plan.
            val spot = data?.getParcelableExtra<Spot>("SPOT") ?: return
            createPlan.spots.add(spot)

            // This activity stays on the back stack beneath CreatePlanActivity.
            val intent = CreatePlanActivity.createIntent(this, actionMode, createPlan)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Detaches before super so the presenter stops calling into a view that is being torn
        // down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Covers the first display, lists emptied by a condition change, and empty results, which
        // are searched again on every resume.
        if (spots.isEmpty()) loadFirstPage()
    }

    /**
     * Builds the first-page request from SpotSearchCondition. Several selected ids are joined with
     * ".", so ids a and b become "a.b", and a single primaryId or secondaryId is used when no list
     * is set.
     */
    private fun loadFirstPage() {
        val secondaryId = if (SpotSearchCondition.secondaryIds.isEmpty()) {
            SpotSearchCondition.secondaryId
        } else {
            SpotSearchCondition.secondaryIds.joinToString(".")
        }

        var primaryId = if (SpotSearchCondition.primaryIds.isEmpty()) {
            SpotSearchCondition.primaryId
        } else {
            SpotSearchCondition.primaryIds.joinToString(".")
        }

        var detailCategory = ""
        var type = ""
        var hotelGrades: String? = null

        // Hotel searches go out as type "stay" with the primary id blanked. detailCategory is set
        // only when exactly one sub-category is chosen, and hotel grades only when any are chosen.
        if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
            if (SpotSearchCondition.primaryIds.size == 1) detailCategory = SpotSearchCondition.primaryIds.joinToString(".")
            if (SpotSearchCondition.hotelGradeIds.isNotEmpty()) {
                hotelGrades = SpotSearchCondition.hotelGradeIds.joinToString(".")
            }
            type = "stay"
            primaryId = ""
        }

        var budgetLevels: String? = null

        // Budget levels are sent only for the restaurants category. Otherwise budgetLevels stays
        // null.
        if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.RESTAURANTS.code) {
            if (SpotSearchCondition.budgetLevelIds.isNotEmpty()) {
                budgetLevels = SpotSearchCondition.budgetLevelIds.joinToString(".")
            }
        }

        // Set before the call so the scroll listener cannot fire a second request while this one
        // runs.
        loading = true
        presenter.search(primaryId, secondaryId, SpotSearchCondition.keyword, type,
                detailCategory, hotelGrades, budgetLevels)
    }

    /**
     * Builds the same parameters as loadFirstPage, plus loadedSpotCount as the offset, so the two
     * must change together or later pages will use different filters.
     */
    private fun loadNextPage() {
        val secondaryId = if (SpotSearchCondition.secondaryIds.isEmpty()) {
            SpotSearchCondition.secondaryId
        } else {
            SpotSearchCondition.secondaryIds.joinToString(".")
        }

        var primaryId = if (SpotSearchCondition.primaryIds.isEmpty()) {
            SpotSearchCondition.primaryId
        } else {
            SpotSearchCondition.primaryIds.joinToString(".")
        }

        var detailCategory = ""
        var type = ""
        var hotelGrades: String? = null

        if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.HOTEL.code) {
            if (SpotSearchCondition.primaryIds.size == 1) detailCategory = SpotSearchCondition.primaryIds.joinToString(".")
            if (SpotSearchCondition.hotelGradeIds.isNotEmpty()) {
                hotelGrades = SpotSearchCondition.hotelGradeIds.joinToString(".")
            }
            type = "stay"
            primaryId = ""
        }

        var budgetLevels: String? = null

        // Budget levels are sent only for the restaurants category.
        if (SpotSearchCondition.primaryId == CategoryStore.StoredCategory.RESTAURANTS.code) {
            if (SpotSearchCondition.budgetLevelIds.isNotEmpty()) {
                budgetLevels = SpotSearchCondition.budgetLevelIds.joinToString(".")
            }
        }

        loading = true
        presenter.loadMore(primaryId, secondaryId, SpotSearchCondition.keyword, type,
                detailCategory, hotelGrades, budgetLevels, loadedSpotCount)
    }

    /**
     * Appends the page, then gives the adapter a copy of the list. The adapter is set on the
     * recycler again each time, and distance display follows the distanceOrder condition.
     */
    override fun showSpots(loadedSpots: List<Spot>) {
        spots.addAll(loadedSpots)

        // A full page of 10 means more may follow, so show the loading row
        if (loadedSpots.size == 10) spots.add(progressStub)

        loadedSpotCount += loadedSpots.size

        adapter.items = spots.toMutableList()
        adapter.distanceVisible = SpotSearchCondition.distanceOrder
        binding.searchSpotList.recycler.adapter = adapter
        adapter.notifyDataSetChanged()

        // Colors the search menu title white once results exist. showEmptyView uses grey instead.
        val searchString = SpannableString(getString(R.string.title_search))
        searchString.setSpan(ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.textWhite)), 0, searchString.length, 0)
        searchMenuItem?.title = searchString

        loading = false
    }

    /**
     * Removes the old stub, adds the new spots, then always puts the stub back at the end, even
     * for a short page. showLoadMoreEnd takes it off the adapter's copy.
     */
    override fun appendSpots(loadedSpots: List<Spot>) {
        spots.remove(progressStub)
        spots.addAll(loadedSpots)

        spots.add(progressStub)

        loadedSpotCount += loadedSpots.size

        adapter.items = spots.toMutableList()
        adapter.notifyDataSetChanged()

        loading = false
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Clearing loading lets retry or further scrolling start a new request.
     */
    override fun showError() {
        binding.connectionError.errorLayout.visibility = View.VISIBLE
        loading = false
    }

    /**
     * Resets the list and offset and shows the recycler again. The adapter keeps its old items
     * until the next showSpots.
     */
    override fun clearSpots() {
        spots.clear()
        loadedSpotCount = 0
        hideConnectionError()
    }

    private fun hideConnectionError() {
        binding.searchSpotList.recycler.visibility = View.VISIBLE
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    /**
     * Empties both the list and the adapter, so onResume will search again. The search title turns
     * grey.
     */
    override fun showEmptyView() {
        spots.clear()
        loadedSpotCount = 0

        adapter.items = spots.toMutableList()
        adapter.notifyDataSetChanged()

        binding.noData.visibility = View.VISIBLE
        val searchString = SpannableString(getString(R.string.title_search))
        searchString.setSpan(ForegroundColorSpan(0xFF888888.toInt()), 0, searchString.length, 0)
        searchMenuItem?.title = searchString

        loading = false
    }

    override fun hideEmptyView() {
        binding.noData.visibility = View.GONE
    }

    /**
     * Removes only the stub from the adapter's items. The spots list keeps its own stub.
     */
    override fun showLoadMoreEnd() {
        adapter.items = adapter.items - progressStub
        adapter.notifyDataSetChanged()
    }
}
