/*
 * Builds the Book tab from four parts: a three-column menu grid, a topics list, a header banner
 * pager and a recommended-tours strip. The injected presenter is attached in onCreateView, asked
 * to load categories and recommendations, and detached in onDestroyView. The presenter calls back
 * through the BookMvpView methods to fill the tour list, store categories and switch the progress,
 * error and list views. Before starting the next screen, menu taps reset or fill shared search
 * condition objects, while topic taps open an external URL and log it.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.net.URL
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.BannerData
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.data.store.BannerDataStore
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.FragmentBookBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.home.book.bookmenu.BookMenu
import jp.co.torravo.japantripnavigator.ui.home.book.bookmenu.BookMenuGridItem
import jp.co.torravo.japantripnavigator.ui.home.book.bookmenu.BookMenuItemTapListener
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantActivity
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu.BookTopicsMenu
import jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu.BookTopicsMenuItem
import jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu.BookTopicsMenuItemTapListener
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourAndActivitiesActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.IntentUtil

/**
 * Book tab screen: a menu grid, a topics list, a header banner pager and recommended tours. It is
 * its own tap listener for both menus: onBookMenuTapped handles the grid and onMenuTapped handles the
 * topics.
 */
class BookFragment : BaseFragment(), BookMvpView, BookMenuItemTapListener, BookTopicsMenuItemTapListener {

    companion object {

        fun newInstance(): BookFragment {
            return BookFragment()
        }
    }

    /**
     * Injected in onCreate, so it is ready before onCreateView calls attachView and the load
     * methods.
     */
    @Inject
    lateinit var presenter: BookPresenter

