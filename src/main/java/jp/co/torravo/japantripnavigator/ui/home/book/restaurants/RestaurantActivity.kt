/*
 * The screen loads its first page in onCreate and then pages further as the list scrolls.
 * spotItems gives the offset for each next page, and the loading flag keeps requests from
 * overlapping: search and loadNextPage set it, and hideLoading clears it. Condition choices are
 * made on other screens, which write into RestaurantCondition. This activity rereads that object
 * on each search, so no condition travels in an intent. After each favorite change, the whole
 * search runs again.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.restaurants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivityRestaurantsBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListAdapter
import jp.co.torravo.japantripnavigator.ui.searchsort.restaurant.RestaurantSearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant.SelectRestaurantDetailCategoryActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.InfiniteScrollListener
import jp.co.torravo.japantripnavigator.util.RxEventBus

/**
 * Restaurant search of the book tab: the spots found for RestaurantCondition, ten at a time, with
 * the area, kind and sort conditions above the list and a favorite toggle on each row.
 */
class RestaurantActivity : BaseActivity(), RestaurantMvpView {

    /**
     * Injected in onCreate after the content view is set, so it must not be used before that
     * point.
     */
    @Inject lateinit var presenter: RestaurantPresenter
    @Inject lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityRestaurantsBinding
    /**
     * Receives the same spotItems list on every update, so the adapter and this activity share one
     * list object.
     */
    private val adapter = SearchResultListAdapter()
    /**
     * Its size is the offset for the next page, and it only shrinks through showSpots or
     * clearResults.
     */
    private val spotItems = mutableListOf<SpotItem>()
    /**
     * Guards against overlapping requests: set before each search or page request, cleared only in
     * hideLoading.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restaurants)
        // Must come before attachView, because presenter is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.appbar.toolbar)
        title = getString(R.string.home_book_menu_restaurant)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both listeners read the spot from the clicked view's tag, which the adapter sets.
        adapter.onClickListener = View.OnClickListener { v ->
            startActivity(SpotDetailActivity.createSpotIntent(this, SpotItem("", v.tag as Spot)))
        }
        // Checks the current state first, so a tap removes a spot that is already bookmarked and
        // adds one that is not.
        adapter.onClickFavListener = View.OnClickListener { v ->
            val spot = v.tag as Spot
            if (presenter.isSpotBookmarked(spot)) presenter.unbookmarkSpot(SpotItem("", spot))
            else presenter.bookmarkSpot(SpotItem("", spot))
        }

        with(binding.content.contentSpotList) {
            val manager = LinearLayoutManager(this@RestaurantActivity)
            recycler.layoutManager = manager
            // The check on loading keeps further scroll callbacks from requesting another page
            // while one is pending.
            recycler.addOnScrollListener(InfiniteScrollListener(manager) {
                if (!loading) loadNextPage()
            })
            recycler.adapter = adapter
            searchSpotConditionArea.setOnClickListener {
                // All three condition screens share REQUEST_CONDITION, so onActivityResult cannot
                // tell which one returned and simply reruns the search.
                startActivityForResult(SelectAreaActivity.createIntent(this@RestaurantActivity, "HOME_RESTAURANT"), REQUEST_CONDITION)
            }
            searchSpotConditionCategory.setOnClickListener {
                startActivityForResult(SelectRestaurantDetailCategoryActivity.createIntent(this@RestaurantActivity), REQUEST_CONDITION)
            }
            searchSpotConditionSort.setOnClickListener {
                startActivityForResult(RestaurantSearchSortConditionActivity.createIntent(this@RestaurantActivity), REQUEST_CONDITION)
            }
        }
        // Retry repeats the full first-page search rather than the page that failed.
        binding.content.contentConnectionError.retryButton.setOnClickListener { search() }

        search()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The condition screens write RestaurantCondition themselves and report RESULT_OK.
        if (requestCode == REQUEST_CONDITION && resultCode == Activity.RESULT_OK) search()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Refreshes both condition labels from RestaurantCondition and then requests the first page.
     * Example: if the child categories of categoryCode have codes 3 and 5, named Sushi and Ramen,
     * and selectedCodes holds "3" and "5", the label reads "Sushi, Ramen". With nothing selected,
     * or only nameless matches, which mapNotNull drops, the placeholder string is shown instead.
     */
    private fun search() {
        val areaText = RestaurantCondition.searchText
        binding.content.contentSpotList.searchSpotConditionArea.text =
                if (areaText.isNullOrEmpty()) getString(R.string.search_select_area) else areaText
        val kindNames = CategoryStore.getChildCategories(RestaurantCondition.categoryCode)
                .filter { RestaurantCondition.selectedCodes.contains(it.code.toString()) }.mapNotNull { it.name }
        binding.content.contentSpotList.searchSpotConditionCategory.text =
                if (kindNames.isEmpty()) getString(R.string.select_restaurant_kind) else kindNames.joinToString(", ")
        loading = true
        // The whole condition object is passed, so the request reflects whatever the condition
        // screens last wrote.
        presenter.search(RestaurantCondition)
    }

