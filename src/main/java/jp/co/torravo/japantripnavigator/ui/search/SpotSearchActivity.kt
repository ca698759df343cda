/*
 * Runs the spot search screen: it lists categories loaded by the presenter and a fixed set of
 * popular areas, and offers freeword input, area selection, a chat entry and a banner ad. Every
 * search path writes its criteria into the shared SpotSearchCondition.instance and then calls
 * startSearchResultList, which reads the keyword from there. The presenter is attached in onCreate
 * and detached in onDestroy, and it reports back through showCategories, showEmpty and showId.
 * Chat replies from the event bus are applied only between onStart and onStop. Results from the
 * freeword screen (code 100) and the area screen (code 101) go through ActivityResult to the
 * annotated handlers.
 */
package jp.co.torravo.japantripnavigator.ui.search

import android.app.Activity
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.SearchCategory
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.data.store.CategoryStore.StoredCategory
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotSearchBinding
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SpotSearchActivity : BaseActivity(), SearchMvpView {

    @Inject
    lateinit var presenter: SearchPresenter

    @Inject
    lateinit var eventBus: RxEventBus

    @Inject
    internal lateinit var dataManager: DataManager

    /**
     * Holds the event-bus subscription made in onStart; onStop disposes it, and each onStart
     * replaces it.
     */
    private var disposable: Disposable? = null

    private lateinit var binding: ActivitySpotSearchBinding

    private lateinit var categoryAdapter: SearchCategoryAdapter

    private lateinit var areaAdapter: SearchAreaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter and the other lateinit fields throw if they
        // are read before it.
        activityComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_spot_search)
        // The binding is set before attachView, so presenter callbacks that touch views find it
        // ready.
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.spot_search_title)

        // Items count as the same row when categoryCode matches, and as unchanged when data-class
        // equality holds; this lets submitList update only the rows that changed.
        categoryAdapter = SearchCategoryAdapter(this, object : DiffUtil.ItemCallback<SearchCategory>() {
            override fun areItemsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean =
                oldItem.categoryCode == newItem.categoryCode

            override fun areContentsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean =
                oldItem == newItem
        })
        areaAdapter = SearchAreaAdapter(this, object : DiffUtil.ItemCallback<Area>() {
            override fun areItemsTheSame(oldItem: Area, newItem: Area): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Area, newItem: Area): Boolean =
                oldItem == newItem
        })

        categoryAdapter.onClickListener = View.OnClickListener { v ->
            val category = v.tag as SearchCategory
            SpotSearchCondition.instance.clearAll()
            SpotSearchCondition.instance.secondaryId = ""
            SpotSearchCondition.instance.secondaryLabel = ""
            SpotSearchCondition.instance.secondaryIds.clear()
            // When categoryCode is null, the condition is still cleared but no search starts.
            category.categoryCode?.let {
                SpotSearchCondition.instance.primaryId = it
                // The hotel category takes the generic "other" label instead of its own name.
                if (category.categoryCode == StoredCategory.HOTEL.code) SpotSearchCondition.instance.primaryLabel = getString(R.string.common_category_other)
                else SpotSearchCondition.instance.primaryLabel = category.name
                SpotSearchCondition.instance.primaryIds.clear()
                SpotSearchCondition.instance.keyword = ""
                startSearchResultList()
            }
        }

        binding.searchCategoryList.adapter = categoryAdapter
        // The answer comes back through showCategories on success or showEmpty on failure.
        presenter.loadCategories()

        binding.otherAreasButton.setOnClickListener { v ->
            // 条件、フリーワードをクリア
            SpotSearchCondition.instance.clearAll()
            SpotSearchCondition.instance.secondaryId = ""
            SpotSearchCondition.instance.secondaryLabel = ""
            SpotSearchCondition.instance.secondaryIds.clear()
            SpotSearchCondition.instance.primaryId = ""
            SpotSearchCondition.instance.primaryLabel = ""
            SpotSearchCondition.instance.primaryIds.clear()
            SpotSearchCondition.instance.keyword = ""
            // selectedAreaCondition never reads the returned Intent; on RESULT_OK it searches with
            // whatever SpotSearchCondition holds at that moment.
            val intent = SelectAreaActivity.createIntent(this, "SPOT")
            startActivityForResult(intent, 101)
        }
        // Retry runs the same load as the first attempt, so success or failure is shown through
        // the same callbacks.
        binding.connectionError.retryButton.setOnClickListener { presenter.loadCategories() }

        binding.searchArea.setOnClickListener {
            // Request code 100 routes the result to reloadFreewordSearch; the input starts empty.
            startActivityForResult(FreewordInputActivity.createIntent(this, ""), 100)
        }
        binding.miko.root.setOnClickListener {
            // Miko is marked as accessed and the greeting is restored before the chat opens.
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.home_miko_message)
            startActivity(ChatActivity.createIntent(this))
        }

        // The ad container is shown only after an ad loads and is collapsed with GONE when loading
        // fails, so it takes no space.
        binding.adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.layoutAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: Int) {
                super.onAdFailedToLoad(error)
                binding.layoutAdView.visibility = View.GONE
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
        // The presenter answers through showId, which starts the actual ad request.
        presenter.loadAdId()
    }

    override fun onStart() {
        super.onStart()
        // Replies are observed on the main thread because the handler writes to a TextView.
        disposable = eventBus.observeEvents(CogbotService.Reply::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { reply ->
                if (reply?.type == "proactive") {
                    // Only proactive replies aimed at this screen, at "all", or with no target are
                    // shown; a reply with targetView "HomeViewController" is ignored, and a reply
                    // with null text is neither shown nor stored.
                    if (reply.targetView == "SearchViewController" || reply.targetView.isNullOrEmpty() || reply.targetView == "all") {
                        reply.text?.let { text ->
                            binding.miko.mikoMessageText.text = text
                            (application as JtbApplication).cogbotService.addReplyMessage(reply)
                        }
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sends each result to the @OnActivityResult method whose requestCode matches.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 100)
    fun reloadFreewordSearch(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // A picked autocomplete item opens its detail screen at once and leaves the search
            // condition untouched.
            val item: SpotItem? = data?.getParcelableExtra("extra.autocomplete.item")
            if (null != item) {
                startActivity(SpotDetailActivity.createSpotIntent(this, item))
                return
            }
            val history = data?.getStringExtra("extra.history.word") ?: ""
            val freeword = data?.getStringExtra("extra.input.freeword")

            SpotSearchCondition.instance.clearAll()
            SpotSearchCondition.instance.secondaryId = ""
            SpotSearchCondition.instance.secondaryLabel = ""
            SpotSearchCondition.instance.secondaryIds.clear()
            SpotSearchCondition.instance.primaryId = ""
            SpotSearchCondition.instance.primaryLabel = ""
            SpotSearchCondition.instance.primaryIds.clear()

            // A history word wins over typed text; with history "" and freeword "Kyoto" the
            // keyword becomes "Kyoto", and if both are empty it is "".
            SpotSearchCondition.instance.keyword = if (history.isNotEmpty()) history else if (freeword.isNullOrEmpty()) "" else freeword
            startSearchResultList()
        }
    }

    @OnActivityResult(requestCode = 101)
    fun selectedAreaCondition(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            startSearchResultList()
        }
    }

    override fun onResume() {
        super.onResume()

        // The safe call skips tracking when analyticsHelper is null.
        analyticsHelper?.trackSpotSearch()
    }

    override fun onStop() {
        super.onStop()
        // After this point no replies update the greeting until the next onStart subscribes again.
        RxUtil.disposeIfActive(disposable)
    }

    override fun onDestroy() {
        // The view is detached before super so presenter callbacks stop before the activity is
        // torn down.
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Called from showCategories, so each successful load resubmits the areas and replaces the
     * click listener.
     */
    private fun setupPopularAreas() {
        binding.spotSearchPopularAreas.visibility = View.VISIBLE
        areaAdapter.submitList(createPopularAreas())
        areaAdapter.onClickListener = View.OnClickListener { v ->
            val area = v.tag as Area
            SpotSearchCondition.instance.clearAll()
            // An area with a null code clears the condition but starts no search.
            area.code?.let {
                SpotSearchCondition.instance.secondaryId = it
                SpotSearchCondition.instance.secondaryLabel = area.name
                SpotSearchCondition.instance.secondaryIds.clear()
                SpotSearchCondition.instance.primaryId = ""
                SpotSearchCondition.instance.primaryLabel = ""
                SpotSearchCondition.instance.primaryIds.clear()
                SpotSearchCondition.instance.keyword = ""
                startSearchResultList()
            }
        }
        binding.spotSearchPopularAreas.adapter = areaAdapter
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showEmpty() {
        binding.spotSearchContainer.visibility = View.GONE
        binding.connectionError.errorLayout.visibility = View.VISIBLE
    }

    /**
     * Only hides the error layout; the category list itself is left as it is.
     */
    override fun clearCategories() {
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    override fun showCategories(list: List<Category>) {
        binding.spotSearchContainer.visibility = View.VISIBLE
        setupPopularAreas()
        // CategoryStore must be initialised from the list before getTopCategories is read below.
        CategoryStore.initCategories(this, list)
        binding.searchCategoryList.visibility = View.VISIBLE
        val storeCategories = CategoryStore.getTopCategories()
        val items = mutableListOf<SearchCategory>()
        for (category in storeCategories) {
            items.add(SearchCategory(category.name, 0, category.code.toString()))
        }
        categoryAdapter.submitList(items.toMutableList())
        binding.searchCategoryList.adapter = categoryAdapter
    }

    private fun createPopularAreas(): List<Area> {
        val pop = mutableListOf<Area>()
        // Each entry uses the same string for id and code, so these rows always have a non-null
        // code for the click handler and are matched by id in the DiffUtil callback.
        pop.add(Area("01", "01", getString(R.string.spot_search_pop_1), "", "", null, 2, 2, null, null, null, null))
        pop.add(Area("13", "13", getString(R.string.spot_search_pop_2), "", "", null, 2, 2, null, null, null, null))
        pop.add(Area("27", "27", getString(R.string.spot_search_pop_3), "", "", null, 2, 2, null, null, null, null))
        pop.add(Area("26", "26", getString(R.string.spot_search_pop_4), "", "", null, 2, 2, null, null, null, null))
        pop.add(Area("40", "40", getString(R.string.spot_search_pop_5), "", "", null, 2, 2, null, null, null, null))
        pop.add(Area("47", "47", getString(R.string.spot_search_pop_6), "", "", null, 2, 2, null, null, null, null))
        return pop
    }

    private fun startSearchResultList() {
        // The flag is true only when a keyword is set; the category and area paths clear the
        // keyword and pass false, and a freeword search for "Kyoto" passes true.
        val intent = SearchResultListActivity.createSearchableIntent(this, SpotSearchCondition.instance.keyword.isNotEmpty())
        val handler = Handler()
        // The launch is posted to this thread's message queue, so it runs after the current click
        // or result callback returns.
        handler.post { startActivity(intent) }
    }

    /**
     * Receiving the ad id only triggers loadAd, which builds its request without using the id.
     */
    override fun showId(id: String) {
        loadAd()
    }

    private fun loadAd() {
        val builder = PublisherAdRequest.Builder()
        // The request is tagged with key "lng" set to the app's current language code from
        // preferences.
        builder.addCustomTargeting("lng", JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.code)
        val adRequest = builder.build()
        binding.adView.loadAd(adRequest)
    }

    companion object {

        /**
         * Builds a plain explicit Intent; the screen needs no extras.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, SpotSearchActivity::class.java)
    }
}
