/*
 * Shows a paged list of spot search results built from the shared SpotSearchCondition state, and
 * lets the user refine area, category, sort or free word in other screens. The activity is the
 * presenter's view: loadFirstPage and loadNextPage turn the condition into request strings and
 * call the presenter, which calls back into showSpotItems, addSpotItems, showEmptyView or
 * showErrorView. spotItems doubles as the reload trigger, because onResume reloads only while it
 * is empty. That is why each result handler clears it when a refinement screen returns RESULT_OK.
 * resultCount tracks the number of items held and is sent as the paging offset.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.data.store.CategoryStore.StoredCategory
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchResultListBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity
import jp.co.torravo.japantripnavigator.ui.searchsort.SearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.InfiniteScrollListener
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.ext.setVisible

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SearchResultListActivity : BaseActivity(), SearchResultListMvpView {

    /**
     * Injected in onCreate by activityComponent.inject, so none of these may be touched before
     * that call.
     */
    @Inject lateinit var eventBus: RxEventBus
    @Inject lateinit var presenter: SearchResultListPresenter
    @Inject lateinit var locationService: LocationService

    /**
     * Set in onCreate before any other use; lateinit means earlier access throws.
     */
    private lateinit var binding: ActivitySearchResultListBinding
    private lateinit var adapter: SearchResultListAdapter

    /**
     * Count of items received so far; loadNextPage passes it to the presenter as the offset for
     * the next page, and every path that clears spotItems resets it to 0.
     */
    private var resultCount = 0
    /**
     * True while a request is in flight, so the infinite-scroll callback does not fire a second
     * loadNextPage; each result, empty or error callback sets it back to false.
     */
    private var loading: Boolean = false
    /**
     * The one list shared with the adapter and the map screen; emptying it makes the next onResume
     * run a fresh first-page search.
     */
    val spotItems = mutableListOf<SpotItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result_list)
        activityComponent.inject(this)
        ViewCompat.setTransitionName(binding.miko.root, "TRANSITION_VIEW")
        // The view is attached before the intent flags are copied, and the presenter reads those
        // flags later to pick analytics pages and map button visibility.
        presenter.attachView(this)

        // Missing extras fall back to these defaults, so an intent from createSearchableIntent
        // shows the map button and is treated as not coming from the book.
        presenter.showMapButton = intent.getBooleanExtra(SHOW_MAP_BUTTON, true)
        presenter.isFromBook = intent.getBooleanExtra(IS_FROM_BOOK, false)
        presenter.isSearchable = intent.getBooleanExtra(IS_SEARCHABLE, false)
        // presenter.isSearchable picks between the searchable toolbar and the plain action bar. It also
        // picks the free-word analytics page and the no-data layout further down.
        if (presenter.isSearchable) {
            binding.searchableToolbar.visibility = View.VISIBLE
            binding.upButton.setOnClickListener { finish() }
            binding.input.text = SpotSearchCondition.keyword
            binding.searchableToolbar.setOnClickListener {
                startActivityForResult(FreewordInputActivity.createIntent(this@SearchResultListActivity, SpotSearchCondition.keyword), 204)
            }
        } else {
            setSupportActionBar(binding.appbar.toolbar)
            val userTitle = intent.getStringExtra(TOOLBAR_TITLE)
            // A null or empty TOOLBAR_TITLE extra falls back to the default search result title.
            title = if (userTitle.isNullOrEmpty()) getString(R.string.title_result_search) else userTitle
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
            binding.searchableToolbar.visibility = View.GONE
        }

        presenter.checkMikoFirstAccess()
        // Marking access and resetting the bubble text happen before the chat opens, so the
        // first-access message is not shown again on return.
        binding.miko.root.setOnClickListener {
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.message_miko_please_tap_me)
            startActivity(ChatActivity.createIntent(this@SearchResultListActivity))
        }

        adapter = SearchResultListAdapter()

        // Each row's clicked view carries its Spot in its tag; the detail screen is opened with
        // that spot wrapped in a SpotItem.
        adapter.onClickListener = View.OnClickListener { v ->
            val spot = v.tag as Spot
            startActivity(SpotDetailActivity.createSpotIntent(this, SpotItem("", spot)))
        }

        // Toggles the favorite and updates the row's icon and count in place rather than reloading
        // the list. The count is parsed from the displayed text.
        adapter.onClickFavListener = View.OnClickListener { v ->
            val spot = v.tag as Spot
            val view = v as FrameLayout
            val favorite = view.findViewById<ImageView>(R.id.favorite)
            val favoriteCount = view.findViewById<TextView>(R.id.favorite_count)
            if (presenter.isSpotFavorite(spot)) {
                presenter.removeFavorite(SpotItem("", spot))
                favorite.setImageResource(R.drawable.ic_favorite_border_white_24dp)
                val count = favoriteCount.text.toString().toInt()
                // Never goes below zero: a shown count of 5 becomes 4, while 0 stays 0.
                favoriteCount.text = (if (count == 0) count else count - 1).toString()
            } else {
                // The limit is checked only when adding, so removing is always attempted.
                if (presenter.isFavoriteLimitReached()) {
                    showFavoriteLimitError()
                } else {
                    presenter.addFavorite(SpotItem("", spot))
                    favorite.setImageResource(R.drawable.ic_favorite_white_24dp)
                    favoriteCount.text = (favoriteCount.text.toString().toInt() + 1).toString()
                    // The page id is chosen with book origin first, then free-word search, then
                    // plain spot search. If spot.id is null the listener returns here, after the
                    // favorite has already been added, and only the tracking call is skipped.
                    analyticsHelper?.trackAddFavoriteSpot(
                        if (presenter.isFromBook)
                            AdobeAnalyticsPages.HOTEL_SEARCH_RESULT.pageId
                        else if (presenter.isSearchable)
                            AdobeAnalyticsPages.SPOT_FREE_WORD_SEARCH_RESULT.pageId
                        else
                            AdobeAnalyticsPages.SPOT_SEARCH_RESULT.pageId,
                        spot.id ?: return@OnClickListener
                    )
                }
            }
        }

        binding.searchSpotList.recycler.adapter = adapter

        binding.searchSpotList.searchSpotConditionArea.setOnClickListener {
            // With no area selected the top-level area picker opens; otherwise the detail picker
            // lists the children of the current secondaryId. Both use request code 201.
            if (SpotSearchCondition.secondaryId.isEmpty()) {
                val intent = SelectAreaActivity.createIntent(this, "RESULT_SPOT_UNSELECTED")
                startActivityForResult(intent, 201)
            } else {
                val areaList = AreaStore.getChildrenByCode(SpotSearchCondition.secondaryId)
                val intent = SelectAreaDetailActivity.createIntent(this, "RESULT_SPOT", areaList)
                startActivityForResult(intent, 201)
            }
        }

        binding.searchSpotList.searchSpotConditionCategory.setOnClickListener {
            // With no primary category the top-level category picker opens; otherwise the detail
            // picker opens with the book flag. Both use request code 202.
            if (SpotSearchCondition.primaryId.isEmpty()) {
                val intent = SelectCategoryActivity.createIntent(this, "FROM_SPOT_RESULT_UNSELECTED")
                startActivityForResult(intent, 202)
            } else {
                val intent = SelectCategoryDetailActivity.createIntent(this@SearchResultListActivity, "FROM_SEARCH_RESULT", presenter.isFromBook)
                startActivityForResult(intent, 202)
            }
        }

        binding.searchSpotList.searchSpotConditionSort.setOnClickListener {
            val intent = SearchSortConditionActivity.newIntent(this@SearchResultListActivity, presenter.isFromBook)
            startActivityForResult(intent, 203)
        }

        binding.searchSpotList.mapButton.setOnClickListener { v ->
            if (!spotItems.isEmpty()) {
                startActivity(SearchResultMapActivity.createIntent(this@SearchResultListActivity, spotItems))
            }
        }

        // Retry repeats whichever request failed: the first page if nothing is loaded yet, else
        // the next page at the current resultCount.
        binding.connectionError.retryButton.setOnClickListener { v -> if (spotItems.isEmpty()) loadFirstPage() else loadNextPage() }
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down, so late results are not
        // delivered to a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs at first start and also after any result handler emptied the list. Returning from a
        // refinement screen therefore reruns the search with the updated SpotSearchCondition,
        // while returning from detail or map keeps the loaded list.
        if (spotItems.isEmpty()) {
            setupRecyclerView()
            loadFirstPage()
        }

        // Page-view tracking fires on every resume, with the same book, then free-word, then plain
        // priority used for favorites.
        if (presenter.isFromBook)
            analyticsHelper?.trackHotelSearchResult()
        else if (presenter.isSearchable)
            analyticsHelper?.trackSpotFreeWordSearchResult()
        else
            analyticsHelper?.trackSpotSearchResult()

    }

    /**
     * First-page callback. It appends to the list, then sets distance display and map button
     * visibility from the current condition and flags. It also reports whether the keyword found
     * anything.
     */
    override fun showSpotItems(spots: List<SpotItem>) {
        spotItems.addAll(spots)
        resultCount += spots.size
        adapter.spotItems = spotItems
        adapter.showDistance = SpotSearchCondition.distanceOrder
        adapter.notifyDataSetChanged()
        binding.searchSpotList.mapButton.visibility = if (presenter.showMapButton) View.VISIBLE else View.GONE
        loading = false
        analyticsHelper?.trackSpotSearchResultView(SpotSearchCondition.keyword, spots.isNotEmpty())
    }

    /**
     * Next-page callback. It appends, grows resultCount so the next offset moves on, and hides any
     * error view left by a failed earlier page.
     */
    override fun addSpotItems(spots: List<SpotItem>) {
        spotItems.addAll(spots)
        resultCount += spots.size
        adapter.spotItems = spotItems
        adapter.notifyDataSetChanged()
        binding.connectionError.errorLayout.setVisible(false)
        loading = false
    }

    override fun showLoading() {
        binding.progressBar.setVisible(true)
    }

    override fun hideLoading() {
        binding.progressBar.setVisible(false)
    }

    /**
     * Releasing loading here lets a later scroll or the retry button start a new request.
     */
    override fun showErrorView() {
        binding.connectionError.errorLayout.setVisible(true)
        loading = false
    }

    /**
     * Resets list, count and error view without touching loading or the empty view.
     */
    override fun clearSpotItems() {
        spotItems.clear()
        resultCount = 0
        adapter.spotItems = spotItems
        adapter.notifyDataSetChanged()
        binding.connectionError.errorLayout.setVisible(false)
    }

    override fun showEmptyView() {
        // 表示しているデータをクリア
        spotItems.clear()
        resultCount = 0
        adapter.spotItems = spotItems
        adapter.notifyDataSetChanged()

        binding.searchSpotList.mapButton.visibility = View.GONE

        binding.noData.noDataLayout.visibility = View.VISIBLE
        loading = false
        // Free-word searches offer a floating button that opens the chat prefilled with the
        // current keyword. Other searches hide both buttons and the image.
        if (presenter.isSearchable) {
            binding.noData.noDataText.text = getString(R.string.message_no_search_result_freeword)
            binding.noData.noDataButton.visibility = View.GONE
            binding.noData.noDataButtonFloating.visibility = View.VISIBLE
            binding.noData.noDataButtonFloating.text = getString(R.string.common_tell_miko)
            binding.noData.noDataButtonFloating.setOnClickListener {
                startActivity(ChatActivity.createIntent(this@SearchResultListActivity, SpotSearchCondition.keyword))
            }
        } else {
            binding.noData.noDataText.text = getString(R.string.message_no_search_result)
            binding.noData.noDataButton.visibility = View.GONE
            binding.noData.noDataButtonFloating.visibility = View.GONE
            binding.noData.noDataImage.visibility = View.GONE
        }
        // An empty result is always reported as no hits for the current keyword.
        analyticsHelper?.trackSpotSearchResultView(
            SpotSearchCondition.keyword,
            false
        )
    }

    override fun hideEmptyView() {
        binding.noData.noDataLayout.visibility = View.GONE
    }

    override fun showAddFavoriteError() {
        Toast.makeText(
            this,
            R.string.error_message_load,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showRemoveFavoriteError() {
        Toast.makeText(
            this,
            R.string.error_internet_connection_prohibited,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showFavoriteLimitError() {
        Toast.makeText(
            this,
            R.string.error_favorite_add_limit,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showMikoMessage() {
        binding.miko.mikoMessageText.text = getString(R.string.message_miko_dialog)
    }

    override fun onFavoriteChanged() {
        eventBus.post(CommonNotify(true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the ActivityResult library, which calls the annotated method below
        // that matches the request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 201)
    fun reloadSearchResultArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spotItems.clear()
            resultCount = 0
        }
    }

    @OnActivityResult(requestCode = 202)
    fun reloadSearchResultCategory(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spotItems.clear()
            resultCount = 0
        }
    }

    @OnActivityResult(requestCode = 203)
    fun reloadSearchResultSort(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            spotItems.clear()
            resultCount = 0
        }
    }

    @OnActivityResult(requestCode = 204)
    fun reloadFreewordSearch(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            data?.getParcelableExtra<SpotItem>("extra.autocomplete.item")?.also {
                startActivity(SpotDetailActivity.createSpotIntent(this@SearchResultListActivity, it))
                return
            }

            val word = data?.getStringExtra("extra.history.word")
            val freeword = data?.getStringExtra("extra.input.freeword")

            // A history word wins over typed text. For example, a history word "a" with typed text
            // "b" gives "a"; with no history word it gives "b"; if both are null or empty the
            // keyword becomes "".
            SpotSearchCondition.keyword = when {
                !word.isNullOrEmpty() -> word
                !freeword.isNullOrEmpty() -> freeword
                else -> ""
            }

            binding.input.text = SpotSearchCondition.keyword
            spotItems.clear()
            resultCount = 0
        }
    }

    /**
     * Called from onResume whenever the list is empty. Old scroll listeners are cleared first, so
     * repeated calls do not stack several infinite-scroll triggers that would each load a page.
     */
    private fun setupRecyclerView() {
        binding.searchSpotList.recycler.apply {
            setHasFixedSize(true)
            val manager = LinearLayoutManager(context).also { m ->
                layoutManager = m
                clearOnScrollListeners()
            }
            // Fires near the end of the list; the loading check drops triggers while a request is
            // still pending.
            addOnScrollListener(InfiniteScrollListener(manager, {
                if (!loading) loadNextPage()
            }))
            adapter = this@SearchResultListActivity.adapter
        }
    }

    /**
     * Builds the first-page request from SpotSearchCondition, refreshes the condition labels and
     * starts the search. loadNextPage repeats the same code building, so both must be changed
     * together.
     */
    private fun loadFirstPage() {

        // Multiple selected ids are sent dot-joined, for example ids "a" and "b" become "a.b".
        // With none selected, the single secondaryId is sent.
        val secondaryCode =
            if (SpotSearchCondition.secondaryIds.isEmpty()) SpotSearchCondition.secondaryId
            else SpotSearchCondition.secondaryIds.joinToString(".")
        var primaryCode =
            if (SpotSearchCondition.primaryIds.isEmpty()) SpotSearchCondition.primaryId
            else SpotSearchCondition.primaryIds.joinToString(".")
        var hotelType = ""
        var hotelGrades: String? = null
        val tempSecondaryName =
            if (SpotSearchCondition.getSecondaryDisplayText().isEmpty()) getString(R.string.search_select_area)
            else SpotSearchCondition.getSecondaryDisplayText()
        val tempPrimaryName =
            if (SpotSearchCondition.getPrimaryDisplayText().isEmpty()) getString(R.string.search_select_category)
            else SpotSearchCondition.getPrimaryDisplayText()

        binding.searchSpotList.searchSpotConditionArea.text = tempSecondaryName

        // When originCode is set it is shown on the category button in place of the category name.
        if (SpotSearchCondition.originCode.isNotEmpty()) {
            binding.searchSpotList.searchSpotConditionCategory.text = SpotSearchCondition.originCode
        } else {
            binding.searchSpotList.searchSpotConditionCategory.text = tempPrimaryName
        }

        var categoryCode = ""

        // For hotels the primary code is sent empty and "stay" is passed as the category instead.
        // hotelType is filled only when exactly one primary id is selected.
        if (SpotSearchCondition.primaryId == StoredCategory.HOTEL.code) {
            if (SpotSearchCondition.primaryIds.size == 1) {
                hotelType = SpotSearchCondition.primaryIds.joinToString(".")
            }
            categoryCode = "stay"
            primaryCode = ""
            if (!SpotSearchCondition.hotelGradeIds.isEmpty()) {
                hotelGrades = SpotSearchCondition.hotelGradeIds.joinToString(".")
            }
        }

        var budgetLevels: String? = null
        // Budget level ids narrow the search only for restaurants.
        if (SpotSearchCondition.primaryId == StoredCategory.RESTAURANTS.code && !SpotSearchCondition.budgetLevelIds.isEmpty()) {
            budgetLevels = SpotSearchCondition.budgetLevelIds.joinToString(".")
        }

        // Set before the presenter call so a scroll during the request cannot start loadNextPage.
        loading = true
        // 位置情報コードが揃っている場合
        if (SpotSearchCondition.isLocationComplete()) {
            presenter.searchSpotsByCondition(secondaryCode, SpotSearchCondition.destinationCode, SpotSearchCondition.departureCode)
            binding.searchSpotList.searchSpotConditionCategory.setOnClickListener(null)
            binding.searchSpotList.searchSpotConditionCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            presenter.searchSpots(primaryCode, secondaryCode, SpotSearchCondition.keyword, categoryCode, hotelType, hotelGrades, budgetLevels)
        }
    }

    /**
     * Requests the page after the resultCount items already held, with the same request codes as
     * loadFirstPage. It then reports the load-more action under the page id for the current mode.
     */
    private fun loadNextPage() {

        val secondaryCode =
            if (SpotSearchCondition.secondaryIds.isEmpty()) SpotSearchCondition.secondaryId
            else SpotSearchCondition.secondaryIds.joinToString(".")
        var primaryCode =
            if (SpotSearchCondition.primaryIds.isEmpty()) SpotSearchCondition.primaryId
            else SpotSearchCondition.primaryIds.joinToString(".")
        var hotelType = ""
        var hotelGrades: String? = null
        var categoryCode = ""

        if (SpotSearchCondition.primaryId == StoredCategory.HOTEL.code) {
            if (SpotSearchCondition.primaryIds.size == 1) {
                hotelType = SpotSearchCondition.primaryIds.joinToString(".")
            }
            categoryCode = "stay"
            primaryCode = ""
            if (!SpotSearchCondition.hotelGradeIds.isEmpty()) {
                hotelGrades = SpotSearchCondition.hotelGradeIds.joinToString(".")
            }
        }

        var budgetLevels: String? = null
        if (SpotSearchCondition.primaryId == StoredCategory.RESTAURANTS.code && !SpotSearchCondition.budgetLevelIds.isEmpty()) {
            budgetLevels = SpotSearchCondition.budgetLevelIds.joinToString(".")
        }

        loading = true
        // 位置情報コードが揃っている場合
        if (SpotSearchCondition.isLocationComplete()) {
            presenter.searchSpotsByConditionFromPage(secondaryCode, SpotSearchCondition.destinationCode, SpotSearchCondition.departureCode, resultCount)
        } else {
            presenter.searchSpotsFromPage(primaryCode, secondaryCode, SpotSearchCondition.keyword, categoryCode, hotelType, hotelGrades, resultCount, budgetLevels)
        }

        analyticsHelper?.trackSearchMoreSpot(
            if (presenter.isFromBook)
                AdobeAnalyticsPages.HOTEL_SEARCH_RESULT.pageId
            else if (presenter.isSearchable)
                AdobeAnalyticsPages.SPOT_FREE_WORD_SEARCH_RESULT.pageId
            else
                AdobeAnalyticsPages.SPOT_SEARCH_RESULT.pageId
        )

    }

    companion object {
        private const val SHOW_MAP_BUTTON = "SHOW_MAP_BUTTON"
        private const val TOOLBAR_TITLE = "TOOLBAR_TITLE"
        private const val IS_FROM_BOOK = "IS_FROM_BOOK"
        private const val IS_SEARCHABLE = "IS_SEARCHABLE"

        /**
         * Builds the non-searchable variant. IS_SEARCHABLE is not set, so onCreate reads false and
         * shows the plain action bar with the given title.
         */
        fun createIntent(
            context: Context,
            showMapButton: Boolean,
            toolbarTitle: String?,
            isFromBook: Boolean
        ): Intent {
            val intent = Intent(context, SearchResultListActivity::class.java)
            intent.putExtra(SHOW_MAP_BUTTON, showMapButton)
            intent.putExtra(TOOLBAR_TITLE, toolbarTitle)
            intent.putExtra(IS_FROM_BOOK, isFromBook)
            return intent
        }

        /**
         * Sets only IS_SEARCHABLE. The other extras fall back to onCreate's defaults: map button
         * shown, no title, and not from the book.
         */
        fun createSearchableIntent(context: Context, isSearchable: Boolean = false): Intent {
            return Intent(context, SearchResultListActivity::class.java).apply {
                putExtra(IS_SEARCHABLE, isSearchable)
            }
        }
    }
}
