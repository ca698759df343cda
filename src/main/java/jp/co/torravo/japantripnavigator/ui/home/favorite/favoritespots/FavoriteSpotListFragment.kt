/*
 * Shows the user's favorite spots as a paged list, with panels for loading, no data, connection
 * errors and a banner ad. When the view is created it attaches the presenter, which calls back
 * into showSpots, addSpots and the show/hide methods. Reaching the bottom of the scroll view asks
 * for up to 10 more spots, passing the token from the last response. While more spots remain, a
 * ProgressStub sits at the end of the adapter rows. A CommonNotify reload event restarts the
 * first-page load, and the ad is requested only after the presenter returns an id.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoriteSpotsBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class FavoriteSpotListFragment : BaseFragment(), FavoriteSpotListMvpView {

    @Inject lateinit var presenter: FavoriteSpotListPresenter
    @Inject lateinit var eventBus: RxEventBus

    companion object {
        fun newInstance(): FavoriteSpotListFragment {
            val fragment = FavoriteSpotListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentFavoriteSpotsBinding

    private lateinit var adapter: SpotListAdapter

    private var listener: OnFragmentInteractionListener? = null

    /**
     * Total count reported with the first page; compared with spotItems.size to decide whether
     * more pages exist.
     */
    private var total: Int = 0

    /**
     * Paging token from the latest response, handed back on the next loadMoreSpots call.
     */
    private var token: String? = null

    private var disposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, or attaching fails at once with a
        // RuntimeException.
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
        // Injection happens here so that presenter and eventBus are set before onCreateView uses
        // them.
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_favorite_spots, container, false)
        binding = FragmentFavoriteSpotsBinding.bind(view)

        presenter.attachView(this)

        adapter = SpotListAdapter()
        // Each row's tag holds its SpotItem, which goes to the host only while the fragment is
        // attached.
        adapter.onClickListener = (View.OnClickListener { v ->
            if (context != null && listener != null) {
                val item = v?.tag as SpotItem
                listener!!.onSpotSelected(item)
            }
        })

        binding.content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener
        { _, _, _, _, _ ->
            if (!binding.content.canScrollVertically(1)) {
                // For example, with total 25 and 10 spots shown, loadCount is 15 and 10 are
                // requested; at 20 shown, the remaining 5 are requested.
                val loadCount = total - spotItems.size
                if (loadCount > 0) {
                    presenter.loadMoreSpots(if (loadCount > 10) 10 else loadCount,
                            token)
                }
            }
        })
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter

        // The retry button does not call the presenter directly; it posts a reload event, which
        // the subscription below turns into loadSpots.
        binding.connectionError.retryButton.setOnClickListener {
            eventBus.post(CommonNotify(true))
        }

        // The empty state drops its text and offers a button that opens spot search.
        binding.noData.run {
            noDataImage.setImageResource(R.drawable.img_begin_favorite)
            noDataText.visibility = View.GONE
            noDataButton.text = getString(R.string.send_spot_button)
            noDataButton.setOnClickListener {
                context?.let {
                    it.startActivity(SpotSearchActivity.createIntent(it))
                }
            }
        }

        // The first page loads right away; later reloads come only through the event bus.
        presenter.loadSpots()

        disposable = eventBus.observeEvents(CommonNotify::class.java)
                .subscribe(Consumer { notify ->
                    if (notify.reload) {
                        presenter.loadSpots()
                    }
                })

        // The ad container appears only after an ad loads and is hidden again if loading fails.
        binding.adView.let { adView ->
            adView.adListener = object : AdListener() {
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
            }
        }
        // The ad request itself waits for onIdReceived.
        presenter.loadAdId()
        return view
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity)?.analyticsHelper?.trackFavoriteSpots()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Disposing here stops later reload events from calling the presenter after the view is
        // gone.
        RxUtil.disposeIfActive(disposable)
    }

    /**
     * Holds only real spots, never the stub, so its size can be compared with total.
     */
    private var spotItems: MutableList<SpotItem> = ArrayList()

    private val progressStub = ProgressStub()

    override fun showSpots(total: Int, spotItems: List<SpotItem>, token: String?) {
        binding.recycler.visibility = View.VISIBLE
        this.total = total
        this.token = token
        this.spotItems = spotItems.toMutableList()

        // The adapter gets its own copy, so adding the stub does not change spotItems. With total
        // 25 and 10 items, the adapter shows 11 rows.
        adapter.items = this.spotItems.toMutableList()
        if (this.spotItems.size < this.total) {
            adapter.items.add(progressStub)
        }
        adapter.notifyDataSetChanged()
    }

    override fun addSpots(addSpotItems: List<SpotItem>, token: String?) {
        this.token = token
        // The adapter list is rebuilt from spotItems, so the stub comes back only while
        // spotItems.size is still below total.
        adapter.items.remove(progressStub)
        spotItems.addAll(addSpotItems)
        adapter.items = spotItems.toMutableList()
        if (spotItems.size < total) {
            adapter.items.add(progressStub)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        binding.progressBar.setVisible(true)
    }

    override fun hideLoading() {
        binding.progressBar.setVisible(false)
    }

    /**
     * Besides clearing the rows, the empty state also hides the create-plan button.
     */
    override fun showNoData() {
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

    /**
     * The id value is not used; its arrival only triggers the ad request.
     */
    override fun onIdReceived(id: String) {
        loadAd()
    }

    private fun loadAd() {
        // The request is targeted with the app language code stored in preferences under the key
        // "lng".
        binding.adView.loadAd(PublisherAdRequest.Builder().apply {
            addCustomTargeting("lng",
                    JtbApplication.getInstance(context!!).appComponent.preferencesHelper().appLanguage.code)
        }.build())
    }

    interface OnFragmentInteractionListener {

        fun onSpotSelected(spotItem: SpotItem)
    }

}
