/*
 * Runs the app's main screen: a pager whose tab positions 0 to 4 are switched by a bottom
 * navigation bar, a toolbar whose history action shows only on the home tab, and a chat character
 * view whose message bubble shows bot replies. onCreate injects dependencies, attaches the
 * presenter, starts the maintenance check and the location, reply and user subscriptions, and
 * picks the first tab from intent extras. The presenter answers through the MainMvpView methods,
 * which forward location and user data to the chat service or show proactive replies. Results from
 * screens opened for a result come back through the annotated reloadMyData, reloadHomeArea and
 * locationCheckResult handlers, and the first two post CommonNotify on the event bus so other
 * screens can reload.
 */
package jp.co.torravo.japantripnavigator.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import java.io.Serializable
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.databinding.ActivityMainBinding
import jp.co.torravo.japantripnavigator.intent.ExternalIntentHandler
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.home.HomeFragment
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopFragment
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.maintenance.MaintenanceActivity
import jp.co.torravo.japantripnavigator.ui.openingpanel.ImageCampaignDialog
import jp.co.torravo.japantripnavigator.ui.openingpanel.MovieCampaignDialog
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaCondition
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.spothistory.SpotHistoryActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.SelectModelPlan
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MainActivity : BaseActivity(),
    HomeFragment.OnFragmentInteractionListener,
    CustomizedPlanListFragment.OnFragmentInteractionListener,
    FavoritePlanListFragment.OnFragmentInteractionListener,
    FavoriteSpotListFragment.OnFragmentInteractionListener,
    HomeSpotsTopFragment.OnFragmentInteractionListener,
    MainMvpView {

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityMainBinding
    /**
     * Null until onCreateOptionsMenu runs, so tab changes before the menu exists leave it
     * untouched; onPrepareOptionsMenu sets the same visibility again from the selected tab.
     */
    private var historyMenuItem: MenuItem? = null
    /**
     * These four flags are only ever set to true together by setRefreshFlags, on an OK home-area
     * result.
     */
    private var needsMyDataRefresh = false
    private var needsPlanRefresh = false
    private var needsSpotRefresh = false
    private var needsAreaRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Must run before presenter, locationService or eventBus are used, because reading a
        // lateinit field before assignment throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        // locationService observes this activity's lifecycle from here on.
        lifecycle.addObserver(locationService)
        val toolbar = binding.appbar.toolbar
        toolbar.logo = getDrawable(R.drawable.logo)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        presenter.checkMaintenanceWord()
        if (!presenter.isMikoAccessed()) {
            binding.miko.mikoMessageText.setText(R.string.message_not_logged_in)
        }

        // Holds -1 when the extra is absent, and also when newTabIntent was called with a null
        // favoritePagerIndex, because a null extra reads back as the default.
        val favoritePagerIndex = intent.getIntExtra(KEY_FAVORITE_PAGER_INDEX, -1)
        binding.pager.adapter = MainPagerAdapter(supportFragmentManager, favoritePagerIndex)
        // Returns true for every item, so the tapped item is always marked selected; only the
        // setting tab (position 4) hides the chat character, and only home shows the history
        // action.
        binding.bottomBar.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_book -> {
                    navigateToTab(3)
                    historyMenuItem?.isVisible = false
                    updateMikoVisibility(true)
                }
                R.id.menu_favorite -> {
                    navigateToTab(1)
                    historyMenuItem?.isVisible = false
                    updateMikoVisibility(true)
                }
                R.id.menu_home -> {
                    navigateToTab(0)
                    historyMenuItem?.isVisible = true
                    updateMikoVisibility(true)
                }
                R.id.menu_plan -> {
                    navigateToTab(TAB_POSITION_PLAN)
                    historyMenuItem?.isVisible = false
                    updateMikoVisibility(true)
                }
                R.id.menu_setting -> {
                    navigateToTab(4)
                    historyMenuItem?.isVisible = false
                    updateMikoVisibility(false)
                }
            }
            true
        }
        if (intent != null) {
            val index = intent.getIntExtra(KEY_SHOW_TAB_INDEX, 0)
            // Assigned after the listener is installed, so the selection runs the listener and the
            // pager moves to that tab; an index outside 0 to 4, such as 7, falls back to home.
            binding.bottomBar.selectedItemId = when (index) {
                0 -> R.id.menu_home
                1 -> R.id.menu_favorite
                TAB_POSITION_PLAN -> R.id.menu_plan
                3 -> R.id.menu_book
                4 -> R.id.menu_setting
                else -> R.id.menu_home
            }
        }

        BottomNavigationViewHelper.disableShiftMode(binding.bottomBar)

        // When this returns false, nothing is started here, and only an OK result for request 20
        // in locationCheckResult tries the permission check again.
        if (LocationUtil.isGpsEnabledOrPrompt(this)) {
            showLocationWithPermissionCheck()
        }

        binding.miko.root.setOnClickListener {
            startActivity(ChatActivity.createIntent(this))
        }

        // Results of these calls come back through the MainMvpView methods further down.
        presenter.subscribeLocation()
        presenter.subscribeReplies()
        presenter.updateUser()


        // Only present when newUriIntent was given a URI; it is dispatched last, after the tabs
        // and subscriptions are set up.
        intent?.getParcelableExtra<Uri>(KEY_INTENT_ACTION_URI)?.let {
            ExternalIntentHandler().dispatch(this, it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        SelectAreaCondition.reset()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the activity-result library, which calls the method annotated with
        // the matching request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first start.
        LocationAccumulateService.startAccumulating(applicationContext)

        // Relaunches this screen with a fresh intent carrying no URI and finishes this instance,
        // so the UI is built again.
        if (presenter.hasLanguageChanged()) {
            startActivity(MainActivity.newUriIntent(this))
            finish()
        }

        // A campaign with web content gets the movie dialog, even when it also has an image; one
        // with neither shows nothing.
        if (CampaignShowUtil.shouldShowCampaign(this)) {
            CampaignShowUtil.getLastCampaign()?.let { campaign ->
                when {
                    campaign.web != null -> MovieCampaignDialog.newInstance(campaign)
                        .show(supportFragmentManager, "movie_campaign")

                    campaign.image != null -> ImageCampaignDialog.newInstance(campaign)
                        .show(supportFragmentManager, "image_campaign")
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Recomputed on each menu preparation, so the history action stays visible only while the
        // home tab is selected.
        menu?.findItem(R.id.action_history)?.isVisible = when (binding.bottomBar.selectedItemId) {
            R.id.menu_home -> true
            else -> false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_home, menu)
        // Kept so the bottom bar listener can toggle the history action without re-reading the
        // menu.
        historyMenuItem = menu?.findItem(R.id.action_history)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_history -> {
                startActivity(SpotHistoryActivity.createIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPlanSelected(planItem: PlanItem) {
        val intent = PlanDetailActivity.createIntent(this, planItem, PlanDetailActivity.MODE_MY_PLAN)
        // The three selection handlers share request code 10, so an OK result from any of these
        // detail screens reaches reloadMyData.
        startActivityForResult(intent, 10)
    }

    override fun onSpotSelected(spotItem: SpotItem) {
        val intent = SpotDetailActivity.createSpotIntent(this, spotItem)
        startActivityForResult(intent, 10)
    }

    override fun onPlanItemClick(planItem: PlanItem) {
        val intent = PlanDetailActivity.createIntent(this, planItem)
        startActivityForResult(intent, 10)
        // The analytics event gets an empty name when the plan or its name is null.
        AnalyticsUtil.trackEvent(SelectModelPlan(planItem.plan?.name ?: ""))
    }

    override fun onAreaSelected(area: Area) {
        // Throws if the area has no code.
        startActivity(AreaDetailActivity.createIntent(this, area.code!!))
    }

    //############################################################################
    // MainMvpView

    override fun showMaintenanceWord(maintenanceWord: String) {
        startActivity(MaintenanceActivity.createIntent(this, maintenanceWord))
        // Finishing removes the main screen, so back from the maintenance screen does not return
        // here.
        finish()
    }

    override fun onLocationUpdated(location: Location) {
        (application as JtbApplication).cogbotService.sendLocation(location)
    }

    override fun showReply(reply: CogbotService.Reply) {
        showProactiveMessage(reply)
    }

    override fun showUser(user: User) {
        (application as JtbApplication).cogbotService.applyUserProfile(user)
    }

    override fun showUserUpdate(user: User) {
        // Skipped when analyticsHelper is null.
        analyticsHelper?.trackUserInfo(user, AdobeAnalyticsPages.NO_PAGE.pageId)
    }

    //############################################################################

    @OnActivityResult(requestCode = 10)
    fun reloadMyData(resultCode: Int) {
        // Any other result code, including cancel, posts nothing.
        if (resultCode == Activity.RESULT_OK) {
            eventBus.post(CommonNotify(true))
        }
    }

    @OnActivityResult(requestCode = 50)
    fun reloadHomeArea(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The flags are set before the event is posted, and the home-area reload is
                // requested for every OK result.
                setRefreshFlags()
                eventBus.post(CommonNotify(homeAreaReload = true))
            }
        }
    }

    @OnActivityResult(requestCode = 20)
    fun locationCheckResult(resultCode: Int) {
        // Only an OK result, as judged by LocationUtil, re-runs the permission check and then
        // starts location updates; any other result does nothing.
        when (LocationUtil.isResultOk(resultCode)) {
            true -> showLocationWithPermissionCheck()
            else -> { }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on for the location permission handling.
        handleLocationPermissionResult(requestCode, grantResults)
    }

    // Invoked through MainActivityPermissionsDispatcher once the location permission is granted
    @SuppressLint("MissingPermission")
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun startLocationService() {
        // Called only after the location permission has been granted, as the annotation requires.
        locationService.start()
    }

    /**
     * Marks the favourites entry of the bottom bar while the favourites page is shown.
     */
    fun selectTab() {
        // Setting the selection runs the bottom bar listener, which also moves the pager to
        // position 1.
        binding.bottomBar.selectedItemId = R.id.menu_favorite
    }

    /**
     * With null, the bar's selection decides: home, book, favorite and plan show the character,
     * and setting or any other item hides it.
     */
    fun updateMikoVisibility(visible: Boolean? = null) {
        binding.miko.root.visibility = if (visible == null) {
            val currentItem = binding.bottomBar.selectedItemId
            if (currentItem == R.id.menu_home ||
                currentItem == R.id.menu_book ||
                currentItem == R.id.menu_favorite ||
                currentItem == R.id.menu_plan
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun navigateToTab(tabIndex: Int) {
        // The count is read once, so two back stack entries give two pops; the pager then jumps to
        // the tab without a scroll animation.
        for (i in 1..supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
        binding.pager.setCurrentItem(tabIndex, false)
    }


    /**
     * Sets all four flags at once; none of them is cleared in this class.
     */
    private fun setRefreshFlags() {
        needsMyDataRefresh = true
        needsPlanRefresh = true
        needsSpotRefresh = true
        needsAreaRefresh = true
    }

    private fun showProactiveMessage(reply: CogbotService.Reply?) {
        // A null reply or one whose type is not "proactive" is dropped without touching the
        // bubble.
        reply ?: return
        if (reply.type != "proactive") return
        val adapter = binding.pager.adapter as MainPagerAdapter
        // A reply for "FavoriteBaseViewController" shows only while the current page is a
        // FavoriteBaseFragment; null, "" or "all" shows on any tab; any other target is dropped.
        val replyText = when (reply.targetView) {
            "FavoriteBaseViewController" -> {
                if (adapter.currentFragment is FavoriteBaseFragment) reply.text else null
            }
            null, "", "all" -> reply.text
            else -> null
        }
        // The reply is handed to the chat service with addReplyMessage only when its text was
        // actually shown.
        if (replyText != null) {
            binding.miko.mikoMessageText.setText(replyText)
            (application as JtbApplication).cogbotService.addReplyMessage(reply)
        }
    }

    companion object {

        fun newTabIntent(context: Context, tabIndex: Int, favoritePagerIndex: Int? = null): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Starts a new task when needed, and clears any activities above an existing
            // MainActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Cast so a null index can be stored; onCreate then reads it back as -1.
            intent.putExtra(KEY_FAVORITE_PAGER_INDEX, favoritePagerIndex as Serializable?)
            intent.putExtra(KEY_SHOW_TAB_INDEX, tabIndex)
            return intent
        }

        fun newUriIntent(context: Context, uri: Uri? = null): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // With a null URI no extra is added, so onCreate dispatches nothing.
            uri?.let { intent.putExtra(KEY_INTENT_ACTION_URI, it) }
            return intent
        }

        private const val KEY_FAVORITE_PAGER_INDEX = "FAVORITE_PAGER_INDEX"
        private const val KEY_SHOW_TAB_INDEX = "SHOW_TAB_INDEX"
        private const val KEY_INTENT_ACTION_URI = "INTENT_ACTION_URI"
        // The pager position of the my-plans tab.
        const val TAB_POSITION_PLAN = 2
    }
}
