/*
 * Shows the visited-spot history as a list and sends row taps to the presenter, which calls back
 * into this view to open a spot's detail or a route to it. Location events from the event bus are
 * turned into the presenter's userLocation, which showRoute uses as the route origin. History is
 * reloaded on each resume, and showHistory or showEmptyState rebuild the adapter and refresh the
 * delete-all menu entry. Injection must come before attachView and the location subscription,
 * since both use injected fields.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.type.NTUserLocationData
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.Geo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotHistoryBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus

class SpotHistoryActivity : BaseActivity(), SpotHistoryItemListener, SpotHistoryMvpView {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SpotHistoryActivity::class.java)
    }

    @Inject
    lateinit var presenter: SpotHistoryPresenter
    @Inject
    lateinit var eventBus: RxEventBus
    @Inject
    lateinit var locationService: LocationService

    private lateinit var binding: ActivitySpotHistoryBinding
    /**
     * Set to this activity in onResume before history is requested, so every item built in
     * showHistory gets a non-null listener; a null one would make row taps do nothing.
     */
    private var itemListener: SpotHistoryItemListener? = null
    /**
     * Holds the one live location subscription; it is replaced in subscribeLocation and disposed
     * in onDestroy.
     */
    private var locationDisposable: Disposable? = null

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spot_history)
        // Must run before presenter, eventBus or locationService are touched, or the lateinit
        // fields throw on access.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Registers the location service to receive this activity's lifecycle callbacks.
        lifecycle.addObserver(locationService)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.spot_history_title)

        ViewCompat.setTransitionName(binding.miko.root, "TRANSITION_VIEW")

        // Tapping the header first changes its message text, then opens the chat screen.
        binding.miko.root.setOnClickListener {
            binding.miko.mikoMessageText.text = getString(R.string.miko_short_message_ai)
            startActivity(ChatActivity.createIntent(this))
        }

        subscribeLocation()

        binding.recycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        itemListener = this

        // Reloads on every resume rather than once in onCreate, so the list is rebuilt each time
        // the screen returns to the front.
        presenter.getSpotHistory()
        analyticsHelper?.trackSpotHistory()
    }

    override fun onDestroy() {
        // Stops location events from updating the presenter after the activity is gone.
        locationDisposable?.dispose()
        locationDisposable = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_spot_history, menu)
        // Delete-all is hidden while the list is empty; showHistory and showEmptyState invalidate
        // the menu so this check runs again after each reload.
        menu?.findItem(R.id.action_delete_all)?.isVisible = adapter.itemCount != 0
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.action_delete_all -> {
                MaterialDialog(this).apply {
                    message(R.string.delete_all_dialog_title)
                    // History is deleted only on the positive button; cancel just closes the
                    // dialog.
                    positiveButton(R.string.dialog_delete) { presenter.deleteAllHistory() }
                    negativeButton(R.string.dialog_cancel)
                }.show()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Restarts location updates and replaces any earlier subscription; called from onCreate and
     * again by locateWithPermissionCheck once the permission is held.
     */
    fun subscribeLocation() {
        locationService.stopLocationUpdates()
        locationService.start()

        // Disposing first keeps repeated calls from stacking subscriptions that would all write
        // userLocation.
        locationDisposable?.dispose()
        locationDisposable = eventBus.observeEvents(Location::class.java)
            .subscribe {
                // A null event falls back to 0.0 for both coordinates, so userLocation becomes
                // non-null at (0, 0) rather than staying null.
                presenter.userLocation = (
                    NTUserLocationData.builder()
                        .setLocation(
                            NTGeoLocation(
                                it?.latitude ?: 0.0,
                                it?.longitude ?: 0.0
                            )
                        )
                        .build()
                )
            }
    }

    /**
     * Always clears first, then maps each entity to one row in list order; a null or empty list
     * leaves the adapter empty and shows the no-history view.
     */
    override fun showHistory(list: List<SpotHistoryEntity>?) {
        adapter.clear()
        if (list.isNullOrEmpty()) {
            binding.noHistory.visibility = View.VISIBLE
        } else {
            binding.noHistory.visibility = View.GONE
            val items = mutableListOf<SpotHistoryItem>()
            for (item in list) {
                items.add(
                    SpotHistoryItem(
                        item.spotId,
                        item.name,
                        item.imageUri,
                        itemListener
                    )
                )
            }
            adapter.addAll(items)
        }
        // Makes onCreateOptionsMenu run again with the new item count.
        invalidateOptionsMenu()
    }

    override fun showDetail(spotItem: SpotItem) {
        val intent = SpotDetailActivity.createSpotIntent(this, spotItem)
        startActivity(intent)
    }

    /**
     * With a known userLocation, opens a route from the current position to the spot; without one,
     * checks GPS and asks for location again instead.
     */
    override fun showRoute(spotItem: SpotItem) {
        presenter.userLocation?.let {
            // This return leaves showRoute entirely, so a spot with no Spot opens nothing and the
            // fallback branch below does not run.
            val destSpot = spotItem.spot ?: return
            val location = it.location
            val originSpot = Spot(
                geo = Geo(listOf(location.longitude, location.latitude), null),
                name = "Current Position"
            )
            val sourceCoord = Coord(lat = location.latitude, lon = location.longitude)
            // Coordinates stay null when the destination has no geo; they are passed on unchanged.
            val destCoord = Coord(lat = destSpot.geo?.lat, lon = destSpot.geo?.lon)
            val pointInfo = PointInfo(
                start = sourceCoord,
                goal = destCoord,
                goalId = destSpot.id,
                goalName = destSpot.name
            )
            val spots = listOf(originSpot, destSpot)
            val intent = RouteResultActivity.createIntent(
                this,
                pointInfo,
                spots,
                ViewRouteMode.SPOT_DETAIL
            )
            startActivity(intent)
        } ?: run {
            // No position known yet: restart location updates when location is available
            if (!LocationUtil.isGpsEnabledOrPrompt(this)) {
                return
            }
            // Subscribes again if the permission is held, otherwise requests it; the toast below
            // is shown either way, since this call does not wait for a location.
            locateWithPermissionCheck()
            Toast.makeText(this, "Can't get location", Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show()
    }

    /**
     * Same result as showHistory with an empty list: no rows, no-history view shown, delete-all
     * hidden.
     */
    override fun showEmptyState() {
        adapter.clear()
        binding.noHistory.visibility = View.VISIBLE
        invalidateOptionsMenu()
    }

    /**
     * Row taps pass only the spot id and a mode; ShowMode.nextAction maps DETAIL to showDetail and
     * ROUTE to showRoute.
     */
    override fun onDetailClick(spotId: String) {
        presenter.selectSpot(spotId, ShowMode.DETAIL)
    }

    override fun onRouteClick(spotId: String) {
        presenter.selectSpot(spotId, ShowMode.ROUTE)
    }
}
