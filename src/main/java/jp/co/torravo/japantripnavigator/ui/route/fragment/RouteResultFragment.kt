/*
 * Shows one route option as a scrolling list of spots, the movement segments between them,
 * transfer points and optional car-switch and footer rows, with the host activity's header kept in
 * sync. The factory methods put plan, spot, mode, page and error data into the arguments;
 * onCreateView reads them back, fills routes and spots and builds the adapter. The list can change
 * in two ways: a car switch asks the presenter for a new leg, which arrives through
 * showRouteResult, and a walk switch restores the leg kept in originalRoutes. Both replace one
 * entry of routes by index and then rebuild the list. In MY_PLAN mode a done-button event from the
 * bus saves the current routes and spots through the presenter.
 */
package jp.co.torravo.japantripnavigator.ui.route.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.Error
import jp.co.torravo.japantripnavigator.databinding.FragmentRouteResultListBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.route.OnClickDoneButtonEvent
import jp.co.torravo.japantripnavigator.ui.route.RouteErrors
import jp.co.torravo.japantripnavigator.ui.route.ViaType
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteCurrentPositionItem
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteFooterItem
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteItemListener
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteMoveCarSwitcherItem
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteMoveItemFactory
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RoutePointItem
import jp.co.torravo.japantripnavigator.ui.route.routeitem.RouteSpotItem
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.IntentUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.UriUtil

class RouteResultFragment : BaseFragment(), RouteResultFragmentMvpView, RouteItemListener {
    @Inject
    lateinit var presenter: RouteResultFragmentPresenter

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var lang: String

    private var binding: FragmentRouteResultListBinding? = null

    private var spots: List<Spot>? = null

    private var routes: MutableList<List<Route>>? = null
    /**
     * Snapshot of the legs as first loaded. Switches only replace entries of routes, so this list
     * still holds the legs from before any switch.
     */
    private var originalRoutes: List<List<Route>>? = null

    private var routeItemListener: RouteItemListener? = null

    private var headerChangeListener: HeaderChangeListener? = null

    private var errorListener: ErrorListener? = null

    private var viewMode: ViewRouteMode = ViewRouteMode.MY_PLAN

    private var viaType: ViaType? = null

    private var pageIndex: Int? = null

    /**
     * True if any segment's first move type is "walk" with a distance over 1000, and only in
     * MY_PLAN mode. addRouteItems uses the same test for each leg to decide whether to add a car
     * switcher.
     */
    private val hasLongWalk: Boolean
        get() = (routes?.flatten()?.filter { route -> route.moveType?.first() == "walk" }
            ?.filter { route -> route.distance > 1000 }?.size ?: 0) > 0 && viewMode == ViewRouteMode.MY_PLAN

    private val totalTime: Int
        get() {
            // Sums travel time over every segment of every leg. In MY_PLAN the stay times are
            // added too: segments of 10 and 20 plus stays of 60 and 30 give 120.
            var time: Int = routes?.flatten()?.map { listData -> listData.time }?.sum() ?: 0
            if (viewMode == ViewRouteMode.MY_PLAN) time += spots?.map { spot -> spot.stayTime }?.sum() ?: 0
            return time
        }

