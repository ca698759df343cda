/*
 * Shows route search results on a map and in a tabbed pager of RouteResultFragment pages, either
 * for a created plan's ordered spots or for a single point-to-point direction search. onCreate
 * reads the intent and sets the mode. It then builds one PointInfo per leg and asks the presenter
 * to search. The presenter answers through showRoute, showRouteShape or showError, which fill the
 * shared planRouteInfos, geoJsonRoutes and marker state. Fragments later report changes back
 * through onTotalsChanged, onSpotsChanged and related callbacks. setupMap must run before any
 * drawing method, since they all use the lateinit map.
 */
package jp.co.torravo.japantripnavigator.ui.route.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.NTMap
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.config.NTMapDataType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.layer.marker.NTMarker
import com.sysazo.components.map3.render.layer.route.NTGeoJsonRoute
import com.sysazo.components.map3.render.layer.route.NTLocationsRoute
import com.sysazo.components.map3.type.NTPadding
import com.sysazo.components.map3.type.NTRegionOption
import com.sysazo.components.map3.util.NTMapUtils
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.databinding.ActivityRouteResultBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMarkers
import jp.co.torravo.japantripnavigator.ui.route.OnClickDoneButtonEvent
import jp.co.torravo.japantripnavigator.ui.route.ViaType
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragment
import jp.co.torravo.japantripnavigator.util.ExtendedDataHolder
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

/**
 * Acts as the presenter's view and as the error and header listener of RouteResultFragment, so
 * fragments and presenter both push updates into this one screen.
 */
