/*
 * Shows the user's favorite plans in a two-column grid. It loads them through the presenter and
 * asks for further pages when the scroll view reaches its bottom. onCreateView attaches the
 * presenter, wires the adapter, scroll paging, retry and empty-state views, and then starts the
 * first load. The presenter calls back into showPlanItems, appendPlanItems and the show/hide
 * methods. totalCount, token and items hold the paging state, and the adapter holds a copy of
 * items plus a trailing progress stub while more plans remain. A CommonNotify reload event starts
 * a fresh load, and a banner ad is requested once an advertising id arrives.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoritePlansBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class FavoritePlanListFragment : BaseFragment(), FavoritePlanListMvpView {

    @Inject
    lateinit var presenter: FavoritePlanListPresenter
    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: FragmentFavoritePlansBinding
    private lateinit var adapter: FavoritePlanListAdapter
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Total reported by the last full load. It is compared with items.size to decide whether to
     * page further and whether to show the progress stub; appending never changes it.
     */
    private var totalCount = 0
    /**
     * Paging token from the latest response, handed back to loadMorePlans for the next page.
     */
    private var token: String? = null
    private var disposable: Disposable? = null
    /**
     * Only the real plans loaded so far. The adapter always receives copies, so the progress stub
     * never enters this list.
     */
    private var items = mutableListOf<PlanItem>()

    /**
     * One shared instance, so appendPlanItems can remove exactly the stub that showPlanItems
     * added.
     */
    private val progressStub = FavoritePlanListAdapter.ProgressStub()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, because plan clicks are forwarded to it; any other
        // host makes attaching throw.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_favorite_plans, container, false)
        binding = FragmentFavoritePlansBinding.bind(view)

        presenter.attachView(this)
        adapter = FavoritePlanListAdapter()
        adapter.onClickListener = (View.OnClickListener {
            // Clicks that arrive after detach are dropped. Otherwise each item view's tag must
            // hold its PlanItem.
            if (context == null || listener == null) {
                return@OnClickListener
            }

            listener!!.onPlanItemClick(it.tag as PlanItem)
        })

        // Once the bottom is reached, load up to 10 more plans
        binding.content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (!binding.content.canScrollVertically(1)) {
                // Example: totalCount 25 with 20 loaded gives diff 5, so 5 are requested; with 10
                // loaded, diff 15 is capped to 10. Repeated bottom events while a page is loading
                // are ignored by the presenter.
                val diff = totalCount - items.size
                if (diff > 0) {
                    val count = if (diff > 10) 10 else diff
                    presenter.loadMorePlans(count, token)
                }
            }
        })

        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = GridLayoutManager(context, 2)
        binding.recycler.adapter = adapter
        // The retry button posts a reload event, which the subscription below turns into
        // loadPlans.
        binding.connectionError.retryButton.setOnClickListener { eventBus.post(CommonNotify(true)) }

        // Missing arguments count as false, which hides the no-data button.
        val isResearchEnabled = arguments?.getBoolean("IS_ENABLE_RESEARCH", false) ?: false
        binding.noData.noDataImage.setImageResource(R.drawable.bg_favorite)
        binding.noData.noDataText.visibility = View.GONE
        binding.noData.noDataButton.text = getString(R.string.favorite_to_plan_list)
        binding.noData.noDataButton.setOnClickListener {
            context?.let { it.startActivity(DayTripPlanListActivity.createIntent(it)) }
        }
        binding.noData.noDataButton.visibility = if (isResearchEnabled) View.VISIBLE else View.GONE
        // This must run after attachView, because the presenter checks that a view is attached.
        presenter.loadPlans()

        // A new subscription is made for each created view and is disposed in onDestroyView.
        disposable = eventBus.observeEvents(CommonNotify::class.java).subscribe(Consumer {
            if (it.reload) {
                presenter.loadPlans()
            }
        })

        binding.adView.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.layoutAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                binding.layoutAdView.visibility = View.GONE
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

        })

        // The ad is requested only after the presenter returns an advertising id. layoutAdView is
        // shown on load and hidden on failure.
        if (arguments?.getBoolean("IS_SHOW_BANNER", false) == true) {
            presenter.loadAdvertisingId()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.analyticsHelper?.trackFavoritePlans()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching also disposes the presenter's running requests, so no callback touches this
        // view after it is destroyed.
        presenter.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    override fun showPlanItems(totalCount: Int, planItems: List<PlanItem>, token: String?) {
        this.totalCount = totalCount
        this.token = token
        // Replaces all paging state. Example: total 25 with 10 plans gives the adapter 10 plans
        // plus the stub, 11 entries in all.
        this.items = planItems.toMutableList()
        adapter.items = this.items.toMutableList()
        if (this.items.size < totalCount) {
            adapter.items.add(progressStub)
        }
        adapter.notifyDataSetChanged()
        binding.recycler.visibility = View.VISIBLE
    }

    override fun appendPlanItems(addPlanItems: List<PlanItem>, token: String?) {
        this.token = token
        adapter.items.remove(progressStub)
        items.addAll(addPlanItems)
        // Rebuilds the adapter list from items. Example: 20 of 25 loaded keeps the stub at the
        // end; 25 of 25 leaves it off.
        adapter.items = items.toMutableList()
        if (items.size < totalCount) {
            adapter.items.add(progressStub)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    override fun showNoData() {
        // Only the adapter is cleared; items, totalCount and token keep their values until the
        // next full load.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        binding.recycler.visibility = View.GONE
        binding.noData.root.setVisible(true)
        binding.createPlanButton.visibility = View.GONE
    }

    override fun hideNoData() {
        binding.noData.root.setVisible(false)
    }

    override fun showConnectionError() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        binding.connectionError.errorLayout.setVisible(true)
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.setVisible(false)
    }

    override fun onIdReceived(id: String) {
        // The id value itself is unused; its arrival only triggers the ad request.
        loadAd()
    }

    private fun loadAd() {
        val builder = PublisherAdRequest.Builder()
        with(builder) {
            // Targets the ad by the app's language code under the key "lng". The force-unwrapped
            // context means the fragment must be attached.
            addCustomTargeting("lng", JtbApplication.getInstance(context!!)
                .appComponent.preferencesHelper().appLanguage.code)
        }
        binding.adView.loadAd(builder.build())
    }

    interface OnFragmentInteractionListener {
        fun onPlanItemClick(plan: PlanItem)
    }

    companion object {
        /**
         * Both flags go into the arguments and are read back in onCreateView.
         */
        fun newInstance(isEnabledResearch: Boolean, isShowBanner: Boolean) =
            FavoritePlanListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_ENABLE_RESEARCH", isEnabledResearch)
                    putBoolean("IS_SHOW_BANNER", isShowBanner)
                }
            }
    }
}