    /**
     * The next page starts after the spots already shown.
     */
    private fun loadNextPage() {
        loading = true
        // Example: with 20 rows loaded, 20 is passed. The offset keeps growing until showSpots or
        // clearResults empties the list.
        presenter.searchPage(RestaurantCondition, spotItems.size)
    }

    /**
     * Replaces the results; addSpots then does the shared work of handing the list over and
     * redrawing it.
     */
    override fun showSpots(spots: List<SpotItem>) {
        spotItems.clear()
        addSpots(spots)
    }

    /**
     * Appends rather than replaces, and notifyDataSetChanged redraws every row, not just the new
     * ones.
     */
    override fun addSpots(spots: List<SpotItem>) {
        spotItems.addAll(spots)
        adapter.spotItems = spotItems
        adapter.notifyDataSetChanged()
    }

    /**
     * Also hides the connection-error panel, so a fresh result starts without a stale error.
     */
    override fun clearResults() {
        spotItems.clear()
        adapter.spotItems = spotItems
        adapter.notifyDataSetChanged()
        binding.content.contentConnectionError.errorLayout.visibility = View.GONE
    }

    override fun showNoResults() {
        binding.content.noData.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.content.noData.visibility = View.GONE
    }

    override fun showLoading() {
        binding.content.progressBar.visibility = View.VISIBLE
    }

    /**
     * Every answer, a failed one too, ends with this, so paging may ask again.
     */
    override fun hideLoading() {
        binding.content.progressBar.visibility = View.GONE
        loading = false
    }

    override fun showSearchError() {
        binding.content.contentConnectionError.errorLayout.visibility = View.VISIBLE
    }

    override fun onFavoriteChanged() {
        // toSpotItems marks favorites by id, so the rows are rebuilt from the next search; the
        // other screens hear of the change through the event bus.
        eventBus.post(CommonNotify(true))
        // Calls search rather than searchPage, so the request starts again from the first page
        // with the current conditions.
        search()
    }

    override fun showAddFavoriteError() {
        Toast.makeText(this, R.string.plan_error_favorites_failed, Toast.LENGTH_LONG).show()
    }

    /**
     * Shares the message used when adding fails, so the user sees the same text for either
     * direction of the toggle.
     */
    override fun showRemoveFavoriteError() {
        Toast.makeText(this, R.string.plan_error_favorites_failed, Toast.LENGTH_LONG).show()
    }

    override fun showFavoriteLimitError() {
        Toast.makeText(this, R.string.error_favorite_add_limit, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * A single code for the area, kind and sort screens, since each one leads to the same new
         * search.
         */
        private const val REQUEST_CONDITION = 70

        /**
         * Carries no extras; the screen builds its state from RestaurantCondition when it is
         * created.
         */
        fun newIntent(context: Context) = Intent(context, RestaurantActivity::class.java)
    }
}