    private val totalDistance: Int
        get() = routes?.flatten()?.map { listData -> listData.distance }?.sum() ?: 0

    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    companion object {
        // Builds a plan-based page. It does not set KEY_START_GOAL_SPOTS, so onCreateView builds
        // the spots from the created plan or the route info.
        fun newInstance(planRouteInfo: PlanRouteInfo?,
                        createdPlan: CreatedPlan?,
                        viewMode: ViewRouteMode,
                        type: ViaType,
                        positionIndex: Int): RouteResultFragment {
            val routeResultFragment = RouteResultFragment()

            val bundle = Bundle()
            bundle.putParcelable("KEY_PLAN_ROUTE_INFO", planRouteInfo)
            bundle.putParcelable("KEY_CREATED_PLAN", createdPlan)
            bundle.putInt("KEY_VIEW_ROUTE_MODE", viewMode.value)
            bundle.putInt("PAGE_INDEX", positionIndex)
            bundle.putInt("VIA_TYPE", type.index)
            routeResultFragment.arguments = bundle
            return routeResultFragment
        }

        // Builds a page whose spots come directly from the list passed in. It does not set
        // VIA_TYPE, so onCreateView reads the Bundle default of 0 for it.
        fun newSpotsInstance(planRouteInfo: PlanRouteInfo?,
                             spots: List<Spot>?,
                             viewRouteMode: ViewRouteMode,
                             positionIndex: Int): RouteResultFragment {
            val routeResultFragment = RouteResultFragment()

            val bundle = Bundle()
            bundle.putParcelable("KEY_PLAN_ROUTE_INFO", planRouteInfo)
            bundle.putSerializable("KEY_START_GOAL_SPOTS", ArrayList(spots))
            bundle.putInt("KEY_VIEW_ROUTE_MODE", viewRouteMode.value)
            bundle.putInt("PAGE_INDEX", positionIndex)
            routeResultFragment.arguments = bundle
            return routeResultFragment
        }

        // Builds a page that only shows an error. No PAGE_INDEX is set, so pageIndex stays null
        // and updateHeaderForPage never matches this page.
        fun newErrorInstance(errors: List<Error>?, viewRouteMode: ViewRouteMode): RouteResultFragment {
            val routeResultFragment = RouteResultFragment()

            val bundle = Bundle()
            bundle.putSerializable("ERRORS", ArrayList(errors))
            bundle.putInt("KEY_VIEW_ROUTE_MODE", viewRouteMode.value)
            routeResultFragment.arguments = bundle
            return routeResultFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is its own item listener. It is cleared in onDetach, and then addRouteItems
        // returns early at its `?: return` checks.
        routeItemListener = this

        if (context is HeaderChangeListener)
            headerChangeListener = context

        if (context is ErrorListener)
            errorListener = context
    }

    override fun onDetach() {
        super.onDetach()
        routeItemListener = null
        headerChangeListener = null
        errorListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_route_result_list, container, false
        )
        presenter.attachView(this)

        // Falls back to "en" when the fragment has no activity.
        lang = activity?.let {
            val component = JtbApplication.getInstance(it).appComponent
            component.preferencesHelper().appLanguage.code
        } ?: "en"

        viewMode = ViewRouteMode.fromValue(arguments?.getInt("KEY_VIEW_ROUTE_MODE") ?: ViewRouteMode.MY_PLAN.value)
        arguments?.let {
            viaType = ViaType.fromIndex(it.getInt("VIA_TYPE"))
        }

        val errors: List<Error> = (arguments?.getSerializable("ERRORS") as? List<Error>) ?: listOf()

        // Only the first error is shown. The view is returned before any route data is read, so
        // the adapter stays empty.
        if (errors.isNotEmpty()) {
            binding?.recycler?.visibility = View.GONE
            val error = errors.firstOrNull()
            error?.let {
                showError(it.getRouteErrorObj())
            }
            return binding?.root
        }

        pageIndex = arguments?.getInt("PAGE_INDEX")

        arguments?.getParcelable<PlanRouteInfo?>("KEY_PLAN_ROUTE_INFO")?.let { planRouteInfo ->
            routes = planRouteInfo.result?.toMutableList() ?: mutableListOf()

            // This can be sent before spots are set because hasLongWalk depends only on routes and
            // viewMode.
            headerChangeListener?.onLongWalkChanged(hasLongWalk)

            // toList makes a new outer list, so later removeAt and add calls on routes leave this
            // snapshot's entries untouched.
            originalRoutes = routes?.toList()

            val createdPlan = arguments?.getParcelable<CreatedPlan?>("KEY_CREATED_PLAN")
            val startGoalSpots: List<Spot> = (arguments?.getSerializable("KEY_START_GOAL_SPOTS") as? List<Spot>) ?: listOf()

            when (viewMode) {
                ViewRouteMode.SPOT_DETAIL -> {
                    spots = startGoalSpots
                }

                ViewRouteMode.PLAN_DETAIL -> {
                    spots = orderSpots(startGoalSpots, routes ?: listOf())
                }

                else -> {
                    // Builds the plan's spots in visit order: start spot first, then the plan
                    // spots, then the goal spot. orderSpots then arranges them to match the legs.
                    val spots = createdPlan?.spots?.toMutableList() ?: mutableListOf()
                    createdPlan?.startSpot?.let {
                        spots.add(0, it)
                    }
                    createdPlan?.goalSpot?.let {
                        spots.add(it)
                    }
                    this.spots = orderSpots(spots, routes ?: listOf())
                }
            }

            if (viaType == ViaType.AUTO) {
                headerChangeListener?.onSpotsChanged(spots)
            }

            refreshAdapter()

            // On the first MY_PLAN page, requests car routes again for every leg whose spot has
            // "car" in intervalMeans. This only happens if each copied spot's name matches the
            // spot at the same index. An empty copiedSpots list passes the check.
            if (viewMode == ViewRouteMode.MY_PLAN && pageIndex == 0) {
                createdPlan?.copiedSpots?.let { copiedSpots ->
                    if (copiedSpots.indices.all { spots?.getOrNull(it)?.name == copiedSpots.getOrNull(it)?.name }) {
                        spots?.forEachIndexed { index: Int, _: Spot ->
                            if (spots?.getOrNull(index)?.intervalMeans?.contains("car") == true)
                                this.onMoveCarSwitched(index)
                        }
                    }
                }
            }

            return binding?.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returns routes.size + 1 spots: the start of each leg, then the goal of the last leg, each
     * matched by name. For legs [[A→X, X→B], [B→C]] the result is [A, B, C]. Every matched name
     * must exist in spots, or first throws NoSuchElementException; with duplicate names, the first
     * match is used. Empty routes give an empty list.
     */
    private fun orderSpots(spots: List<Spot>, routes: List<List<Route>>): List<Spot> {
        val spotsOrder: MutableList<Spot> = mutableListOf()
        routes.lastOrNull()?.let { route ->
            val prevRoutes = routes.dropLast(1)
            prevRoutes.forEach { currentRoute ->
                spotsOrder.add(spots.first { it.name == currentRoute.firstOrNull()?.startName })
            }
            spotsOrder.add(spots.first { it.name == route.firstOrNull()?.startName })
            spotsOrder.add(spots.first { it.name == route.lastOrNull()?.goalName })
        } ?: return listOf()
        return spotsOrder
    }

    private fun refreshAdapter() {
        adapter.clear()

        val length = routes?.size ?: 0
        // For 2 legs and 3 spots the list is spot0, leg0 items, spot1, leg1 items, spot2, then the
        // footer in MY_PLAN. In SPOT_DETAIL a current-position row replaces each leg's start spot.
        for (i in 0..length - 1) {
            if (viewMode != ViewRouteMode.SPOT_DETAIL) {
                // If there is no activity, or no spot for index i, the method returns here. The
                // adapter is then left partly filled, and the footer and the recycler assignment
                // are skipped.
                adapter.add(
                    RouteSpotItem(
                        context = activity ?: return,
                        spot = spots?.getOrNull(i) ?: return,
                        currentSpotIndex = i,
                        totalSpotIndex = spots?.let { it.size - 1 } ?: 0,
                        viewRouteMode = viewMode
                    )
                )
            } else {
                adapter.add(RouteCurrentPositionItem())
            }

            val movePoints = routes?.getOrNull(i) ?: listOf()

            addRouteItems(movePoints, adapter, i)
        }

        // The closing spot gets currentSpotIndex = length, which equals totalSpotIndex when there
        // is one more spot than legs.
        adapter.add(
            RouteSpotItem(
                context = activity ?: return,
                spot = spots?.lastOrNull() ?: return,
                currentSpotIndex = length,
                totalSpotIndex = spots?.let { it.size - 1 } ?: 0,
                viewRouteMode = viewMode
            )
        )

        if (viewMode == ViewRouteMode.MY_PLAN) {
            adapter.add(RouteFooterItem())
        }

        binding?.recycler?.adapter = adapter
    }

    private fun addRouteItems(moves: List<Route>, adapter: GroupAdapter<GroupieViewHolder>, routeId: Int) {
        val context: Context = activity ?: return

        var hasLongWalk = false

        // For segments s0, s1, s2 the rows are move(s0), point(s0,s1), move(s1), point(s1,s2),
        // move(s2). Each point row sits between two consecutive segments.
        moves.forEachIndexed { index: Int, data ->
            if (data.distance > 1000 && data.moveType?.firstOrNull() == "walk") {
                hasLongWalk = true
            }
            if (index == 0) {
                adapter.add(
                    RouteMoveItemFactory.createMoveItem(
                        context,
                        moves[index],
                        routeId,
                        routeItemListener ?: return,
                        viewMode,
                        displayJalBanner = presenter.isDisplayJalBanner(),
                        presenter.isDisplayJapanTaxiBanner()
                    )
                )
            } else {
                adapter.add(RoutePointItem(context, moves[index - 1], moves[index]))
                adapter.add(
                    RouteMoveItemFactory.createMoveItem(
                        context,
                        moves[index],
                        routeId,
                        routeItemListener ?: return,
                        viewMode,
                        displayJalBanner = presenter.isDisplayJalBanner(),
                        presenter.isDisplayJapanTaxiBanner()
                    )
                )
            }
        }

        // One switcher per leg, tagged with routeId. It reaches onMoveCarSwitched or
        // onWalkSwitchChanged through the listener.
        if (hasLongWalk && viewMode == ViewRouteMode.MY_PLAN) {
            adapter.add(RouteMoveCarSwitcherItem(routeItemListener ?: return, routeId))
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewMode == ViewRouteMode.MY_PLAN) {
            // Disposes the old subscription first so repeated resumes never stack handlers. onStop
            // disposes it again, so a done event only saves while the fragment is started.
            disposable?.dispose()
            disposable = eventBus.observeEvents(OnClickDoneButtonEvent::class.java)
                .subscribe {
                    savePlan()
                }
        }
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
    }

    private fun savePlan() {
        val createdPlan = arguments?.getParcelable<CreatedPlan?>("KEY_CREATED_PLAN")
        // Saves the current, possibly switched, legs with totals computed from them. The id and
        // name come from the created plan in the arguments and are null when it is absent.
        val planRouteInfo = PlanRouteInfo(this.routes, this.totalTime, this.totalDistance)

        spots?.let {
            presenter.createPlan(
                createdPlan?.id,
                createdPlan?.name,
                it.toMutableList(),
                planRouteInfo
            )
        }
    }

    /**
     * Asks for a car route covering the whole leg, from its first segment's start to its last
     * segment's goal. showRouteResult replaces the leg at the index it receives and hides the
     * loading indicator.
     */
    override fun onMoveCarSwitched(index: Int) {
        showLoading()
        val moves = routes?.getOrNull(index) ?: return
        val routeData = moves.firstOrNull()
        val routeDataLast = moves.lastOrNull()
        val pointInfo = PointInfo(
            start = routeData?.start,
            goal = routeDataLast?.goal,
            startName = routeData?.startName,
            goalName = routeDataLast?.goalName
        )

        presenter.loadRoute(index, listOf(pointInfo), lang)
    }

    override fun onWalkSwitchChanged(index: Int) {
        // Puts the originally loaded leg back at index. Nothing happens if originalRoutes has no
        // entry there.
        originalRoutes?.getOrNull(index)?.let { route ->
            routes?.removeAt(index)
            routes?.add(index, route)
            headerChangeListener?.onLongWalkChanged(hasLongWalk)
            // rebuild the list after a short delay
            Handler().postDelayed({
                refreshAdapter()
            }, 600)
            headerChangeListener?.onTotalsChanged(totalTime, totalDistance)
        }
    }

    override fun onTaxiBannerClicked(routeId: Int) {
        val context: Context = activity ?: return
        val moves = routes?.getOrNull(routeId) ?: return
        val startLatLng: Coord? = moves.firstOrNull()?.start
        val goalLatLng: Coord? = moves.lastOrNull()?.goal

        // Any missing start or goal coordinate returns here without opening anything.
        val uri = UriUtil.buildTaxiUri(
            startLatLng ?: return,
            goalLatLng ?: return
        )

        try {
            CustomTabsUtil.openUrl(context, uri.toString())
        } catch (e: Exception) {
            // Any exception while opening the custom tab falls back to the intent from IntentUtil.
            startActivity(IntentUtil.createFallbackIntent())
        }
    }

    /**
     * Called with the selected page position. Only the page whose pageIndex matches sends its
     * spots, totals and long-walk flag to the header.
     */
    fun updateHeaderForPage(position: Int) {
        if (pageIndex == position) {
            headerChangeListener?.onSpotsChanged(spots)
            headerChangeListener?.onTotalsChanged(totalTime, totalDistance)
            headerChangeListener?.onLongWalkChanged(hasLongWalk)
        }
    }

    override fun showRouteResult(index: Int, planRouteInfo: PlanRouteInfo) {
        // Only the first leg of the result is used, and it replaces the leg at index. A null or
        // empty result leaves everything unchanged.
        planRouteInfo.result?.firstOrNull()?.let { route ->
            routes?.removeAt(index)
            routes?.add(index, route)
            headerChangeListener?.onLongWalkChanged(hasLongWalk)
            refreshAdapter()
            headerChangeListener?.onTotalsChanged(totalTime, totalDistance)
            hideLoading()
        }
    }

    override fun showLoading() {
        headerChangeListener?.setProgressVisible(true)
    }

    override fun hideLoading() {
        headerChangeListener?.setProgressVisible(false)
    }

    override fun showCreatePlanSuccess(planItem: PlanItem) {
        (activity as? BaseActivity)?.analyticsHelper?.trackMyPlanCreated(planItem)

        // Returns the created plan to the calling activity under "CREATED_PLAN" before finishing
        // it.
        activity?.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("CREATED_PLAN", planItem)
        })
        activity?.finish()
    }

