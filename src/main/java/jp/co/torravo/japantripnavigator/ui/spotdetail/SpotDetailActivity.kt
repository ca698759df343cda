/*
 * Shows the details of one tourist spot as the view half of a presenter pair: the presenter loads
 * data and calls back the show methods to fill each section of the layout. The intent factories
 * choose an action mode. onCreate reads that mode and sets up the views, then asks the presenter
 * to load the spot, either right away when a user location is known or after 200 ms. Location
 * events from the event bus become the presenter's user location, which the directions button
 * needs. The mode also decides whether the chat entry, favorites, menu items, map taps and
 * follow-up screens appear.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.material.appbar.AppBarLayout
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.type.NTUserLocationData

import io.reactivex.disposables.Disposable

import java.net.URL

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.CulturalAssets
import jp.co.torravo.japantripnavigator.data.model.Geo
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotDetailBinding
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListAdapter
import jp.co.torravo.japantripnavigator.ui.map.MapActivity
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.TapBookNow
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

/**
 * Implements the view interface the presenter drives; the presenter is attached in onCreate and
 * detached in onDestroy, so callbacks are expected only between those two calls.
 */
class SpotDetailActivity : BaseActivity(), SpotDetailMvpView {

    /**
     * Injected by activityComponent.inject in onCreate, so it must not be touched before that
     * call.
     */
    @Inject
    lateinit var presenter: SpotDetailPresenter
    @Inject
    lateinit var eventBus: RxEventBus
    /**
     * Registered as a lifecycle observer and also started and stopped by hand in
     * startLocationUpdates and onStop.
     */
    @Inject
    lateinit var locationService: LocationService
    private lateinit var binding: ActivitySpotDetailBinding
    /**
     * Filled from the EXTRA_SPOT extra, so it stays null when the screen is opened by ID until
     * showSpotItem stores the loaded item.
     */
    private var spotItem: SpotItem? = null
    /**
     * Mirrors the last value given to setFavorite; it picks add or remove for the button and which
     * menu file is inflated.
     */
    private var favorite = false
    /**
     * Cached target alpha, so the fade helpers only start an animation when the value actually
     * changes; setupScrollListeners seeds it from the view.
     */
    private var toolbarTitleAlpha: Float = 0f
    /**
     * Starts at 0, so the first fadeInContent call animates the header up to full opacity.
     */
    private var contentAlpha: Float = 0f

    /**
     * Reassigned by each startLocationUpdates call and disposed in onStop.
     */
    private var locationSubscription: Disposable? = null
    /**
     * Used by DEFAULT_MODE to load the spot and as the logging fallback; onCreate sets it to "0"
     * when the extra is absent.
     */
    private var spotId = ""
    /**
     * Local copy of the intent mode, used by the menu and by the nearby-spot and plan links;
     * presenter.mode is kept separately.
     */
    private var actionMode : Int = ON_MAP