class RouteResultActivity : BaseActivity(), RouteResultMvpView,
    RouteResultFragment.ErrorListener, RouteResultFragment.HeaderChangeListener{

    companion object {
        /**
         * Plan-mode entry point; a null type is stored as a null extra, which getIntExtra in
         * onCreate reads back as ViaType.MANUAL's index.
         */
        fun createIntent(
            context: Context,
            createdPlan: CreatedPlan,
            viewRouteMode: ViewRouteMode,
            type: ViaType? = null
        ): Intent {
            return Intent(context, RouteResultActivity::class.java).apply {
                putExtra(RouteResultActivity.VIEW_ROUTE_MODE, viewRouteMode.code)
                putExtra(RouteResultActivity.CREATE_PLAN, createdPlan)
                putExtra(RouteResultActivity.VIA_TYPE, type?.index)
            }
        }

        /**
         * startGoalSpotsはBundleではなくExtendedDataHolder経由で渡す
         */
        fun createIntent(
            context: Context,
            pointInfo: PointInfo,
            startGoalSpots: List<Spot>,
            viewRouteMode: ViewRouteMode,
            firstShowIndex: Int = 0
        ): Intent {
            // The list goes into the shared holder, not the Intent; onCreate reads it back under
            // the same key and onDestroy clears the holder.
            ExtendedDataHolder.put(START_GOAL_SPOTS, startGoalSpots)
            return Intent(context, RouteResultActivity::class.java).apply {
                putExtra(RouteResultActivity.POINT_INFO, pointInfo)
                putExtra(RouteResultActivity.VIEW_ROUTE_MODE, viewRouteMode.code)
                putExtra(RouteResultActivity.FIRST_SHOW_INDEX, firstShowIndex)
            }
        }

        private const val POINT_INFO = "POINT_INFO"
        private const val CREATE_PLAN = "CREATE_PLAN"
        /**
         * CREATE_PLAN is the input extra, while CREATED_PLAN is the key used on result intents,
         * both the one read from the child activity and the one returned to the caller.
         */
        private const val CREATED_PLAN = "CREATED_PLAN"
        private const val VIEW_ROUTE_MODE = "VIEW_ROUTE_MODE"
        private const val FIRST_SHOW_INDEX = "FIRST_SHOW_INDEX"
        private const val VIA_TYPE = "VIA_TYPE"
        private const val START_GOAL_SPOTS = "START_GOAL_SPOTS"
        private const val OPTIMIZED_ROUTE_SAVE_REQUEST_CODE = 200
    }

    @Inject
    lateinit var presenter: RouteResultPresenter

    @Inject
    lateinit var eventBus: RxEventBus

    /**
     * Assigned only in the plan branch of onCreate or in onSpotsChanged; MY_PLAN code paths such
     * as showRoute and the map scroll handler read it, so it must be set before they run.
     */
    lateinit var routeSpotList: MutableList<Spot>

    private lateinit var binding: ActivityRouteResultBinding
    private var pointInfo: PointInfo? = null
    /**
     * first backs pager page 0 and second backs every other page; the header logic and totals also
     * read it by index.
     */
    private var planRouteInfos: Pair<PlanRouteInfo, PlanRouteInfo>? = null
    private lateinit var lang: String
    var createdPlan: CreatedPlan? = null
        private set
    var startGoalSpots: List<Spot>? = null
        private set
    var viewRouteMode: ViewRouteMode = ViewRouteMode.MY_PLAN
        private set
    var viaType: ViaType? = null
        private set
    /**
     * Original header height taken from the layout, so updateHeaderHeight can restore it after
     * collapsing the header to 0.
     */
    private var headerHeight: Int? = null
    /**
     * Set only in direction mode, while spotPointInfoList is set only in plan mode; onRetry
     * repeats whichever search was started.
     */
    private var pointInfoList: List<PointInfo>? = null
    private var spotPointInfoList: List<PointInfo>? = null
    var shapes: List<Shape>? = null
        private set
    /**
     * One route per element of the shape pair, indexed like the pager pages.
     */
    private var geoJsonRoutes: List<NTGeoJsonRoute>? = null
    private var locationsRoute: NTLocationsRoute? = null
    /**
     * Markers currently on the map, kept so the next addSpotMarkers call can remove them.
     */
    private val markers = mutableListOf<NTMarker>()
    /**
     * Page currently selected; the map scroll handler uses it to pick the shape passed to
     * RouteMapActivity.
     */
    var currentIndex = 0
    private var firstShowIndex = 0

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_result)

        // Injection must come before attachView because presenter is a lateinit injected field.
        activityComponent.inject(this)
        presenter.attachView(this)

        // The map is set up before the intent is read; its touch listener reads viewRouteMode only
        // when a touch happens, so it sees the parsed value.
        setupMap()

        // 必ずintentから初期化する
        intent?.let {
            pointInfo = it.getParcelableExtra<Parcelable>(POINT_INFO) as? PointInfo
            //noinspection unchecked
            startGoalSpots = ExtendedDataHolder.get(START_GOAL_SPOTS) as? List<Spot>
            // A missing mode extra falls back to MY_PLAN.
            viewRouteMode = ViewRouteMode.fromCode(
                it.getIntExtra(
                    VIEW_ROUTE_MODE,
                    ViewRouteMode.MY_PLAN.code
                )
            )
            firstShowIndex = it.getIntExtra(
                FIRST_SHOW_INDEX,
                0
            )
            // A missing or null extra falls back to MANUAL, because getIntExtra returns the
            // default in both cases.
            viaType = ViaType.fromIndex(it.getIntExtra(VIA_TYPE, ViaType.MANUAL.index))
        }

        // In case of mode is PLAN_DETAIL or SPOT_DETAIL also use this Toolbar for title.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Detail modes show the calculated-route title, and MY_PLAN shows the travel-route-detail
        // title.
        title = getString(
            if (viewRouteMode != ViewRouteMode.MY_PLAN) {
                R.string.calc_route_info
            } else {
                R.string.travel_route_detail
            }
        )

        // Stays null when the header's params are not CoordinatorLayout params; updateHeaderHeight
        // then leaves the height unchanged when asked to show the header.
        headerHeight = (binding.headerArea.layoutParams as? CoordinatorLayout.LayoutParams)?.height
        lang = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.code
        binding.progressBarArea.setOnClickListener {} // swallows clicks on the progress overlay

        // Direction mode searches the single point pair and returns early, so createdPlan stays
        // null and the pager builds spot-type fragments.
        pointInfo?.let {
            pointInfoList = listOf(it)
            presenter.searchDirection(pointInfoList!!, lang)
            return
        }
        val list = ArrayList<PointInfo>()
        // Plan mode: the created plan's spots are turned into consecutive legs for a route search.
        createdPlan = intent.getParcelableExtra(CREATE_PLAN)
        createdPlan?.let {
            // If the plan has no spot list, onCreate ends here: no search is started and
            // routeSpotList stays unassigned.
            routeSpotList = it.spots?.toMutableList() ?: return
            // The start spot goes at the head and the goal at the tail, e.g. spots [A, B] with
            // start S and goal G become [S, A, B, G].
            it.startSpot?.let{ spot -> routeSpotList.add(0, spot)}
            it.goalSpot?.let { goal -> routeSpotList.add(goal) }

            // 現在地,経由地点取得
            for (j in 0..(routeSpotList.size - 2)) {
                val startSpot = routeSpotList.getOrNull(j)
                val endSpot = routeSpotList.getOrNull(j + 1)
                // A spot without geo gives a Coord whose lat and lon are null.
                val start = Coord(lat = startSpot?.geo?.lat, lon = startSpot?.geo?.lon)
                val end = Coord(lat = endSpot?.geo?.lat, lon = endSpot?.geo?.lon)
                list.add(PointInfo(start, end, startSpot?.id, startSpot?.name, endSpot?.id,endSpot?.name))
            }
            spotPointInfoList = list
            // hide tabs and pager until routes are shown
            binding.tabs.visibility = View.GONE
            binding.pager.visibility = View.GONE

            // Only a manually ordered MY_PLAN offers optimization; the AUTO screen it opens does
            // not show the button.
            if (viewRouteMode == ViewRouteMode.MY_PLAN && viaType == ViaType.MANUAL) {
                binding.optimizeButton.visibility = View.VISIBLE
                binding.optimizeButton.setOnClickListener {
                    MaterialDialog(this).apply {
                        // The count includes the added start and goal, so [S, A, B, G] (4) passes
                        // and [S, A, G] (3) gets the error dialog. The size is read at click time,
                        // after any onSpotsChanged replacement.
                        if (routeSpotList.size >= 4) {
                            message(R.string.dialog_title_optimized_route_create)
                            positiveButton(R.string.ok) {
                                createdPlan?.let {
                                    // Opens a second instance of this activity for the same plan
                                    // with ViaType.AUTO; its result comes back to
                                    // onOptimizedRouteSave.
                                    startActivityForResult(
                                        createIntent(
                                            this@RouteResultActivity,
                                            it,
                                            ViewRouteMode.MY_PLAN,
                                            ViaType.AUTO
                                        ), OPTIMIZED_ROUTE_SAVE_REQUEST_CODE)
                                }
                            }
                            negativeButton(R.string.cancel)
                        } else {
                            message(R.string.dialog_title_optimized_route_error)
                            negativeButton(R.string.ok)
                        }
                    }.show()
                }
            }

            // call api
            viaType?.let { presenter.searchRoute(list.toList(), lang = lang, viaType = it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the library, which calls the method of this activity annotated with
        // the matching request code.
        ActivityResult.onResult(requestCode, resultCode, data)
            .into(this)
    }

    @OnActivityResult(requestCode = OPTIMIZED_ROUTE_SAVE_REQUEST_CODE)
    fun onOptimizedRouteSave(resultCode: Int, data: Intent?) {
        // On RESULT_OK, the PlanItem from the child is passed on under the same key to this
        // activity's own caller, and this activity then finishes. Any other result code leaves
        // this screen open.
        val createdPlan = data?.getParcelableExtra<PlanItem>(CREATED_PLAN)
        if (resultCode == RESULT_OK) {
            Intent().apply {
                putExtra(CREATED_PLAN, createdPlan)
                setResult(RESULT_OK, this)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        when(viewRouteMode) {
            // Each launch mode is tracked as a different analytics event on every resume.
            ViewRouteMode.MY_PLAN -> analyticsHelper?.trackPlanGetRoute()
            else -> analyticsHelper?.trackGetDirections()
        }
    }

    override fun onDestroy() {
        // Clears the shared holder so the spot list handed over by createIntent does not outlive
        // this screen.
        ExtendedDataHolder.clear()
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Init ViewPager and TabLayout.
     */
    private fun setupViewPager() {
        binding.pager.visibility = View.VISIBLE
        // A new adapter is built on each call; showRoute, showError and retries all come through
        // here.
        binding.pager.adapter = PagerAdapter(supportFragmentManager)
        // The pager opens on the page chosen by the caller, and currentIndex is kept in step with
        // it.
        binding.pager.currentItem = firstShowIndex
        currentIndex = firstShowIndex

        // MY_PLAN has one page and no tabs; its done button only posts an event on the bus for
        // subscribers to handle.
        if (viewRouteMode == ViewRouteMode.MY_PLAN) {
            binding.pager.adapter?.notifyDataSetChanged()

            // has no TabLayout
            binding.doneButton.setOnClickListener { eventBus.post(OnClickDoneButtonEvent()) }
            return
        }

        // setupWithViewPager below then builds the tabs from the adapter's page titles.
        for (i in ViaType.values().indices) {
            binding.tabs.addTab(binding.tabs.newTab())
        }
        binding.tabs.visibility = View.VISIBLE

        // setup TabLayout
        binding.tabs.setupWithViewPager(binding.pager)
        // On each page change, fragments, header and map route are brought in line with the new
        // page.
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Pair as a list: index 0 is first and index 1 is second, matching getItem.
                val infos = planRouteInfos?.toList() ?: emptyList()
                super.onPageSelected(position)
                currentIndex = position

                // Every attached RouteResultFragment is told the new page, not only the one being
                // shown.
                supportFragmentManager.fragments.forEach {
                    (it as? RouteResultFragment)?.updateHeaderForPage(position)
                }

                // expand/collapse appBar
                if (infos.filter{it.result != null}.size != infos.size) {
                    // This only runs when some page lacks a result. A page without one hides the
                    // header (height 0). A page with one restores the saved height and collapses
                    // the header, e.g. first with a result and second without: page 1 hides it,
                    // and page 0 restores and collapses it.
                    if (infos[position].result == null) {
                        updateHeaderHeight(false)
                    } else {
                        updateHeaderHeight(true)
                        binding.headerArea.setExpanded(false)
                    }
                }

                // redraw map polyline
                if (viewRouteMode != ViewRouteMode.MY_PLAN && infos[position].errors.isNullOrEmpty()) {
                    // Outside MY_PLAN, a page without errors gets its own GeoJSON route drawn in
                    // place of the previous one.
                    showGeoJsonRoute(position)
                }
            }
        })
        // Refreshes pages and tabs after the listener and tabs are in place.
        binding.pager.adapter?.notifyDataSetChanged()
    }

    /**
     * State-saving pager adapter; each page is a fresh RouteResultFragment built from the current
     * activity state.
     */
    inner class PagerAdapter(fm: FragmentManager, behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT) :
        FragmentStatePagerAdapter(fm, behavior) {

        override fun getItem(position: Int): Fragment {
            // Page 0 shows the first route info and any other page the second.
            val routeInfo = if (position != 0) planRouteInfos?.second else planRouteInfos?.first
            val errors = routeInfo?.errors

            // Errors win over everything else. Otherwise a plan gives a plan fragment with the via
            // type defaulting to MANUAL, and direction mode gives a spots fragment.
            return when {
                !errors.isNullOrEmpty() -> {
                    RouteResultFragment.newErrorInstance(errors, viewRouteMode)
                }
                createdPlan != null -> {
                    RouteResultFragment.newInstance(
                        routeInfo,
                        createdPlan,
                        viewRouteMode,
                        viaType ?: ViaType.MANUAL,
                        position
                    )
                }
                else -> {
                    RouteResultFragment.newSpotsInstance(
                        routeInfo,
                        startGoalSpots,
                        viewRouteMode,
                        position
                    )
                }
            }
        }

        /**
         * MY_PLAN always has a single page; other modes have one page per title resource of the
         * mode.
         */
        override fun getCount(): Int =
            if (viewRouteMode == ViewRouteMode.MY_PLAN) 1 else viewRouteMode.titleResIds.size

        override fun getPageTitle(position: Int): CharSequence {
            // A position with no title resource gives null, which is passed to getString as 0.
            val index = ViewRouteMode.fromCode(viewRouteMode.code).titleResIds.getOrNull(position)
            return getString(index ?: 0)
        }
    }

    /**
     * false sets the height to 0. true restores headerHeight, but if it is null the return leaves
     * the params untouched.
     */
    private fun updateHeaderHeight(isVisible: Boolean) {
        val params = binding.headerArea.layoutParams as? CoordinatorLayout.LayoutParams
        params?.height =
            if (isVisible) {
                headerHeight ?: return
            } else { 0 }
        binding.headerArea.layoutParams = params
    }

    /**
     * 経路検索結果をviewにセット
     * @param planRouteInfos : 経路情報のペア
     */
    override fun showRoute(planRouteInfos: Pair<PlanRouteInfo, PlanRouteInfo>) {
        // The header shows only when the first route has a non-empty result.
        updateHeaderHeight(planRouteInfos.first.result?.isNotEmpty() ?: false)
        this.planRouteInfos = planRouteInfos
        setupViewPager()

        when (viewRouteMode) {
            ViewRouteMode.MY_PLAN -> {
                // MY_PLAN draws one polyline through all spots; other modes get their line from
                // showRouteShape instead.
                drawSpotRoute(routeSpotList)
                addSpotMarkers(routeSpotList, viewRouteMode)
                fitMapToSpots(routeSpotList)
                binding.doneButton.visibility = View.VISIBLE
            }
            ViewRouteMode.SPOT_DETAIL, ViewRouteMode.PLAN_DETAIL -> {
                addSpotMarkers(startGoalSpots ?: emptyList(), viewRouteMode)
                fitMapToSpots(startGoalSpots?.toList() ?: emptyList())
                binding.doneButton.visibility = View.GONE
            }
            else -> {}
        }
        // Totals come from the page shown first; an index past 1 gives null, and the with-block's
        // return then leaves the totals unchanged.
        val routeInfo = listOf(planRouteInfos.first, planRouteInfos.second).getOrNull(firstShowIndex)
        // update totals
        with(routeInfo?.result) {
            if (this == null) return
            // The result is a nested list of legs flattened into one list, so time and distance
            // are summed over every leg.
            val legs = flatten()
            var time = legs.map { it.time }.sum()

            // update duration taking into account plan/spots oriented stays
            if (viewRouteMode == ViewRouteMode.MY_PLAN) {
                // In MY_PLAN, stay times are added to travel time, e.g. legs 30 + 20 with stays 60
                // and 45 give 155 in the same unit.
                time += (createdPlan?.spots?.map { it.stayTime }?.sum() ?: 0)
                time += (createdPlan?.startSpot?.stayTime ?: 0)
                time += (createdPlan?.goalSpot?.stayTime ?: 0)
                time += (startGoalSpots?.map { it.stayTime }?.sum() ?: 0)
            }

            val distance = legs.map { it.distance }.sum()
            // Totals set here can be replaced later by a fragment through onTotalsChanged.
            binding.totalTime.text = FormatConvertUtils.formatDurationSpanned(this@RouteResultActivity, time)
            binding.totalDistance.text = FormatConvertUtils.formatDistanceSpanned(this@RouteResultActivity, distance)

        }
    }

    /**
     * Each shape's features are wrapped in a JSON object under a features key and turned into
     * bytes for an NTGeoJsonRoute in degrees on WGS84, one route per element of the pair.
     */
    override fun showRouteShape(shapes: Pair<Shape, Shape>) {
        this.shapes = shapes.toList()
        geoJsonRoutes = this.shapes?.map {
            val bytes =
                ("{\"features\": " + Gson().toJson(it.features) + " }").toByteArray()
            NTGeoJsonRoute(
                this,
                bytes,
                NTGeoJsonRoute.LocationUnit.DEGREE,
                NTGeoJsonRoute.LocationDatum.WGS84,
                MapUtils.createRoutePaintCreators(this)
            )
        }
        // Outside MY_PLAN, the route of the first page is drawn at once; later page changes swap
        // it in the page listener.
        if (viewRouteMode != ViewRouteMode.MY_PLAN) showGeoJsonRoute(firstShowIndex)
    }


    /**
     * Sets up the pager with the error data so error fragments can show, and resets both totals to
     * 0.
     */
    override fun showError(planRouteInfos: Pair<PlanRouteInfo, PlanRouteInfo>) {
        // set default values
        updateHeaderHeight(false)
        this.planRouteInfos = planRouteInfos
        setupViewPager()
        binding.totalTime.text = FormatConvertUtils.formatDurationSpanned(this, 0)
        binding.totalDistance.text = FormatConvertUtils.formatDistanceSpanned(this, 0)
        binding.doneButton.visibility = View.GONE
    }

    override fun showLoading() {
        binding.progressBarArea.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressBarArea.visibility = View.GONE
    }

    /**
     * 合計時間と合計距離の表示を更新
     */
    override fun onTotalsChanged(time: Int, distance: Int) {
        binding.totalTime.text = FormatConvertUtils.formatDurationSpanned(this, time)
        binding.totalDistance.text =
            FormatConvertUtils.formatDistanceSpanned(this, distance)
    }

    /**
     * MY_PLANの場合、
     * 現在選択中のスポットをMapにmarkをつけながら重ね合わせ線で表示
     */
    override fun onSpotsChanged(spots: List<Spot>?) {
        // The spot list is replaced even when spots is null, as an empty list; the map is updated
        // only for a non-null list.
        routeSpotList = spots?.toMutableList() ?: mutableListOf()
        spots?.let {
            // Only MY_PLAN draws the spot-to-spot polyline; every mode refreshes markers and the
            // view area.
            if (viewRouteMode == ViewRouteMode.MY_PLAN) drawSpotRoute(it)
            addSpotMarkers(it, viewRouteMode)
            fitMapToSpots(it)
        }

    }

    /**
     * Shows the alert view only while the fragment reports a long walk.
     */
    override fun onLongWalkChanged(longWalk: Boolean) {
        binding.alert.setVisibility(
            if (longWalk) View.VISIBLE else View.GONE
        )
    }

    /**
     * Plan mode is tried first, and its return skips the direction search even when viaType is
     * null; direction mode runs only if no spot legs exist.
     */
    override fun onRetry() {
        spotPointInfoList?.toList()?.let { list ->
            viaType?.let { presenter.searchRoute(list, lang = lang, viaType = it) }
            return
        }
        pointInfoList?.toList()?.let {
            presenter.searchDirection(it, lang)
        }
    }

    /**
     * Collapses the header, stops the loading overlay and hides the done button once a fragment
     * shows an error.
     */
    override fun onErrorShown() {
        updateHeaderHeight(false)
        hideLoading()
        binding.doneButton.visibility = View.GONE
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) showLoading() else hideLoading()
    }

    /**
     * Set in setupMap during onCreate; every drawing method relies on it.
     */
    private lateinit var map: NTMap

    /**
     * Map初期化
     */
    private fun setupMap() {
        // The initial center is converted from WGS84 with the same helper the markers and routes
        // use.
        val mapOptions = NTMapOptions(MapAccessCreator.createMapAccess(this, null)).apply {
            setCenterLocation(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(128452188, 503161494)))
        }

        // Unchecked cast: the layout must hold an NTSupportMapFragment with this id.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        mapFragment.setMapOptions(mapOptions)
        map = mapFragment.map
        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_RIGHT)
        val currentLang = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(currentLang)
        // A scroll on this small map opens the full RouteMapActivity. MY_PLAN passes the plan's
        // spots; other modes pass the start and goal spots and the shape of the current page, or
        // null if shapes have not arrived yet.
        map.setMapTouchListener(object : NTMap.NTOnMapTouchListener {
            override fun onTouchDown(): Boolean = true

            override fun onTouchUp(): Boolean = true

            override fun onTouchMove(x: Float, y: Float): Boolean = true

            override fun onTouchScroll(x: Float, y: Float): Boolean {

                startActivity(
                    when (viewRouteMode) {
                        ViewRouteMode.MY_PLAN -> {
                            RouteMapActivity.createIntent(
                                this@RouteResultActivity,
                                routeSpotList,
                                viewRouteMode
                            )
                        }
                        else -> {
                            RouteMapActivity.createIntent(
                                this@RouteResultActivity,
                                startGoalSpots,
                                viewRouteMode,
                                shapes?.getOrNull(currentIndex)
                            )
                        }
                    }
                )

                return true
            }
        })
    }

    /**
     * Spot周辺の場所にMapの表示位置を変更
     * @param spots: 表示範囲に含めるスポット
     */
    private fun fitMapToSpots(spots: List<Spot>) {
        // Spots without geo are placed at 0.0/0.0, which would widen the bounding region to
        // include that point.
        val locations = spots.map {
            FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it.geo?.lat ?: 0.0, it.geo?.lon ?: 0.0))
        }
        // Padding is 40 on each side, and the top also adds the tab bar's current height, e.g.
        // tabs 120 give a top of 160.
        val areaPadding = 40f
        val bounds = NTMapUtils.getBoundingRegion(locations)
        val updateOption = NTRegionOption.builder()
            .setKeepAspect(true)
            .setPadding(NTPadding(areaPadding, binding.tabs.height + areaPadding, areaPadding, areaPadding))
            .build()
        map.moveToRegion(bounds, updateOption , false, null)
    }

    /**
     * @param spots: マーカーを付けるスポット
     * @param mode: 画面種別(SPOT_DETAIL、PLAN_DETAIL, MY_PLAN) MY_PLAN, PLAN_DETAILの場合、すべてのSpotをmarkをつけて、SPOT_DETAILはstart, goalのみ
     */
    private fun addSpotMarkers(spots:List<Spot>, mode: ViewRouteMode) {
        // The markers of the last call are taken off first, as drawSpotRoute does with its route.
        markers.forEach { map.removeMarker(it) }
        markers.clear()
        // MY_PLAN and PLAN_DETAIL mark every spot with an icon chosen by its index. SPOT_DETAIL
        // marks only the first spot with the current-position icon and the last spot with its spot
        // icon, so a single spot gets both markers.
        when (mode) {
            ViewRouteMode.PLAN_DETAIL, ViewRouteMode.MY_PLAN -> {
                // add markers
                spots.forEachIndexed { index, it ->
                    NTMarker(this).run {
                        // The icon depends on the spot's position in the list, so reordering spots
                        // changes their icons.
                        setNormalBitmap(ResourceUtil.loadBitmap(this@RouteResultActivity, RouteMarkers.fromIndex(index).iconResId))
                        setGravity(NTMapDataType.NTGravity.BOTTOM)
                        setLocation(it.geo?.run {
                            FormatConvertUtils.convertWgs84ToTokyo(
                                NTGeoLocation(
                                    lat ?: 0.0,
                                    lon ?: 0.0
                                )
                            ) })

                        map.addMarker(this)
                        markers += this
                    }
                }
            }
            ViewRouteMode.SPOT_DETAIL -> {
                NTMarker(this).run {
                    setNormalBitmap(ResourceUtil.loadBitmap(this@RouteResultActivity, RouteMarkers.CURRENT_POSITION.iconResId))
                    setGravity(NTMapDataType.NTGravity.BOTTOM)
                    setLocation(spots.firstOrNull()?.geo?.run { FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(lat ?: 0.0, lon ?: 0.0)) })
                    map.addMarker(this)
                    markers += this
                }
                NTMarker(this).run {
                    // The goal marker is added only when the list has a last element.
                    spots.lastOrNull()?.let { spot ->
                        setNormalBitmap(MapUtils.createSpotIcon(this@RouteResultActivity, spot, false))
                        setGravity(NTMapDataType.NTGravity.BOTTOM)
                        setLocation(spot.geo?.run { FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(lat ?: 0.0, lon ?: 0.0)) })
                        map.addMarker(this)
                        markers += this
                    }
                }
            }
        }
    }

    /**
     * MY_PLANの場合
     * 全てのスポットの場所に対して重ね合わせ線を出す
     * @param spots: すべてのスポットリスト
     */
    private fun drawSpotRoute(spots: List<Spot>) {
        // convert spots to NTGeoLocations
        val locations = spots.map {
            // Uses the same datum conversion as the markers, so the line meets them.
            FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it.geo?.lat ?: 0.0, it.geo?.lon ?: 0.0))
        }

        // locationsRoute holds the route last handed to the map, so the next call can pass it to
        // map.removeRoute before replacing it. On the first call it is null.
        map.removeRoute(locationsRoute)
        locationsRoute = NTLocationsRoute(this, locations, MapUtils.createRoutePaintCreators(this)).apply {
            map.addRoute(this)
        }
    }

    /**
     * MY_PLANのそれ以外の場合
     * 二点間の重ね合わせ線を出す
     * @param index: 選択中のtabのindex
     */
    private fun showGeoJsonRoute(index: Int) {
        // remove geo json routes
        geoJsonRoutes?.forEach { map.removeRoute(it) }
        // Every GeoJSON route is removed and only the one at index is added back; an index with no
        // route passes null to addRoute.
        map.addRoute(geoJsonRoutes?.getOrNull(index))
    }
}
