/*
 * Shows a two-column grid of tour search results for the shared HomeTourCondition, fetching the
 * first page through the presenter and later pages as the list scrolls. The presenter reports back
 * through the HomeTourMvpView callbacks (showTours, appendTours, showError, showEmptyMessage,
 * hideLoading and others), and these update the shared tour list and the flags that gate paging.
 * The type and area screens return through onActivityResult, and a confirmed change triggers
 * restartSearch. restartSearch re-creates the scroll listener, refreshes the condition labels,
 * resets paging and searches again.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import io.reactivex.disposables.Disposable

import java.net.URL

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.data.model.TourItem
import jp.co.torravo.japantripnavigator.databinding.ActivityTourAndActivitiesBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.widget.InfiniteScrollListener
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.IntentUtil
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class TourAndActivitiesActivity : BaseActivity(), HomeTourMvpView {

    lateinit var presenter: HomeTourPresenter

    private lateinit var binding: ActivityTourAndActivitiesBinding
    private lateinit var adapter: HomeTourAdapter
    /**
     * Paging token from the latest page. It stays null until the first showTours, so the scroll
     * listener does nothing before that.
     */
    private var token: String? = null
    private var disposable: Disposable? = null
    /**
     * True while a first-page search is running. appendTours ignores pages that arrive while it is
     * set.
     */
    private var loading: Boolean = false
    private var loadingNextPage: Boolean = false
    /**
     * Set to false once paging should stop, and reset only by restartSearch.
     */
    private var hasMore: Boolean = true
    /**
     * Holds every page loaded so far. The adapter is given this same list, so changes here show
     * after notifyDataSetChanged.
     */
    private val tours: MutableList<TourItem> = mutableListOf()

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TourAndActivitiesActivity::class.java)
    }

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tour_and_activities)

        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)

        title = getString(R.string.searchTourResultNavigationTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = HomeTourAdapter().apply {
            onClickListener = View.OnClickListener {
                // The adapter must set a Tour as the clicked view's tag, or this cast throws.
                val tour = it.tag as Tour
                tour.tourUrl?.let {
                    startActivity(IntentUtil.createUrlIntent(it))
                    analyticsHelper?.trackExternalLink(AdobeAnalyticsPages.TOUR_AND_ACTIVITIES_SEARCH_RESULT.pageId, it, URL(it).host)
                }
            }
        }

        binding.connectionError.retryButton.setOnClickListener {
            loading = true
            updateConditionLabels()
            presenter.search(HomeTourCondition)
        }

        binding.hometourConditionType.setOnClickListener {
            // Request code 40 is routed to reloadHomeTour.
            startActivityForResult(HomeTourConditionActivity.createIntent(this), 40)
        }

        binding.hometourConditionArea.setOnClickListener {
            val intent = SelectAreaActivity.createIntent(this, "HOME_TOUR")
            // Request code 60 is routed to reloadHomeTourArea.
            startActivityForResult(intent, 60)
        }

        binding.miko.root.setOnClickListener {
            // 会話とリセット
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.homeTourMikoMessageAfterCancel)
            // ChatActivityを表示
            startActivity(ChatActivity.createIntent(this))
        }

        setupRecyclerView()
        startSearch()
        updateConditionLabels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the library, which calls the method in this class annotated with the
        // matching request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 40)
    fun reloadHomeTour(resultCode: Int) {
        // Only a confirmed change reloads. A cancel keeps the current results.
        if (resultCode == Activity.RESULT_OK) {
            restartSearch()
        }
    }

    @OnActivityResult(requestCode = 60)
    fun reloadHomeTourArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            restartSearch()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackTourAndActivitiesSearchResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    @Suppress("MagicNumber")
    private fun setupRecyclerView() {
        binding.recycler.apply {
            setHasFixedSize(true)

            val gridLayoutManager = GridHomeTabLayoutManager(context, 2)
            layoutManager = gridLayoutManager
            // setup runs again on every reload, so drop the previous paging listener
            clearOnScrollListeners()
            addOnScrollListener(InfiniteScrollListener(gridLayoutManager) {
                // A next page is requested only when no search is running and paging is not
                // exhausted. The token check below also skips it before the first page arrives.
                if (!loading && !loadingNextPage && hasMore) {
                    token?.let {
                        loadingNextPage = true
                        presenter.loadNextPage(HomeTourCondition, it)
                    }
                }
            })
        }
        binding.recycler.adapter = adapter
    }

    private fun updateConditionLabels() {
        // An empty subKeyword shows the generic area prompt instead of an area name.
        binding.hometourConditionArea.text = if (HomeTourCondition.subKeyword.isEmpty()) getString(R.string.homeTourAreaCondition) else HomeTourCondition.subKeyword
        binding.hometourConditionType.text = HomeTourCondition.conditionType.getDisplayName(this)
    }

    private fun startSearch() {
        loading = true
        // Cleared first because showTours appends to this list instead of replacing it.
        tours.clear()
        presenter.search(HomeTourCondition)
    }

    private fun restartSearch() {
        setupRecyclerView()
        updateConditionLabels()

        // Cleared because the previous condition may have ended paging.
        hasMore = true
        startSearch()
    }

    @Suppress("MagicNumber")
    override fun showTours(tours: List<TourItem>, token: String) {
        binding.recycler.setVisible(true)
        this.token = token
        // Appends rather than replaces, so the list must already be empty for a fresh search, as
        // startSearch ensures.
        this.tours.addAll(tours)
        adapter.tourItems = this.tours
        adapter.notifyDataSetChanged()
        loading = false
        hideEmptyMessage()
        hideError()
        analyticsHelper?.trackTourAndActivitiesSearchResult(AdobeAnalyticsPages.TOUR_AND_ACTIVITIES_SEARCH_RESULT.pageId, true)
    }

    override fun appendTours(tours: List<TourItem>, token: String) {
        loadingNextPage = false
        // If a new first-page search started while this page was loading, the page is dropped so
        // old results do not mix into the new search.
        if (!loading) {
            // 10件未満はページング処理不要
            if (this.tours.size > 9) {
                this.tours.addAll(tours)
                // API無限ループ問題回避
                if (this.token == token) {
                    hasMore = false
                }

                this.token = token
            } else {
                hasMore = false
            }
            // Runs in both branches, so the adapter always reflects the list after a page arrives.
            adapter.tourItems = this.tours
            adapter.notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        loading = false
        // Clearing both flags here lets the scroll listener request again after a call finishes.
        loadingNextPage = false
        binding.progressBar.setVisible(false)
    }

    override fun showLoading() {
        binding.progressBar.setVisible(true)
    }

    override fun showError() {
        binding.recycler.setVisible(false)
        binding.connectionError.errorLayout.setVisible(true)
        // エラー発生時は再度ロードできるように
        loading = false
        loadingNextPage = false
    }

    private fun hideError() {
        binding.connectionError.errorLayout.setVisible(false)
    }

    override fun clearTours() {
        tours.clear()
        adapter.tourItems = tours
        adapter.notifyDataSetChanged()
        hideError()
    }

    @Suppress("MagicNumber")
    override fun showEmptyMessage() {
        // The results are cleared so the empty message is not shown above old tours.
        tours.clear()
        adapter.tourItems = tours
        adapter.notifyDataSetChanged()
        binding.noData.setVisible(true)
        loading = false

        analyticsHelper?.trackTourAndActivitiesSearchResult(AdobeAnalyticsPages.TOUR_AND_ACTIVITIES_SEARCH_RESULT.pageId, false)
    }

    override fun hideEmptyMessage() {
        binding.noData.setVisible(false)
    }
}
