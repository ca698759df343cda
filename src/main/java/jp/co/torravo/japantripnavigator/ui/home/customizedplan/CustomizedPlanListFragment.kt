/*
 * Shows the user's plans in a two-column grid and loads further pages when the scroll view reaches
 * its bottom. The presenter drives the screen through the view callbacks here: the full first
 * page, appended pages, progress, empty and error states, and recommendations. The loaded plans,
 * the paging token and the total count are kept as fields and read by the scroll listener to size
 * the next request. When there are no plans, recommended spots are shown, and a spot picked there
 * comes back as an activity result that opens plan creation with that spot.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.FragmentCustomizedPlansBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotHorizontalRecyclerAdapter
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class CustomizedPlanListFragment : BaseFragment(), CustomizedPlanListMvpView {
    @Inject
    lateinit var presenter: CustomizedPlanListPresenter

    @Inject
    lateinit var eventBus: RxEventBus
    /**
     * Set in onAttach and cleared in onDetach, so plan clicks are dropped while the fragment is
     * detached.
     */
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var binding: FragmentCustomizedPlansBinding
    private lateinit var adapter: CustomizedPlanListAdapter
    /**
     * Paging token from the latest page, passed back to the presenter for the next page.
     */
    private var token: String? = null
    private var totalCount: Int = 0
    /**
     * The adapter always gets a copy of this list, so the progress footer can sit in the adapter's
     * list without being counted as a loaded plan.
     */
    private var planItems: MutableList<PlanItem> = mutableListOf()
    /**
     * One shared footer instance, so remove() on the adapter's list finds the same object that
     * add() put there.
     */
    private val progressStub = ProgressStub()
    private var reloadSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, because onCreateView uses presenter and eventBus straight
        // away.
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customized_plans, container, false)
        binding = FragmentCustomizedPlansBinding.bind(view)
        // The view is attached before loadPlanList below, so the presenter's callbacks have a view
        // to reach.
        presenter.attachView(this)
        adapter = CustomizedPlanListAdapter()
        adapter.onClickListener = (object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (context != null) {
                    // Relies on the adapter storing the clicked PlanItem in the view's tag.
                    listener?.onPlanSelected(view?.tag as PlanItem)
                }
            }
        })
        binding.content.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Loading only goes on once the content can no longer scroll down, that is, at the
                // bottom.
                if (binding.content.canScrollVertically(SCROLL_DIRECTION_DOWN)) return
                // Example: totalCount 25 with 20 loaded gives 5, which is requested as is; with 3
                // loaded it gives 22, which is capped to NUMBER_OF_LOAD, 10.
                val loadCount = totalCount - planItems.size
                if (loadCount <= 0) return

                val adjustedLoadCount = if (loadCount > NUMBER_OF_LOAD) NUMBER_OF_LOAD else loadCount
                presenter.loadPlanPage(adjustedLoadCount, token)
            }
        })
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager =
            GridLayoutManager(context, COLUMN)
        binding.recycler.adapter = adapter
        // Retry goes through the event bus, so it reaches the reload subscription below like any
        // other reload notice.
        binding.connectionError.retryButton.setOnClickListener {
            eventBus.post(CommonNotify(reload = true))
        }
        // The no-data layout shows only the default plan image, with no text or buttons.
        binding.noData.noDataImage.setImageResource(R.drawable.plan_default)
        binding.noData.noDataText.visibility = View.GONE
        binding.noData.noDataButton.visibility = View.GONE
        binding.noData.noDataButtonFloating.visibility = View.GONE
        binding.createPlanButton.visibility = View.VISIBLE
        binding.createPlanButton.setOnClickListener {
            presenter.checkPlanCount()
        }
        presenter.loadPlanList()
        // Subscribed per view and disposed in onDestroyView, so each created view holds one
        // subscription.
        reloadSubscription = eventBus.observeEvents(CommonNotify::class.java)
            .subscribe {
                if (it.reload) {
                    presenter.loadPlanList()
                }
            }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes results to the @OnActivityResult methods of this fragment by request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    /**
     * Result of the spot detail screen opened from the recommendation list.
     */
    @OnActivityResult(requestCode = CODE_SPOT_RECOMMENDATION)
    fun createPlanWithRecommendedSpot(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        // A result without a spot under "SPOT" ends quietly.
        val spot = data.getParcelableExtra<Spot>("SPOT") ?: return
        val plan = CreatedPlan()
        plan.spots.add(spot)
        // A new plan holding only the chosen spot is opened in edit-start mode.
        startActivity(CreatePlanActivity.createIntent(context ?: return, CreatePlanActivity.MODE_EDIT_START, plan))
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.analyticsHelper?.trackPlanTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching and disposing here stops later presenter or bus callbacks from touching a
        // destroyed binding.
        presenter.detachView()
        RxUtil.disposeIfActive(reloadSubscription)
    }

    /**
     * Replaces the whole list and the paging state. With 10 of 25 loaded, a footer stub is shown;
     * with 25 of 25, it is not.
     */
    override fun showPlans(planItems: List<PlanItem>, token: String?, totalCount: Int) {
        this.token = token
        this.totalCount = totalCount
        this.planItems = planItems.toMutableList()
        adapter.items = this.planItems.toMutableList()
        if (this.planItems.size < this.totalCount) {
            adapter.items.add(progressStub)
        }
        adapter.notifyDataSetChanged()
        binding.recycler.visibility = View.VISIBLE
        binding.customizedPlanListHeader.visibility = View.VISIBLE
        binding.createPlanButton.visibility = View.VISIBLE
    }

    /**
     * totalCount is not updated here, so it keeps the value from the last showPlans.
     */
    override fun appendPlans(addPlans: List<PlanItem>, token: String?) {
        adapter.items.remove(progressStub)
        planItems.addAll(addPlans)
        adapter.items = planItems.toMutableList()
        if (planItems.size < totalCount) {
            adapter.items.add(progressStub)
        }
        this.token = token
        adapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    /**
     * Only the footer is removed and planItems stays the same, so the scroll listener still sees
     * plans remaining and can ask for them again.
     */
    override fun hideFooterProgress() {
        adapter.items.remove(progressStub)
        adapter.notifyDataSetChanged()
    }

    /**
     * Besides showing the no-data layout, this asks the presenter for recommendations, which come
     * back through showRecommendedSpots.
     */
    override fun showEmptyState() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        binding.recycler.visibility = View.GONE
        binding.customizedPlanListHeader.visibility = View.GONE
        binding.noData.root.visibility = View.VISIBLE
        presenter.loadRecommendations()
    }

    /**
     * The recommendations are hidden together with the no-data layout.
     */
    override fun hideEmptyState() {
        binding.noData.root.setVisible(false)
        binding.spotsRecommendationContainer.visibility = View.GONE
    }

    /**
     * The header stays visible while the error layout is shown.
     */
    override fun showConnectionError() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        binding.connectionError.errorLayout.visibility = View.VISIBLE
        binding.customizedPlanListHeader.visibility = View.VISIBLE
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    /**
     * Does nothing when the fragment has no activity; search conditions are cleared before the new
     * plan screen starts.
     */
    override fun openCreatePlan() {
        (activity ?: return).let { activity ->
            SpotSearchCondition.clearAll()
            activity.startActivity(
                CreatePlanActivity.createIntent(
                    context = activity,
                    mode = CreatePlanActivity.MODE_CREATE
                )
            )
        }
    }

    override fun hideCreatePlanEntry() {
        binding.createPlanButton.visibility = View.GONE
    }

    /**
     * Each spot is wrapped in a SpotItem with a null first argument; a click opens its detail in
     * plan mode and waits for a result under CODE_SPOT_RECOMMENDATION.
     */
    override fun showRecommendedSpots(spots: List<Spot>) {
        binding.spotsRecommendationContainer.visibility = View.VISIBLE
        activity?.let { activity ->
            binding.spotsRecommendationImageList.adapter = SpotHorizontalRecyclerAdapter(
                context = activity,
                spotList = spots.map { SpotItem(null, it) },
                onItemClick = { spotItem ->
                    startActivityForResult(
                        SpotDetailActivity.createSpotIntent(
                            context = activity,
                            spotItem = spotItem,
                            actionMode = SpotDetailActivity.PLAN_MODE
                        ), CODE_SPOT_RECOMMENDATION
                    )
                }
            )
        }
    }

    override fun showError() {
        activity?.let { activity ->
            Toast.makeText(activity, R.string.error_message, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Implemented by the host activity, which handles a tapped plan.
     */
    interface OnFragmentInteractionListener {
        fun onPlanSelected(planItem: PlanItem)
    }

    companion object {
        fun newInstance(): CustomizedPlanListFragment = CustomizedPlanListFragment()
        private const val COLUMN = 2
        /**
         * Largest number of plans requested in one page load.
         */
        private const val NUMBER_OF_LOAD = 10
        // スクロール判定用の値
        private const val SCROLL_DIRECTION_DOWN = 1
        /**
         * Request code that links the spot detail result to createPlanWithRecommendedSpot.
         */
        private const val CODE_SPOT_RECOMMENDATION = 100
    }
}