    override fun showCreatePlanFailed(message: String?) {
        // A non-empty message is shown as given; a null or empty one shows the generic error
        // string. Without an activity, either branch returns without a toast.
        message?.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(activity ?: return, message, Toast.LENGTH_LONG).show()
        } ?: Toast.makeText(activity ?: return, R.string.common_message_error_unknown, Toast.LENGTH_LONG).show()
    }

    override fun showError(error: RouteErrors) {
        when (error) {
            RouteErrors.NO_ROUTE -> {
                binding?.recycler?.visibility = View.GONE
                if (viewMode == ViewRouteMode.MY_PLAN) {
                    binding?.noDataView?.noDataText?.text = getString(R.string.common_message_route_information_unavailable_my_plans)
                } else {
                    binding?.noDataView?.noDataText?.text = getString(R.string.common_message_route_information_unavailable)
                }
                binding?.nestedScrollView?.visibility = View.VISIBLE
                // The no-data view's button is hidden for the no-route case. CONNECTION instead
                // shows a retry button that calls back to the host.
                binding?.noDataView?.noDataButton?.visibility = View.GONE
            }

            RouteErrors.CONNECTION -> {
                binding?.recycler?.visibility = View.GONE
                binding?.scrollView?.visibility = View.VISIBLE
                binding?.connectionError?.retryButton?.setOnClickListener {
                    errorListener?.onRetry()
                }
            }

            else -> {

            }
        }

        // In MY_PLAN the host is told after every error kind, including ones with no view change.
        if (viewMode == ViewRouteMode.MY_PLAN) {
            errorListener?.onErrorShown()
        }

    }

    private var cache: HashMap<*, *>? = null

    fun clearViewCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onCreateView, so the presenter drops this view whenever the
        // view is destroyed.
        presenter.detachView()
        clearViewCache()
    }

    /**
     * Implemented by the hosting context, which onAttach picks up. The fragment uses it to push
     * header totals, spots, the long-walk flag and progress visibility.
     */
    interface HeaderChangeListener {
        fun onTotalsChanged(time: Int, distance: Int)

        fun onSpotsChanged(spots: List<Spot>?)

        fun onLongWalkChanged(hasLongWalk: Boolean)

        fun setProgressVisible(visible: Boolean)
    }

    /**
     * Also taken from the hosting context. onRetry is wired to the connection-error retry button.
     */
    interface ErrorListener {
        fun onRetry()

        fun onErrorShown()
    }

    /**
     * Subscription to done-button events. onResume replaces it in MY_PLAN mode and onStop disposes
     * it.
     */
    private var disposable: Disposable? = null
}