    companion object {
        /**
         * EXTRA_SPOT is also the key of the result Intent that showBookmarkSpot returns to the
         * caller.
         */
        private const val EXTRA_SPOT = "SPOT"
        private const val EXTRA_SPOT_ID = "SPOT_ID"
        private const val EXTRA_SPOT_ACTION_MODE = "ACTION_MODE"

        // Display modes passed with EXTRA_SPOT_ACTION_MODE
        const val ON_MAP = 65536
        /**
         * Public so other screens can pass it to createSpotIntent.
         */
        const val PLAN_MODE = 131074
        private const val DIRECT_PLAN_MODE = 196608
        private const val DEFAULT_MODE = 262144

        // Mode used when opening the plan creation screen with this spot
        private const val CREATE_PLAN_SPOT_MODE = 131075

        /**
         * actionMode is a nullable Int, so it is stored as a boxed value; if null is passed,
         * getIntExtra in onCreate falls back to ON_MAP.
         */
        fun createSpotIntent(context: Context, spotItem: SpotItem, actionMode : Int? = ON_MAP): Intent {
            val intent = Intent(context, SpotDetailActivity::class.java)
            intent.putExtra(EXTRA_SPOT, spotItem)
            intent.putExtra(EXTRA_SPOT_ACTION_MODE, actionMode)
            return intent
        }
        /**
         * DIRECT_PLAN_MODE makes performAction call presenter.refreshSpot and hides the chat
         * entry.
         */
        fun createDirectSpotIntent(context: Context, spotItem: SpotItem): Intent {
            val intent = Intent(context, SpotDetailActivity::class.java)
            intent.putExtra(EXTRA_SPOT, spotItem)
            intent.putExtra(EXTRA_SPOT_ACTION_MODE, DIRECT_PLAN_MODE)
            return intent
        }

        /**
         * Carries only an ID: DEFAULT_MODE makes performAction call presenter.loadSpot, and
         * spotItem stays null until showSpotItem runs.
         */
        fun createSpotIdIntent(context: Context, spotId: String): Intent {
            val intent = Intent(context, SpotDetailActivity::class.java)
            intent.putExtra(EXTRA_SPOT_ID, spotId)
            intent.putExtra(EXTRA_SPOT_ACTION_MODE, DEFAULT_MODE)
            return intent
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before inject and attachView, because presenter callbacks write
        // straight into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spot_detail)
        activityComponent.inject(this)
        presenter.attachView(this)

        lifecycle.addObserver(locationService)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Names the chat entry view for a shared-element transition.
        ViewCompat.setTransitionName(binding.miko.root, "TRANSITION_VIEW")

        presenter.checkMikoFirstAccess()

        // Started before the intent is read; its events set presenter.userLocation, which decides
        // below whether loading starts at once or after a delay.
        startLocationUpdates()

        // The mode extra is read twice, into presenter.mode and into actionMode; without the extra
        // both become ON_MAP.
        intent?.let {
            spotItem = it.getParcelableExtra(EXTRA_SPOT)
            presenter.mode = it.getIntExtra(EXTRA_SPOT_ACTION_MODE, ON_MAP)
            actionMode = it.getIntExtra(EXTRA_SPOT_ACTION_MODE, ON_MAP)
            spotId = it.getStringExtra(EXTRA_SPOT_ID) ?: "0"

        }
        // The chat entry stays visible only for ON_MAP and any other mode value not listed here.
        val mode = presenter.mode
        if (mode == DIRECT_PLAN_MODE || mode == DEFAULT_MODE) {
            binding.miko.root.visibility = View.GONE

        } else if(mode == PLAN_MODE) {
            binding.miko.root.visibility = View.GONE
        } else {
            binding.miko.root.visibility = View.VISIBLE
        }

        // Favorites
        binding.fab.setOnClickListener {
            if (favorite) {
                presenter.removeFavorite(spotItem)
            } else {
                presenter.addFavorite(spotItem)
            }
        }

        // Must run after the intent block, because it reads spotItem to show the initial favorite
        // count.
        setupScrollListeners()

        // Tapping the chat entry marks miko as accessed and resets the message before opening
        // chat.
        binding.miko.root.setOnClickListener {
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.chat_initial_miko_message)
            startActivity(ChatActivity.createIntent(this))
        }

        //位置情報取得できていれば直ぐに処理に進む。
        if(presenter.userLocation!=null) {
            performAction(presenter.mode ?: actionMode )
        }else{
            //位置情報取得できていなければ、200ミリ秒後に処理を実行。
            Handler().postDelayed({
                performAction(presenter.mode ?: ON_MAP)
            }, 200)
        }

        // The ad slot is shown only after an ad loads and is hidden on failure; the request itself
        // is made in loadAd when the presenter calls it.
        if(presenter.mode != PLAN_MODE) {
            binding.content.actionLayout.adView.adListener = object : AdListener() {
                // 広告のロードが完了した時に呼ばれます
                override fun onAdLoaded() {
                    super.onAdLoaded()

                    binding.content.actionLayout.layoutAdView.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)

                    binding.content.actionLayout.layoutAdView.visibility = View.GONE

                }

            }
        }