    /**
     * Assigned in onCreateView; every BookMvpView callback below reads it.
     */
    private lateinit var binding: FragmentBookBinding
    /**
     * Set to this fragment in onResume and cleared in onPause; each rebuild in onResume gives new
     * items whatever value is held at that moment.
     */
    private var menuTapListener: BookMenuItemTapListener? = null
    private var topicsTapListener: BookTopicsMenuItemTapListener? = null
    /**
     * Created once per fragment instance and kept across view recreation; update replaces their
     * contents.
     */
    private val menuAdapter = GroupAdapter<GroupieViewHolder>()
    private val topicsAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_book, container, false)
        this.binding = FragmentBookBinding.bind(view)

        // Attached only after binding is set, because the loads started next call back into
        // methods that read binding.
        presenter.attachView(this)
        presenter.loadCategoryMasterList()
        presenter.planRecommendation()

        // The grid uses three columns. Removing the item animators means the update calls in
        // onResume swap items without change animations.
        binding.bookMenuRecycler.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        binding.bookMenuRecycler.adapter = menuAdapter
        binding.bookMenuRecycler.itemAnimator = null
        binding.topicRecycler.adapter = topicsAdapter
        binding.topicRecycler.itemAnimator = null

        // If there is no context, the whole banner setup is skipped and the pager keeps its layout
        // defaults.
        context?.let { context ->
            val bannerItems = BannerDataStore.getBanners()
            // The pager is shown and the static header hidden whether or not the store has
            // banners.
            binding.pager.visibility = View.VISIBLE
            binding.headerImage.visibility = View.GONE

            if (!bannerItems.isNullOrEmpty()) {
                binding.pager.adapter = BookHeaderImagePagerAdapter(context, bannerItems)
                binding.indicator.setViewPager(binding.pager)

                // The indicator is hidden for a single page: with one banner it is GONE, and with
                // two or more it stays visible.
                if (bannerItems.size == 1) {
                    binding.indicator.visibility = View.GONE
                }
            } else {
                // When the store returns null or an empty list, a single banner built from string
                // resources is shown with no indicator.
                val imageUrl = getString(R.string.book_tmp_sky_hop_image_url)
                val linkUrl = getString(R.string.book_tmp_sky_hop_url)
                val dummyBannerItem = listOf(BannerData(imageUrl, linkUrl))
                binding.pager.adapter = BookHeaderImagePagerAdapter(context, dummyBannerItem)
                binding.indicator.setViewPager(binding.pager)
                binding.indicator.visibility = View.GONE
            }
        }

        // Retry only requests recommendations again; it does not reload the category master list.
        binding.recommendationConnectionError.retryButton.setOnClickListener {
            presenter.planRecommendation()
        }

        return view
    }

    /**
     * Both lists are rebuilt from the enum values on every resume, so their order follows enum
     * declaration order.
     */
    override fun onResume() {
        super.onResume()
        menuTapListener = this
        topicsTapListener = this
        val menuItems = mutableListOf<BookMenuGridItem>()
        // Each BookMenu value yields one grid item, but only while a context exists; without a
        // context the list stays empty and update clears the grid.
        for (item in BookMenu.values()) {
            context?.let { context ->
                val listener = menuTapListener
                listener?.let {
                    menuItems.add(BookMenuGridItem(context, item, listener))
                }
            }
        }
        menuAdapter.update(menuItems)
        val topicsItems = mutableListOf<BookTopicsMenuItem>()
        for (item in BookTopicsMenu.values()) {
            context?.let { context ->
                val listener = topicsTapListener
                listener?.let {
                    topicsItems.add(BookTopicsMenuItem(context, item, listener))
                }
            }
        }
        // After both adapters are updated, a Book top page view is tracked on every resume.
        topicsAdapter.update(topicsItems)
        (activity as? BaseActivity)?.analyticsHelper?.trackBookTop()
    }

    override fun onPause() {
        super.onPause()
        menuTapListener = null
        topicsTapListener = null
    }

    /**
     * The presenter is detached before super so that later presenter callbacks do not reach a
     * torn-down view.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onBookMenuTapped(index: Int) {
        // The index is mapped through BookMenu.findByIndex. Unhandled entries do nothing.
        when (BookMenu.findByIndex(index)) {
            // clearAll runs first because it would wipe the hotel category, label and nearby flag
            // that are set next for the results list.
            BookMenu.HOTEL -> {
                SpotSearchCondition.clearAll()
                SpotSearchCondition.primaryId = CategoryStore.StoredCategory.HOTEL.code
                SpotSearchCondition.primaryLabel = getString(CategoryStore.StoredCategory.HOTEL.nameResId)
                SpotSearchCondition.nearbyOnly = false
                context?.let {
                    startActivity(SearchResultListActivity.createIntent(it, false, getString(R.string.book_hotel), true))
                }
            }
            // The restaurant and tour branches reset their shared condition objects, so each
            // opened screen starts from default conditions.
            BookMenu.RESTAURANT -> {
                RestaurantCondition.reset()
                context?.let {
                    startActivity(RestaurantActivity.newIntent(it))
                }
            }
            BookMenu.TOUR_AND_ACTIVITIES -> {
                HomeTourCondition.reset()
                context?.let {
                    startActivity(TourAndActivitiesActivity.newIntent(it))
                }
            }
            else -> {
                // DO NOTHING
            }
        }
    }

    /**
     * The topic index maps to a URL resource, which is opened externally. The same string is
     * parsed with java.net.URL to get the host reported to analytics.
     */
    override fun onMenuTapped(index: Int) {
        val menu = BookTopicsMenu.fromIndex(index)
        val url = getString(menu.urlResId)
        startActivity(IntentUtil.createUrlIntent(url))
        (activity as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                pageID = AdobeAnalyticsPages.BOOK_TOP.pageId,
                linkPath = url,
                hostName = URL(url).host)
    }

    /**
     * A new adapter is created on each call. Tapping a tour opens its tourUrl, and tours whose URL
     * is null ignore taps.
     */
    override fun showRecommendationTours(tourList: List<Tour>) {
        context?.let {
            val adapter = TourHorizontalRecyclerAdapter(it, tourList, listener = { item ->
                val url = item.tourUrl
                url?.let {
                    startActivity(IntentUtil.createUrlIntent(it))
                }
            })
            binding.planRecommendationList.adapter = adapter
        }
    }

    /**
     * This method and the two below map true to VISIBLE and false to GONE, so hidden views take no
     * layout space.
     */
    override fun setRecommendationVisible(visible: Boolean) {
        binding.planRecommendationContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The loaded list is handed to CategoryStore only while a context exists; otherwise the result
     * is dropped.
     */
    override fun showCategories(categoryList: List<Category>) {
        context?.let {
            CategoryStore.initCategories(it, categoryList)
        }
    }

    override fun setConnectionErrorVisible(visible: Boolean) {
        binding.recommendationConnectionError.errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.recommendationProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
