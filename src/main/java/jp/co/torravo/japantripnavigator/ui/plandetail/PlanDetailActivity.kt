/*
 * Shows one travel plan's detail screen: header images, the ordered spot list, related tours,
 * other plans in the same area, the favourite state and a small map with numbered markers and a
 * connecting route. onCreate reads the plan, mode and plan id from the intent, adjusts the layout
 * for the mode, and sets up scroll effects and the map. onResume asks the presenter to load or
 * refresh the plan according to mode, and the presenter answers through the show* callbacks;
 * showPlanItem wires the adapters, click handlers and map drawing. The mode field, fixed in
 * onCreate, decides which views, menus, intents and presenter calls are used everywhere else, and
 * favorite (last set by showFavoriteState) picks the menu and the fab action. A subscription to
 * proactive bot replies exists only between onStart and onStop.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.NTMap
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.config.NTMapDataType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.layer.marker.NTMarker
import com.sysazo.components.map3.render.layer.route.NTLocationsRoute
import com.sysazo.components.map3.type.NTPadding
import com.sysazo.components.map3.type.NTRegionOption
import com.sysazo.components.map3.util.NTMapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.Geo
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Season
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivityPlanDetailBinding
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListAdapter
import jp.co.torravo.japantripnavigator.ui.map.MapActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMarkers
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.RelatedTourAdapter
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.slideshow.SlideShowActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.TapCreateMyPlan
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

/**
 * View side of PlanDetailMvpView: the presenter drives this class by calling its show* and error
 * methods, and the class forwards user actions back to the presenter.
 */
class PlanDetailActivity : BaseActivity(), PlanDetailMvpView {

    /**
     * presenter, eventBus and locationService are filled by activityComponent.inject in onCreate,
     * so nothing may read them before that call.
     */
    lateinit var presenter: PlanDetailPresenter
    lateinit var eventBus: RxEventBus
    lateinit var locationService: LocationService
    private lateinit var binding: ActivityPlanDetailBinding

    private lateinit var planSpotsAdapter: PlanSpotsAdapter
    private lateinit var relatedTourAdapter: RelatedTourAdapter
    /**
     * Holds the intent's plan at first and is replaced by the presenter's copy in showPlanItem;
     * later click handlers, the menu and the pager adapter all read this latest value.
     */
    private var planItem: PlanItem? = null

    /**
     * Assigned in setupMap during onCreate; the marker and route methods run later from
     * showPlanItem's delayed post and rely on it being set.
     */
    private lateinit var map: NTMap
    /**
     * Kept so drawRoute can remove the previous route before adding a new one; it is null until
     * the first draw.
     */
    private var route: NTLocationsRoute? = null

    /**
     * Last alpha each fade was sent to; the fade methods compare against it so they start an
     * animation only when the target really changes.
     */
    private var toolbarTitleAlpha: Float = 0f
    private var contentAlpha: Float = 0f
    /**
     * Mirrors the last value passed to showFavoriteState; the favorite fab click and
     * onCreateOptionsMenu both branch on it.
     */
    private var favorite: Boolean = false
    /**
     * Null until the first app bar offset callback, so that first callback always differs from it
     * and sets the title and menu group.
     */
    private var headerCollapsed: Boolean? = null
    /**
     * Created in onStart and disposed in onStop, so a new subscription exists for each visible
     * period.
     */
    private var replySubscription: Disposable? = null
    /**
     * Stays empty until onCreate reads the intent, where a missing extra becomes "0"; it is also
     * the analytics and log fallback when the plan carries no id.
     */
    private var planId = ""
    private var mode = MODE_DEFAULT