        // Shadows the field: it prefers the id of the spot passed in and falls back to the intent
        // ID, which is "0" when neither exists.
        val spotId = spotItem?.spot?.id ?: spotId
        presenter.sendLog(spotId)
    }

    override
    /**
     * In PLAN_MODE no menu is inflated at all; setFavorite calls invalidateOptionsMenu so the
     * favorite and non-favorite variants swap.
     */
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (actionMode != PLAN_MODE) {
            if (favorite) {
                menuInflater.inflate(R.menu.menu_spot_detail_favorite, menu)
            } else {
                menuInflater.inflate(R.menu.menu_spot_detail, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override
    /**
     * Each handled item returns true to consume the tap; the rest go to the base class.
     */
    fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_directions -> {
                navigateToDirections()
                return true
            }
            R.id.action_add_favorite -> {
                presenter.addFavorite(spotItem)
                return true
            }
            R.id.action_remove_favorite -> {
                presenter.removeFavorite(spotItem)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override
    fun onStart() {
        super.onStart()
        presenter.subscribeReplies()
    }

    override
    /**
     * Location updates are stopped in onStop, so they are started again here; onCreate covers the
     * first start.
     */
    fun onRestart() {
        super.onRestart()
        startLocationUpdates()
    }

    override
    /**
     * Runs on every return to the screen, so the favorite state is refreshed after changes made
     * elsewhere; it is skipped while spotItem is still null.
     */
    fun onResume() {
        super.onResume()
        spotItem?.let {
            presenter.updateFavoriteState(it)

            analyticsHelper?.trackSpotDetail(spotItem?.spot?.id ?: spotId)
        }
    }

    override
    fun onStop() {
        super.onStop()
        // Both are started through startLocationUpdates, in onCreate and again in onRestart.
        locationService.stopLocationUpdates()
        locationSubscription?.dispose()
    }

    override
    fun onDestroy() {
        // Detaches after super so presenter callbacks stop for the destroyed view.
        super.onDestroy()
        presenter.detachView()
    }

    override
    fun onBackPressed() {
        // Hides the favorite button before the back navigation runs.
        binding.fab.setVisible(false)
        super.onBackPressed()
    }

    //region privates
    private fun performAction(mode :Int){
        when(mode) {
            PLAN_MODE -> {
                presenter.loadSpotItem(spotItem)
            }
            DIRECT_PLAN_MODE -> {
                presenter.refreshSpot(spotItem)
            }
            DEFAULT_MODE -> {
                presenter.loadSpot(spotId)
            }
            else -> {
                presenter.loadSpotItem(spotItem)
            }
        }
    }
    //endregion

    //region overrides
    override
    /**
     * Shows the reply text in the chat bubble and hands a non-null reply to the application's
     * cogbot service.
     */
    fun showCogbotReply(reply: CogbotService.Reply?, text: String) {
        binding.miko.mikoMessageText.text = text
        reply?.let { (application as JtbApplication).cogbotService.addReplyMessage(it) }
    }

    override
    /**
     * Stores the loaded item, records history, then lets the presenter render each section through
     * the show callbacks; the map view's current pixel size is passed so the presenter can request
     * an image of that size.
     */
    fun showSpotItem(spotItem: SpotItem) {
        this.spotItem = spotItem

        presenter.saveHistory(spotItem)
        // This text is later parsed as an integer by showFavoriteCount; a null count leaves it
        // empty, and then counting is skipped.
        binding.favoriteCount.text = spotItem.spot?.favoriteCount?.toString()

        presenter.showSpotDetail(this, spotItem)

        presenter.setupMapImage(this, spotItem.spot?.geo, binding.content.mainInfoLayout.mapImage.width, binding.content.mainInfoLayout.mapImage.height)
    }

    override
    /**
     * The pager replaces the static header image, and the page indicator is hidden when there is
     * only one image.
     */
    fun showImages(list: List<Image>) {
        if(list!=null) {
            binding.headerImage.setVisible(false)
            binding.pager.setVisible(true)
            binding.pager.adapter = SpotDetailHeaderImagePagerAdapter(baseContext, list)
            binding.indicator.setViewPager(binding.pager)

            // 画像が1枚の場合はインジケーターを非表示にする。
            if(list.size == 1){
                binding.indicator.setVisible(false)
            }
        }else{
            binding.headerImage.setVisible(true)
            binding.pager.setVisible(false)
        }
    }

    override
    fun showSpotName(spotName: String) {
        // The toolbar copy is faded in and out by the scroll listener; the content copy always
        // stays visible.
        binding.toolbarTitle.text = spotName
        binding.content.titleText.text = spotName

    }

    override fun showCategory(category: String) {
        binding.content.categoryText.text = category

    }

    override
    fun showLocation(location: String) {
        binding.content.summaryLayout.locationItem.labelText.setText(R.string.spot_detail_location)
        binding.content.summaryLayout.locationItem.valueText.text = location
    }

    override
    fun showHours(hours: String) {
        binding.content.summaryLayout.stayTimeItem.labelText.setText(R.string.spot_detail_hours)
        binding.content.summaryLayout.stayTimeItem.valueText.text = hours
    }

    override
    /**
     * Summary rows are reused: the label is set in each method, so the binding names of the rows
     * do not match what they show here.
     */
    fun showTags(tags: String) {
        binding.content.summaryLayout.businessHoursItem.labelText.setText(R.string.spot_detail_available_tag)
        binding.content.summaryLayout.businessHoursItem.valueText.text = tags
    }

    override
    fun showSeason(season: String) {
        binding.content.summaryLayout.dayOffItem.labelText.setText(R.string.spot_detail_season)
        binding.content.summaryLayout.dayOffItem.valueText.text = season
    }

    override
    /**
     * The button is always shown; isVisible only enables or disables it.
     */
    fun showMap(isVisible: Boolean, spotName: String, geo: Geo?) {
        binding.content.actionLayout.getDirectionButton.visibility = View.VISIBLE
        binding.content.actionLayout.getDirectionButton.isEnabled = isVisible
        binding.content.actionLayout.getDirectionButton.setOnClickListener {
            navigateToDirections()
        }
    }

    /**
     * Needs presenter.userLocation. If it is null and location services are on, it asks for
     * permission and shows a toast; if services are off, it returns silently. Otherwise it opens
     * the route screen from the user's position to this spot.
     */
    private fun navigateToDirections() {
        val ntUserLocationData = presenter.userLocation
        if (ntUserLocationData == null) {
            if(LocationUtil.isLocationEnabled(this)) {
                checkLocationPermission()
                Toast.makeText(this, "Can't get location", Toast.LENGTH_LONG).show()
            }
            return
        }

        val spot = spotItem?.spot ?: return
        // Geo takes longitude first, while Coord below takes latitude first.
        val current = Spot(
                name = "Current Position",
                geo = Geo(listOf(ntUserLocationData.location.longitude, ntUserLocationData.location.latitude), null)
        )
        val pointInfo =  PointInfo(
                start = Coord(ntUserLocationData.location.latitude, ntUserLocationData.location?.longitude),
                goal = Coord(spot.geo?.lat, spot.geo?.lon),
                goalId = spot.id,
                goalName = spot.name
        )
        startActivity(RouteResultActivity.createIntent(
                this,
                pointInfo,
                listOf(current, spot),
                ViewRouteMode.SPOT_DETAIL
        ))
        analyticsHelper?.trackRouteTap(AdobeAnalyticsPages.SPOT_DETAIL.pageId)
    }

    /**
     * Each tap starts a new plan that holds only this spot.
     */
    override fun showCreatePlanButton(spot: Spot) {
        binding.content.actionLayout.createPlanButton.visibility = View.VISIBLE
        binding.content.actionLayout.createPlanButton.setOnClickListener {
            var createdPlan = CreatedPlan()
            createdPlan.spots.add(spot)
            startActivity(CreatePlanActivity.createIntent(this, CREATE_PLAN_SPOT_MODE, createdPlan))

            analyticsHelper?.trackCreateNewPlan(AdobeAnalyticsPages.SPOT_DETAIL.pageId)
        }
    }

    /**
     * Opens the booking URL in a custom tab and logs the tap with the spot name, or an empty name
     * when it is unknown, plus the URL's host.
     */
    override fun setFavoriteButtonUrl(isVisible: Boolean, url: String) {
        binding.content.actionLayout.bookNowButton.visibility = View.VISIBLE
        binding.content.actionLayout.bookNowButton.setOnClickListener {
            CustomTabsUtil.openUrl(this, url)
            AnalyticsUtil.trackEvent(TapBookNow(spotItem?.spot?.name ?: ""))
            analyticsHelper?.trackExternalLink(AdobeAnalyticsPages.SPOT_DETAIL.pageId, url,  URL(url).host)
        }

    }

    /**
     * The ad is targeted by the area code given by the presenter and the app's language setting.
     */
    override fun loadAd(areaCode: String) {
        val adRequestBuilder = PublisherAdRequest.Builder()
        adRequestBuilder.addCustomTargeting("ntj_area", areaCode)
        adRequestBuilder.addCustomTargeting("lng", JtbApplication.getInstance(this).appComponent.preferencesHelper().languageCode)
        binding.content.actionLayout.adView.loadAd(adRequestBuilder.build())
    }

    override fun showPhotos(images: List<Image>) {
        binding.content.photosContainer.setVisible(true)
        binding.content.photosImageList.adapter = SpotDetailPhotosRecyclerAdapter(baseContext, images)
    }

    /**
     * After layout, line index 2 (the third line) is checked for an ellipsis: none hides the More
     * button, a missing layout leaves the button as it is. More lifts the limit to 999 lines, and
     * Close goes back to 3.
     */
    override fun showDescription(detailedDescription: String) {
        binding.content.aboutContainer.setVisible(true)
        binding.content.aboutText.text = detailedDescription
        binding.content.aboutText.post {
            val ellipsisCount = binding.content.aboutText.layout?.getEllipsisCount(2)
            if (ellipsisCount == 0) {
                binding.content.aboutMoreButton.visibility = View.GONE
            } else if (ellipsisCount != null) {
                binding.content.aboutMoreButton.visibility = View.VISIBLE
            }
        }

        binding.content.aboutMoreButton.setOnClickListener {
            binding.content.aboutText.maxLines = 999
            binding.content.aboutMoreButton.visibility = View.GONE
            binding.content.aboutCloseButton.visibility = View.VISIBLE
        }

        binding.content.aboutCloseButton.setOnClickListener {
            binding.content.aboutText.maxLines = 3
            binding.content.aboutMoreButton.visibility = View.VISIBLE
            binding.content.aboutCloseButton.visibility = View.GONE
        }

    }

    /**
     * With more than one tour the list starts collapsed to the first one, and More and Close
     * switch between that and the full list. Example: 3 tours show 1, More shows 3, Close shows 1
     * again.
     */
    override fun showRelatedTours(tours: List<Tour>) {
        binding.content.relatedTourContainer.visibility = View.VISIBLE
        val adapter = RelatedTourAdapter(this)

        if (tours.size > 1) {
            binding.content.moreButton.visibility = View.VISIBLE
            adapter.tours = listOf(tours.first())
            binding.content.moreButton.setOnClickListener {
                adapter.tours = tours
                binding.content.moreButton.visibility = View.GONE
                binding.content.closeButton.visibility = View.VISIBLE
                adapter.notifyDataSetChanged()
            }
            binding.content.closeButton.setOnClickListener {
                adapter.tours = listOf(tours.first())
                binding.content.moreButton.visibility = View.VISIBLE
                binding.content.closeButton.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.tours = tours
        }
        binding.content.relatedTourRecycler.adapter = adapter
    }

    override fun showWebsite(url: String) {
        with(binding.content.mainInfoLayout.openItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_website)
            valueText.text = url
        }
    }

    override fun showClosingInfo(closingInfo: String) {
        with(binding.content.mainInfoLayout.closedItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_closing_info)
            valueText.text = closingInfo
        }
    }

    override fun showFee(fee: String) {
        with(binding.content.mainInfoLayout.feeItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_fee)
            valueText.text = fee
        }
    }

    /**
     * One nearby spot name per line.
     */
    override fun showNearbySpots(nearbySpots: List<String>) {
        with(binding.content.mainInfoLayout.sceneItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_nearby_spots)
            valueText.text = nearbySpots.joinToString("\n")
        }
    }

    override fun showAddress(address: String) {
        with(binding.content.mainInfoLayout.addressItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_address)
            valueText.text = address
        }
    }

    /**
     * Runs only when the spot is known. A map tap does nothing in PLAN_MODE, opens the route map
     * for DIRECT_PLAN_MODE and DEFAULT_MODE, and opens the plain map otherwise. The pin bitmap is
     * drawn over the loaded image.
     */
    override fun showMapImage(url: String) {
        spotItem?.spot?.let { spot ->
            binding.content.mainInfoLayout.mapLayout.setOnClickListener {
                val viewPlanMode = presenter.mode

                if (viewPlanMode == PLAN_MODE){
                    return@setOnClickListener
                }
                if (viewPlanMode == DIRECT_PLAN_MODE || viewPlanMode == DEFAULT_MODE) {
                    startActivity(MapActivity.createRouteIntent(this, listOf(spot)))
                }
                else {
                    startActivity(MapActivity.createIntent(this, listOf(spot)))
                }

            }
            CustomGlideApp.with(this)
                    .load(url)
                    .centerCrop()
                    .into(binding.content.mainInfoLayout.mapImage)

            binding.content.mainInfoLayout.mapPinImage.setImageBitmap(MapUtils.createSpotIcon(this, spot, true))
            binding.content.mainInfoLayout.mapPinImage.setVisible(true)

        }
    }

    override fun showAccess(access: String) {
        with(binding.content.mainInfoLayout.accessItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_access)
            valueText.text = access
        }
    }

    override fun showPhone(phone: String) {
        with(binding.content.mainInfoLayout.telItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_phone)
            valueText.text = phone
        }
    }

    override fun showBudget(budget: String) {
        with(binding.content.mainInfoLayout.budgetItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_budget)
            valueText.text = budget
        }
    }

    override fun showBudgetSecondary(budget: String) {
        with(binding.content.mainInfoLayout.secondaryBudgetItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_budget_secondary)
            valueText.text = budget
        }
    }

    override fun showAvailable(available: String) {
        with(binding.content.mainInfoLayout.availableItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_available)
            valueText.text = available
        }
    }

    /**
     * Drops null or empty names, removes duplicates and puts one per line. Example: A, empty, A, B
     * becomes "A\nB".
     */
    override fun showCulturalAssets(culturalProperty: List<CulturalAssets>) {
        with(binding.content.mainInfoLayout.culturalPropertyItem) {
            root.setVisible(true)
            labelText.setText(R.string.spot_detail_info_cultural_property)
            valueText.text = culturalProperty.filter { !it.selectName.isNullOrEmpty() }.map { it.selectName }.distinct().joinToString("\n")
        }
    }

    override fun showStayTime(stayTime: String) {
        // The parent block is hidden by default, so it is made visible along with the row.
        binding.content.relatedInfoLayout.relatedInfoLayoutContent.visibility = View.VISIBLE
        with(binding.content.relatedInfoLayout.stayTimeItem) {
            root.visibility = View.VISIBLE
            labelText.setText(R.string.spot_detail_hours)
            valueText.text = stayTime
        }
    }


    /**
     * Removes the current spot by id. If nothing is left the section is hidden. A tap opens
     * another detail screen that keeps the direct family of modes (DIRECT_PLAN_MODE or
     * DEFAULT_MODE) or else uses ON_MAP.
     */
    override fun showNearbySpotsList(spots: List<SpotItem>) {
        binding.content.spotsNearbyContainer.setVisible(true)
        val filteredSpots = spots.filter { spotItem?.spot?.id != it.spot?.id }
        if (filteredSpots.isNotEmpty()) {
            val adapter = SpotHorizontalRecyclerAdapter(baseContext, filteredSpots) {
                if (actionMode == DIRECT_PLAN_MODE || actionMode == DEFAULT_MODE) {
                    startActivity(createDirectSpotIntent(this, it))
                } else {
                    startActivity(createSpotIntent(this, it))
                }
            }
            binding.content.spotsNearbyImageList.adapter = adapter
            binding.content.spotsNearbyContainer.visibility = View.VISIBLE
        } else {
            binding.content.spotsNearbyContainer.visibility = View.GONE
        }
    }

    /**
     * The clicked view's tag carries its PlanItem; taps on views with any other tag are ignored.
     */
    override fun showPlanItems(planItems: List<PlanItem>) {
        binding.content.dayTripsContainer.setVisible(true)
        val adapter = DayTripPlanListAdapter(this, true)
        adapter.items = planItems.toMutableList<Any>()
        adapter.onClickListener = View.OnClickListener {
            val planItem = it?.tag as? PlanItem
            if (planItem != null) {
                if (actionMode == DIRECT_PLAN_MODE || actionMode == DEFAULT_MODE) {
                    startActivity(PlanDetailActivity.createPlanIntent(this, planItem))
                } else {
                    startActivity(PlanDetailActivity.createIntent(this, planItem))
                }
            }
        }
        binding.content.dayTripsImageList.adapter = adapter
    }

    /**
     * Each call updates the icon, sets RESULT_OK for the caller, posts CommonNotify on the bus and
     * rebuilds the menu.
     */
    override fun setFavorite(isFavorite: Boolean) {
        favorite = isFavorite
        val image = if (isFavorite) {
            R.drawable.ic_heart_red
        } else {
            R.drawable.ic_heart
        }
        binding.fab.setImageDrawable(getDrawable(image))
        setResult(Activity.RESULT_OK)
        eventBus.post(CommonNotify(true))

        invalidateOptionsMenu()

        // 一度hideしてからfadeinさせる
        binding.fab.hide()
        binding.fab.show()
    }

    /**
     * Changes the shown count by one by parsing the current text, for example "12" with PLUS
     * becomes "13"; an empty text means no count is known, so nothing changes.
     */
    override fun showFavoriteCount(favoriteCountState: FavoriteCountState) {
        with(binding.favoriteCount) {
            if (text.isNullOrEmpty()) return
            when (favoriteCountState) {
                FavoriteCountState.PLUS -> text = String.format("%s", Integer.parseInt(text.toString()) + 1)
                FavoriteCountState.MINUS -> text = String.format("%s", Integer.parseInt(text.toString()) - 1)
                else -> ""
            }
        }
    }

    /**
     * The tap returns the spot to the calling screen under EXTRA_SPOT with RESULT_OK and closes
     * this screen.
     */
    override fun showBookmarkSpot(spot: Spot) {
        binding.addSpotToCreatingPlanButton.visibility = View.VISIBLE
        binding.addSpotToCreatingPlanButton.setOnClickListener {
            val resultIntent = Intent()
            resultIntent.putExtra(EXTRA_SPOT, spot)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun showSpotLimitReached() {
        Toast.makeText(this, R.string.plan_warn_spots_limit_reached, Toast.LENGTH_LONG).show()
    }

    override fun showSpotError() {
        Toast.makeText(this, R.string.plan_error_spot_failed, Toast.LENGTH_LONG).show()
    }

    override fun showBookmarkError() {
        Toast.makeText(this, R.string.plan_error_favorites_failed, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the waiting message; tapping the chat entry resets it to the initial message.
     */
    override fun showMikoMessage() {
        binding.miko.mikoMessageText.text = getString(R.string.chat_wait_miko_message)
    }
    //endregion

    //region locations
    /**
     * Called by checkLocationPermission once fine location is granted.
     */
    fun onLocationPermissionGranted() {
        // Only restarts the service; the event subscription from startLocationUpdates is left as
        // it is.
        locationService.start()
    }

    /**
     * Called from onCreate and onRestart; onStop disposes the previous subscription in between, so
     * one subscription is active at a time.
     */
    fun startLocationUpdates() {
        locationService.start()

        // Each Location event becomes the presenter's user location, with a null location turned
        // into 0.0, 0.0, and is also passed on to updateLocation.
        locationSubscription = eventBus.observeEvents(Location::class.java).subscribe { location ->
            presenter.userLocation = 
                    NTUserLocationData.builder()
                            .setLocation(NTGeoLocation(location?.latitude ?: 0.0, location?.longitude ?: 0.0))
                            .build()
            presenter.updateLocation(location)
        }
    }
    //endregion

    //region toolbar/header stuff
    @SuppressLint("RestrictedApi")
    private fun setupScrollListeners() {
        toolbarTitleAlpha = binding.toolbarTitle.alpha
        binding.content.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > binding.toolbarTitle.bottom) {
                fadeInToolbarTitle()
            } else {
                fadeOutToolbarTitle()
            }
        })
        // Sets the same value that onCreate already read from the intent.
        presenter.mode = intent.getIntExtra(EXTRA_SPOT_ACTION_MODE, ON_MAP)
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                title = spotItem?.spot?.name
                binding.toolbar.menu.setGroupVisible(R.id.spot_detail_menu_group, true)

                val mode = presenter.mode

                if (mode == ON_MAP || mode == DIRECT_PLAN_MODE) {
                    binding.toolbar.menu.findItem(R.id.action_add_favorite)?.setVisible(true)
                    binding.toolbar.menu.findItem(R.id.action_remove_favorite)?.setVisible(true)
                } else if (mode == PLAN_MODE) {
                    binding.toolbar.menu.findItem(R.id.action_add_favorite)?.setVisible(false)
                    binding.toolbar.menu.findItem(R.id.action_remove_favorite)?.setVisible(false)
                    binding.toolbar.menu.findItem(R.id.action_directions)?.setVisible(false)

                } else {
                    binding.toolbar.menu.findItem(R.id.action_add_favorite)?.setVisible(false)
                    binding.toolbar.menu.findItem(R.id.action_remove_favorite)?.setVisible(false)
                }

                binding.favoriteContainer.visibility = View.GONE
                fadeOutContent()
            } else {
                title = ""
                binding.toolbar.menu.setGroupVisible(R.id.spot_detail_menu_group, false)
                binding.favoriteContainer.visibility = View.VISIBLE
                // The delay lets the collapse settle before the mode decides whether the favorite
                // UI is shown.
                Handler().postDelayed({
                    val mode = presenter.mode

                    if (mode == ON_MAP || mode == DIRECT_PLAN_MODE) {
                        binding.favoriteContainer.visibility = View.VISIBLE
                        binding.favoriteCount.visibility = View.VISIBLE
                        binding.fab.visibility = View.VISIBLE
                    } else {
                        binding.favoriteContainer.visibility = View.GONE
                        binding.favoriteCount.visibility = View.GONE
                        binding.fab.visibility = View.GONE
                    }
                }, 300)

                fadeInContent()
            }

        })

        with(binding.favoriteCount) {
            // Initial count from the intent's spot; it stays empty when the screen was opened by
            // ID.
            text = spotItem?.spot?.favoriteCount?.toString()
        }

        invalidateOptionsMenu()

    }

    /**
     * The alpha guard stops repeated scroll callbacks from restarting the same animation.
     */
    private fun fadeInToolbarTitle() {
        if (toolbarTitleAlpha < 1) {
            toolbarTitleAlpha = 1F
            binding.toolbarTitle.animate().alpha(toolbarTitleAlpha).start()
        }
    }

    private
    fun fadeOutToolbarTitle() {
        if (toolbarTitleAlpha > 0) {
            toolbarTitleAlpha = 0F
            binding.toolbarTitle.animate().alpha(toolbarTitleAlpha).start()
        }
    }

    /**
     * Fades the pager, indicator and static header together over 300 ms, and only when the cached
     * alpha changes.
     */
    private fun fadeInContent() {
        if (contentAlpha < 1) {
            contentAlpha = 1F
            binding.pager.animate().setDuration(300).alpha(contentAlpha).start()
            binding.indicator.animate().setDuration(300).alpha(contentAlpha).start()
            binding.headerImage.animate().setDuration(300).alpha(contentAlpha).start()
        }
    }

    private fun fadeOutContent() {
        if (contentAlpha > 0) {
            contentAlpha = 0F
            binding.pager.animate().setDuration(300).alpha(contentAlpha).start()
            binding.indicator.animate().setDuration(300).alpha(contentAlpha).start()
            binding.headerImage.animate().setDuration(300).alpha(contentAlpha).start()
        }
    }
    //endregion
}