    /**
     * Derived once from mode in onCreate; it only selects which analytics page id is reported.
     */
    private var isMyPlanMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created first because every later step in onCreate reads views through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_detail)
        // Injection must come before attachView, since presenter is a lateinit field filled here.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Registering as an observer lets the location service follow this activity's lifecycle
        // without explicit start or stop calls.
        lifecycle.addObserver(locationService)
        // Names the bot view for shared-element transitions with the string "TRANSITION_VIEW".
        ViewCompat.setTransitionName(binding.miko.root, "TRANSITION_VIEW")

        // プランデータを取得する
        intent?.let { intent ->
            planItem = intent.getParcelableExtra<PlanItem>(KEY_PLAN)
            // An intent without a mode extra is treated as MODE_DEFAULT, which has no branch in
            // the when below and keeps the layout's own defaults.
            mode = intent.getIntExtra(KEY_MODE, MODE_DEFAULT)
            // Only MODE_PLAN_ID intents carry this extra, so other modes get "0" here.
            planId = intent.getStringExtra(KEY_PLAN_ID) ?: "0"
        }

        presenter.checkMikoFirstAccess()

        // Computed after mode is read; before this line isMyPlanMode still holds its initial true.
        isMyPlanMode = (mode == MODE_MY_PLAN)

        when (mode) {
            MODE_MY_PLAN -> {
                // In my-plan mode the favourite fab is replaced by the first fab, whose click is
                // bound to editPlan once showPlanItem runs.
                binding.favoriteFab.hide()
                binding.firstFab.show()
                // 関連タグ非表示
                binding.content.relatedKeywordsTitle.visibility = View.GONE
                binding.content.relatedKeywords.visibility = View.GONE
                // プラン編集非表示
                binding.content.editPlanArea.visibility = View.GONE
                // 「編集」と「スポット・所要時間」非表示
                binding.content.spotAndTimeLayout.visibility = View.GONE
                binding.content.locationArea.visibility = View.GONE

                binding.content.myPlanHeaderLayout.visibility = View.VISIBLE
            }
            MODE_PLAN -> {
                // MODE_PLAN and MODE_PLAN_ID hide the bot view; my-plan and default mode leave it
                // visible.
                binding.miko.root.visibility = View.GONE
            }
            MODE_PLAN_ID -> {
                binding.miko.root.visibility = View.GONE
            }
        }

        // スクロール状態からタイトル表示/非表示を制御する
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0
            // Rebuilding the menu lays the bar out again, which reports the same offset; only a
            // change between collapsed and expanded goes on.
            if (collapsed == headerCollapsed) return@OnOffsetChangedListener
            // Recorded before the menu is touched so the call to invalidateOptionsMenu below,
            // which reports the same offset again, returns early.
            headerCollapsed = collapsed
            if (collapsed) {
                supportActionBar?.title = planItem?.plan?.name
                binding.toolbar.menu.setGroupVisible(R.id.plan_detail_menu_group, true)
            } else {
                supportActionBar?.title = ""
                binding.toolbar.menu.setGroupVisible(R.id.plan_detail_menu_group, false)
            }
            // Rebuilds the menu through onCreateOptionsMenu, which chooses the resource by mode
            // and favorite.
            invalidateOptionsMenu()
        })

        binding.favoriteFab.setOnClickListener {
            // favorite is last set by showFavoriteState. Removing goes through removeFavoritePlan
            // and adding through addFavoritePlan. Only the add path is tracked.
            if (favorite) { // 気になるリストから削除する
                presenter.removeFavoritePlan(planItem)
            } else { // 気になるリストに追加する
                presenter.addFavoritePlan(planItem)

                // Analytics
                analyticsHelper?.trackAddFavoritePlan(planItem?.plan?.id ?: planId)
            }
        }

        // This registers a second app bar offset listener, separate from the title one above; both
        // fire on each offset change.
        setupScrollListeners()

        binding.miko.root.setOnClickListener {
            // The access is recorded before the chat opens; the message text is also changed so it
            // differs when the user returns.
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.plan_detail_activity_miko_onclick)
            startActivity(ChatActivity.createIntent(this))
        }

        // Map制御
        setupMap()

        // Logged once per creation with the same id fallback used for analytics.
        presenter.sendLog(planItem?.plan?.id ?: planId)
    }

    override fun onStart() {
        super.onStart()

        // Replies are switched to the main thread because the handler writes to a TextView.
        replySubscription = eventBus.observeEvents(CogbotService.Reply::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { reply ->
                    if (reply != null && reply.type == "proactive") {
                        // プランの詳細画面が対象
                        // all か null を受け取った場合も対応する
                        if (reply.targetView != "PlanDetailViewController"
                                && !reply.targetView.isNullOrEmpty() && reply.targetView != "all") return@subscribe

                        // テキストを取り出す
                        val text = reply.text
                        // A reply without text neither changes the message nor is recorded.
                        if (text != null) {
                            // Botメッセージ更新
                            binding.miko.mikoMessageText.text = text

                            // メッセージを記録する
                            (application as JtbApplication).cogbotService.addReplyMessage(reply)
                        }
                    }
                }
    }

    override fun onStop() {
        super.onStop()
        RxUtil.disposeIfActive(replySubscription)
    }

    /**
     * Runs on every resume, so returning from editing, route or chat screens refreshes the plan
     * and favourite state.
     */
    override fun onResume() {
        super.onResume()

        // 登録済み表示を初期化する
        when (mode) {
            MODE_MY_PLAN -> {
                // My-plan mode refreshes from the plan already held, MODE_PLAN reloads it, and
                // MODE_PLAN_ID fetches it by id because the intent carried no plan.
                presenter.updatePlanItem(planItem)
            }
            MODE_PLAN -> {
                presenter.reloadPlanItem(planItem)
            }
            MODE_PLAN_ID -> {
                presenter.loadPlanDetail(planId)
            }
            else -> {
                // Reached by MODE_DEFAULT and by any mode value not listed above.
                presenter.addPlanItem(planItem)
            }
        }

        // My-plan mode reports a page without a plan id; the others send the plan id with the
        // planId fallback.
        if (isMyPlanMode) {
            // Analytics
            analyticsHelper?.trackMyPlanDetailState()
        } else {
            // Analytics
            analyticsHelper?.trackPlanDetailState(planItem?.plan?.id ?: planId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate so the presenter stops calling into this activity once
        // it is destroyed.
        presenter.detachView()
    }

    override fun onBackPressed() {
        // Hides the fab before the base back handling, which may run an exit transition.
        binding.favoriteFab.setVisible(false)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // My-plan mode always uses its own menu; otherwise favorite picks the menu holding the
        // remove action or the one holding the add action.
        if (mode == MODE_MY_PLAN) menuInflater.inflate(R.menu.menu_sub_plan_detail2, menu)
        else if (favorite) menuInflater.inflate(R.menu.menu_plan_detail_remove, menu)
        else menuInflater.inflate(R.menu.menu_plan_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Plan and plan-id modes open the map in route form, other modes the plain spot map;
            // when the plan has no spots nothing opens but the item is still consumed.
            R.id.action_spot_list_map -> {
                // マップを表示する
                planItem?.plan?.spots?.let { spots ->
                    if (mode == MODE_PLAN || mode == MODE_PLAN_ID) startActivity(MapActivity.createRouteIntent(this, spots, true))
                    else startActivity(MapActivity.createIntent(this, spots, true))
                }
                return true
            }

            R.id.action_edit_plan -> {
                // プランを編集する
                planItem?.plan?.spots?.let { spots ->
                    editPlan(spots)
                }
                return true
            }

            R.id.action_add_favorite -> {
                // お気に入りに登録する
                presenter.addFavoritePlan(planItem)
                // Rebuilds the menu right away; favorite only changes when the presenter later
                // calls showFavoriteState, which rebuilds it again.
                invalidateOptionsMenu()

                // Analytics
                analyticsHelper?.trackAddFavoritePlan(planItem?.plan?.id ?: planId)

                return true
            }

            R.id.action_remove_favorite -> {
                // お気に入りを削除する
                presenter.removeFavoritePlan(planItem)
                invalidateOptionsMenu()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Everything below runs only when the plan and its spot list are both non-null; otherwise only
     * planItem is replaced. Each call creates new adapters and rebinds every click handler.
     */
    override fun showPlanItem(planItem: PlanItem) {
        this.planItem = planItem

        // Planがある場合に画面を表示する
        planItem.plan?.let { plan ->
            plan.spots?.let { planSpots ->
                // Toolbarを設定する
                setSupportActionBar(binding.toolbar)
                // The toolbar is installed here, not in onCreate, so the up button appears only
                // once a plan with spots is shown.
                supportActionBar?.setDisplayHomeAsUpEnabled(true)

                // 編集可能モード(isMyPlanMode = true)の時のみ地図を表示
                binding.content.mapContainer.visibility = if (mode == MODE_MY_PLAN) View.VISIBLE else View.GONE

                // マップを表示する
                Handler().postDelayed({
                    // スポットを含む範囲へ移動する
                    moveToSpots(planSpots)
                    // マーカーを追加する
                    addMarkers(planSpots)
                    // ルートを描画する
                    drawRoute(planSpots)
                }, 300)

                // 関連ツアーを表示する
                val tours = plan.tours
                // An empty or null tour list hides the whole related tour section.
                if (!tours.isNullOrEmpty()) {
                    relatedTourAdapter = RelatedTourAdapter(this)

                    // With more than one tour only the first is shown plus a more button; e.g. 3
                    // tours show 1, more shows all 3 and reveals close, close returns to 1.
                    if (tours.size > 1) {
                        binding.content.moreButton.visibility = View.VISIBLE

                        relatedTourAdapter.tours = listOfNotNull(tours.firstOrNull())
                        binding.content.moreButton.setOnClickListener {
                            relatedTourAdapter.tours = tours
                            binding.content.moreButton.visibility = View.GONE
                            binding.content.closeButton.visibility = View.VISIBLE
                            relatedTourAdapter.notifyDataSetChanged()
                        }
                        binding.content.closeButton.setOnClickListener {
                            relatedTourAdapter.tours = listOfNotNull(tours.firstOrNull())
                            binding.content.moreButton.visibility = View.VISIBLE
                            binding.content.closeButton.visibility = View.GONE
                            relatedTourAdapter.notifyDataSetChanged()
                        }
                    } else {
                        // A single tour is shown as is, with no more or close button.
                        relatedTourAdapter.tours = tours
                    }

                    binding.content.relatedTourList.adapter = relatedTourAdapter
                    relatedTourAdapter.notifyDataSetChanged()

                    binding.content.relatedTour.visibility = View.VISIBLE
                } else {
                    binding.content.relatedTour.visibility = View.GONE
                }

                binding.content.spotListMapButton.setOnClickListener {
                    // Same mode split as the menu map action; the tap is also tracked under the
                    // my-plan or day-trip page.
                    if (mode == MODE_PLAN || mode == MODE_PLAN_ID) startActivity(MapActivity.createRouteIntent(this, planSpots, true))
                    else startActivity(MapActivity.createIntent(this, planSpots, true))

                    // Analytics
                    analyticsHelper?.trackMapTap(if (isMyPlanMode) AdobeAnalyticsPages.MY_PLAN_DETAIL.pageId else AdobeAnalyticsPages.DAY_TRIP_DETAIL.pageId)
                }

                // Both the create-plan button and the first fab start editPlan with this plan's
                // spots.
                binding.content.createPlanButton.setOnClickListener {
                    editPlan(planSpots)
                }

                binding.firstFab.setOnClickListener {
                    editPlan(planSpots)
                }

                // Spots
                planSpotsAdapter = PlanSpotsAdapter(this, planSpots, mode)
                // Plan and plan-id modes open spot detail without a mode; other modes pass this
                // screen's mode along.
                planSpotsAdapter.detailsClickListener = { spot: Spot ->
                    if (mode == MODE_PLAN || mode == MODE_PLAN_ID) startActivity(SpotDetailActivity.createSpotIntent(this, SpotItem("", spot)))
                    else startActivity(SpotDetailActivity.createSpotIntent(this, SpotItem("", spot), mode))
                }
                // Receives a pair of consecutive spots; if either has no geo nothing happens.
                planSpotsAdapter.getDirectionClickListener = direction@{ (first, second) ->
                    // スポットデータが存在しない場合は処理を終了する
                    val startPointGeo: Geo = first.geo ?: return@direction
                    val endPointGeo: Geo = second.geo ?: return@direction

                    // A leg whose two spots share coordinates, e.g. both at 35.0, 135.0, only
                    // shows a toast instead of searching a route.
                    if (startPointGeo.lat == endPointGeo.lat && startPointGeo.lon == endPointGeo.lon) {
                        Toast.makeText(this, R.string.message_invalid_route, Toast.LENGTH_LONG).show()
                    } else {
                        val pointInfo =
                                PointInfo(
                                        Coord(startPointGeo.lat, startPointGeo.lon),
                                        Coord(endPointGeo.lat, endPointGeo.lon),
                                        first.id,
                                        first.name,
                                        second.id,
                                        second.name)

                        val spots = listOf(first, second)

                        // 車ルートで検索する
                        val means = first.intervalMeans
                        // The first spot's interval means decide the search type: containing "car"
                        // gives 1, otherwise or when null 0.
                        val route = means?.contains("car") ?: false
                        startActivity(
                                Intent(RouteResultActivity.createIntent(
                                        this,
                                        pointInfo,
                                        spots,
                                        ViewRouteMode.PLAN_DETAIL,
                                        if (route) 1 else 0)))

                        // Analytics
                        analyticsHelper?.trackRouteTap(if (isMyPlanMode) AdobeAnalyticsPages.MY_PLAN_DETAIL.pageId else AdobeAnalyticsPages.DAY_TRIP_DETAIL.pageId)
                    }
                }

                // The spot is read from a tag stored under the clicked view's own id; spots
                // without images open nothing.
                planSpotsAdapter.imageClickListener = View.OnClickListener {
                    val spot = it.getTag(it.id) as Spot
                    val images = spot.images
                    images?.let {
                        this.startActivity(SlideShowActivity.createIntent(this, images))
                    }
                }

                // Handles clicks only when the tag is a Spot and the view is a FrameLayout holding
                // the icon and count; the counter is adjusted locally instead of reloaded.
                planSpotsAdapter.favClickListener = View.OnClickListener { v ->
                    if (v.tag is Spot) {
                        val spot = v.tag as Spot

                        // お気に入りの表示を更新する
                        if (v is FrameLayout) {
                            val favoriteImage = v.findViewById<ImageView>(R.id.plan_spot_fab)
                            val favoriteCount = v.findViewById<TextView>(R.id.favorite_count)

                            if (presenter.isFavoriteSpot(spot)) { // すでにお気に入りに登録されている場合は削除する
                                presenter.removeFavoriteSpot(SpotItem("", spot))
                                favoriteImage?.setImageResource(R.drawable.fab_favorite)

                                // Removing lowers the shown count but never below zero: "3"
                                // becomes "2", "0" stays "0".
                                var count: Int = favoriteCount?.text.toString().toInt()
                                if (count != 0) --count
                                favoriteCount?.text = count.toString()
                            } else {
                                // お気に入り登録上限チェックする
                                if (presenter.isFavoriteLimitReached()) {
                                    showFavoriteLimitError()
                                } else {
                                    // 上限に達していない場合、登録する
                                    presenter.addFavoriteSpot(SpotItem("", spot))
                                    favoriteImage?.setImageResource(R.drawable.fab_favorite_added)

                                    // Adding raises the shown count by one, e.g. "3" becomes "4".
                                    val count: Int = 1 + favoriteCount?.text.toString().toInt()
                                    favoriteCount?.text = count.toString()

                                    // Analytics
                                    analyticsHelper?.trackAddFavoriteSpot(AdobeAnalyticsPages.DAY_TRIP_DETAIL.pageId, spot.id ?: return@OnClickListener)
                                }
                            }
                        }
                    }
                }

                binding.content.recycler.adapter = planSpotsAdapter

                // Called after both adapters are attached.
                presenter.showPlanDetail(planItem)

                // Takes the code of the first start point whose level is 2; e.g. levels [1, 2, 2]
                // pick the first level-2 code. If none matches or its code is null, no same-area
                // load starts.
                this.planItem?.plan?.startPoint?.let {
                    it.filter { it?.level == 2 }
                            .map { it?.code }
                            .firstOrNull()
                            ?.also { presenter.loadOtherModelPlanSameArea(it) }
                }
            }
        }
    }

    /**
     * Drops the plan on screen by id, hides the section when nothing remains, and lists at most 5
     * of the rest.
     */
    override fun showPlanItems(planPlanItems: List<PlanItem>) {
        val adapter = DayTripPlanListAdapter(this, true)
        val plans = planPlanItems.filter { it.plan?.id != planItem?.plan?.id } // 現在の旅プランを除く
        if (plans.isEmpty()) {
            binding.content.otherPlanSameArea.visibility = View.GONE
        } else {
            binding.content.otherPlanSameArea.visibility = View.VISIBLE
        }
        adapter.items = plans.take(5).toMutableList<Any>()
        // A tapped row opens another detail screen in default mode, stacked on top of this one.
        adapter.onClickListener = View.OnClickListener { view ->
            (view?.tag as? PlanItem)?.let { planItem ->
                startActivity(createIntent(this, planItem))
            }
        }

        binding.content.otherPlanList.adapter = adapter
    }

    override fun showPlanName(name: String) {
        binding.content.titleText.text = name
    }

    override fun showDay(duration: Int) {
        // The quantity string picks the singular or plural form from duration and also inserts the
        // number.
        binding.content.locationText.text = resources.getQuantityString(R.plurals.plan_detail_plural_day, duration, duration)
    }

    override fun showTotalTime(duration: Int) {
        // 合計所要時間表示
        val time = FormatConvertUtils.formatDuration(this, duration)
        binding.content.timeText.text = time
        binding.content.myPlanTotalTripTimeText.text = time
    }

    /**
     * The text is the areas string, then " - ", then the plural day text; the same string goes to
     * both the normal and the my-plan header.
     */
    override fun showMessageWithDuration(areas: String, duration: Int) {
        var msg = areas
        msg += " - ${resources.getQuantityString(R.plurals.plan_detail_plural_day, duration, duration)}"
        // エリアと所要日数表示
        binding.content.locationText.text = msg
        binding.content.myPlanLocationText.text = msg
    }

    /**
     * A null season or name leaves the previous text in place.
     */
    override fun showSeason(season: Season?) {
        // 季節表示
        season?.name?.let { name ->
            binding.content.targetSeasonText.text = name
        }
    }

    override fun showKeywords(keywords: List<String>) {
        binding.content.relatedKeywords.setText(keywords)
    }

    /**
     * It records RESULT_OK for the caller, asks favorite lists to refresh and rebuilds the menu.
     */
    override fun showFavoriteState(favorite: Boolean) {
        // Stored before the menu rebuild so onCreateOptionsMenu sees the new state.
        this.favorite = favorite

        // 気になる旅ボタンの表示を更新する
        val image: Int = if (favorite) R.drawable.fab_favorite_added else R.drawable.fab_favorite
        binding.favoriteFab.setImageDrawable(getDrawable(image))

        setResult(Activity.RESULT_OK)
        eventBus.post(CommonNotify(reload = true))

        // The hide and show pair replays the fab's visibility animation after its image changes.
        binding.favoriteFab.hide()
        binding.favoriteFab.show()

        invalidateOptionsMenu()
    }

    override fun showCreatePlanLimitError() {
        Toast.makeText(this, R.string.message_reached_registration_maximum_and_completed_plan, Toast.LENGTH_LONG).show()
    }

    override fun showRemoveFavoriteError() {
        Toast.makeText(this, R.string.message_cant_not_edit_plan, Toast.LENGTH_LONG).show()
    }

    override fun showCreatedPlan(createdPlan: CreatedPlan) {
        startActivity(CreatePlanActivity.createIntent(this, CreatePlanActivity.MODE_CREATE, createdPlan))
        // Tracks the plan name, or an empty string when none, after opening the create screen.
        AnalyticsUtil.trackEvent(TapCreateMyPlan(planItem?.plan?.name ?: ""))
        // Analytics
        analyticsHelper?.trackCreateMyPlan(AdobeAnalyticsPages.DAY_TRIP_DETAIL.pageId)
    }

    override fun showAddFavoriteError() {
        Toast.makeText(this, R.string.message_over_the_registered_limit, Toast.LENGTH_LONG).show()
    }

    override fun showPlanLimitError() {
        Toast.makeText(this, R.string.message_no_store_data, Toast.LENGTH_LONG).show()
    }

    /**
     * A null or empty list shows the single header image; otherwise the pager and indicator are
     * shown.
     */
    override fun showImages(images: List<Image>?) {
        if (images.isNullOrEmpty()) {
            binding.headerImage.setVisible(true)
            binding.pager.setVisible(false)
        } else {
            binding.headerImage.setVisible(false)
            binding.pager.setVisible(true)

            val manager = supportFragmentManager
            // The pager adapter counts and reads planItem's images, not this parameter, so both
            // are expected to describe the same list.
            binding.pager.adapter = DetailPagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            binding.indicator.setViewPager(binding.pager)

            // With exactly one image the indicator is hidden; with two or more it stays as the
            // layout sets it.
            if (images.size == 1) binding.indicator.setVisible(false)
        }
    }

    override fun showSharedDate(date: String) {
        // The shared date is displayed only in my-plan mode; other modes ignore it.
        if (mode == MODE_MY_PLAN) {
            val planSharedAt = getString(R.string.title_plan_shared_at, date)
            binding.content.myPlanAttention.text = planSharedAt
            binding.content.myPlanAttention.visibility = View.VISIBLE
        }
    }

    override fun showMikoMessage() {
        binding.miko.mikoMessageText.text = getString(R.string.plan_detail_activity_miko_initial)
    }

    override fun showFavoriteLimitError() {
        Toast.makeText(this, R.string.message_cant_not_edit_plan_my_list, Toast.LENGTH_LONG).show()
    }

    override fun onFavoriteChanged() {
        eventBus.post(CommonNotify(reload = true))
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes the result to methods annotated with @OnActivityResult, such as reloadPlanData
        // below.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    /**
     * Bound to REQUEST_CODE_EDIT_PLAN, which editPlan uses when starting the editor in my-plan
     * mode.
     */
    @OnActivityResult(requestCode = REQUEST_CODE_EDIT_PLAN)
    fun reloadPlanData(resultCode: Int, data: Intent?) {
        // Uses the plan returned under "CREATED_PLAN", else the current plan; with neither, the
        // result is ignored.
        val plan: PlanItem = data?.getParcelableExtra<PlanItem>("CREATED_PLAN") ?: planItem ?: return
        when (resultCode) {
            // Only RESULT_OK reopens the plan in my-plan mode and closes this instance; any other
            // result code leaves the screen unchanged.
            Activity.RESULT_OK -> {
                val planDetailActivityIntent = createIntent(this, plan, MODE_MY_PLAN)
                startActivity(planDetailActivityIntent)
                finish()
            }
        }
    }
    /**
     * Copies the spots into a fresh list so the CreatedPlan does not share the adapter's list.
     */
    private fun editPlan(planSpots: List<Spot>) {
        val createdPlan = CreatedPlan()

        val spots: MutableList<Spot> = mutableListOf()
        planSpots.map { spots.add(it) }

        createdPlan.spots = spots

        // My-plan mode edits the existing plan, carrying its id and name and waiting for a result;
        // other modes first let the presenter check the creation limit.
        if (mode == MODE_MY_PLAN) {
            // プランIDをセットする
            createdPlan.id = planItem?.id
            createdPlan.name = planItem?.plan?.name
            startActivityForResult(CreatePlanActivity.createIntent(this, 131075, createdPlan), REQUEST_CODE_EDIT_PLAN)
            analyticsHelper?.trackEditMyPlan()
        } else {
            presenter.checkCreatePlanLimit(createdPlan)
        }
    }

    /**
     * The toolbar title fades in once the content scrolls past the title's bottom edge, e.g.
     * bottom 120 and scrollY 130; the header pager, indicator and image fade out when the app bar
     * is fully collapsed.
     */
    private fun setupScrollListeners() {
        // Seeded from the view so the first fade compares against the layout's real alpha.
        toolbarTitleAlpha = binding.toolbarTitle.alpha
        binding.content.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > binding.toolbarTitle.bottom) fadeInToolbarTitle()
            else fadeOutToolbarTitle()
        })

        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) fadeOutContent()
            else fadeInContent()
        })
    }

    /**
     * The guard stops a new animation from starting on every scroll event while the title is
     * already visible.
     */
    private fun fadeInToolbarTitle() {
        if (toolbarTitleAlpha < 1f) {
            toolbarTitleAlpha = 1f
            binding.toolbarTitle.animate().alpha(toolbarTitleAlpha).start()
        }
    }

    private fun fadeOutToolbarTitle() {
        if (toolbarTitleAlpha > 0f) {
            toolbarTitleAlpha = 0f
            binding.toolbarTitle.animate().alpha(toolbarTitleAlpha).start()
        }
    }

    /**
     * Header content fades over 300 ms, both in and out.
     */
    private fun fadeInContent() {
        if (contentAlpha < 1f) {
            contentAlpha = 1f

            binding.pager.animate().setDuration(300).alpha(contentAlpha).start()
            binding.indicator.animate().setDuration(300).alpha(contentAlpha).start()
            binding.headerImage.animate().setDuration(300).alpha(contentAlpha).start()
        }
    }

    private fun fadeOutContent() {
        if (contentAlpha > 0f) {
            contentAlpha = 0f

            binding.pager.animate().setDuration(300).alpha(contentAlpha).start()
            binding.indicator.animate().setDuration(300).alpha(contentAlpha).start()
            binding.headerImage.animate().setDuration(300).alpha(contentAlpha).start()
        }
    }

    /**
     * Must run before showPlanItem's delayed drawing, since it assigns map. The map fragment is
     * looked up in the layout by id.
     */
    private fun setupMap() {
        val mapAccess = MapAccessCreator.createMapAccess(this, null)
        val mapOptions = NTMapOptions(mapAccess)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        mapFragment.setMapOptions(mapOptions)

        map = mapFragment.map
        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_LEFT)

        // 地図表示言語を設定
        val langCode = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(langCode)

        // 地図上の操作を禁止する (RouteMapへ遷移する)
        map.setMapTouchListener(object : NTMap.NTOnMapTouchListener {
            // Any scroll on the small map opens the route map for this plan's spots in my-plan
            // route mode; with no spots it does nothing and still returns true.
            override fun onTouchScroll(x: Float, y: Float): Boolean {
                val spots = planItem?.plan?.spots ?: return true
                startActivity(Intent(RouteMapActivity.createIntent(this@PlanDetailActivity, spots, ViewRouteMode.MY_PLAN)))
                return true
            }

            // The other touch callbacks only return true and take no action.
            override fun onTouchDown(): Boolean = true

            override fun onTouchUp(): Boolean = true

            override fun onTouchMove(x: Float, y: Float): Boolean = true
        })
    }

    private fun moveToSpots(spots: List<Spot>?) {
        val spotsRegions: List<NTGeoLocation> = spots?.mapNotNull {
            // A spot without geo is left out of the region.
            // Coordinates are converted from WGS84 to the Tokyo datum before the map uses them.
            val lat = it.geo?.lat ?: return@mapNotNull null
            val lon = it.geo?.lon ?: return@mapNotNull null
            // WGS->TKY座標系に変換
            val wgs84 = NTGeoLocation(lat, lon)
            FormatConvertUtils.convertWgs84ToTokyo(wgs84)
        } ?: listOf()
        // With no spot carrying both coordinates the camera stays where it is.
        if (spotsRegions.isEmpty()) return
        val coordinateRegion = NTMapUtils.getBoundingRegion(spotsRegions)

        // 地点を含むように、適切な縮尺へマップを移動する
        val regionOption = NTRegionOption.builder()
                .setKeepAspect(true)
                .setPadding(NTPadding(40f, 160f, 40f, 40f))
                .build()
        map.moveToRegion(coordinateRegion, regionOption, false, null)
    }

    /**
     * Each spot gets an icon chosen by its position in the list, so marker order matches the spot
     * order.
     */
    private fun addMarkers(spots: List<Spot>?) {
        spots?.forEachIndexed { index, spot ->
            val marker = NTMarker(this).apply {
                val bitmap = RouteMarkers.fromIndex(index).iconResId.let { iconId ->
                    ResourceUtil.loadBitmap(this@PlanDetailActivity, iconId)
                }
                setNormalBitmap(bitmap)

                setGravity(NTMapDataType.NTGravity.BOTTOM)
                // WGS->TKY座標系に変換
                val wgs84 = spot.geo?.let { geo ->
                    NTGeoLocation(geo.lat ?: 0.0,
                            geo.lon ?: 0.0)
                }
                setLocation(wgs84?.let { FormatConvertUtils.convertWgs84ToTokyo(it) })
            }
            // マーカー描画
            map.addMarker(marker)
        }
    }

    /**
     * Unlike moveToSpots, spots without coordinates are kept here as 0.0, 0.0 so the route has one
     * point per spot.
     */
    private fun drawRoute(spots: List<Spot>?) {
        // WGS->TKY座標系に変換
        val spotsRegions: List<NTGeoLocation> = spots?.map {
            val lat = it.geo?.lat ?: 0.0
            val lon = it.geo?.lon ?: 0.0
            val wgs84 = NTGeoLocation(lat, lon)
            FormatConvertUtils.convertWgs84ToTokyo(wgs84)
        } ?: listOf()

        // ルート描画
        map.removeRoute(route)
        val newRoute = NTLocationsRoute(this, spotsRegions, MapUtils.createRoutePaintCreators(this))
        route = newRoute
        map.addRoute(newRoute)
    }

    /**
     * Backs the header pager with one fragment per plan image.
     */
    inner class DetailPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentStatePagerAdapter(fm, behavior) {
        /**
         * Reports 0 when the plan or its images are null, so the pager then requests no pages.
         */
        override fun getCount(): Int = planItem?.plan?.images?.size ?: 0
        override fun getItem(position: Int): Fragment {
            // Only reached for positions below getCount, which is above zero only when the image
            // list exists.
            var imagePlans = planItem?.plan!!.images!!
            return PlanDetailImageFragment.newInstance(imagePlans[position])
        }
    }

    companion object {
        val KEY_PLAN = "PLAN"
        val KEY_MODE = "MODE"

        // プランID
        private const val KEY_PLAN_ID = "PLAN_ID"
        private const val REQUEST_CODE_EDIT_PLAN = 10
        /**
         * The mode values are only compared for equality; MODE_MY_PLAN is public so other screens
         * can pass it to createIntent.
         */
        private const val MODE_DEFAULT = 0x00010000
        const val MODE_MY_PLAN = 0x00020000
        private const val MODE_PLAN = 0x00030000
        private const val MODE_PLAN_ID = 0x00040000

        /**
         * Without a mode argument the screen opens in MODE_DEFAULT.
         */
        fun createIntent(context: Context, planItem: PlanItem, mode: Int = MODE_DEFAULT): Intent {
            val intent = Intent(context, PlanDetailActivity::class.java)
            intent.putExtra(KEY_PLAN, planItem)
            intent.putExtra(KEY_MODE, mode)
            return intent
        }

        /**
         * Opens the screen for a given plan in MODE_PLAN, which reloads that plan on resume.
         */
        fun createPlanIntent(context: Context, planItem: PlanItem): Intent {
            val intent = Intent(context, PlanDetailActivity::class.java)
            intent.putExtra(KEY_PLAN, planItem)
            intent.putExtra(KEY_MODE, MODE_PLAN)
            return intent
        }

        /**
         * Carries no plan, only its id; the screen stays mostly empty until loadPlanDetail answers
         * through showPlanItem.
         */
        fun createPlanIdIntent(context: Context, planId: String): Intent {
            val intent = Intent(context, PlanDetailActivity::class.java)
            intent.putExtra(KEY_PLAN_ID, planId)
            intent.putExtra(KEY_MODE, MODE_PLAN_ID)
            return intent
        }
    }
}
