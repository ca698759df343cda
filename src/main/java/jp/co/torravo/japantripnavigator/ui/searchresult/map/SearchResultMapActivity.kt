/*
 * Shows a list of search-result spots twice, as markers on a map and as swipeable cards in a
 * ViewPager, and keeps the two in step: choosing a card or tapping a marker highlights the
 * matching marker and pans the map to that spot. The list comes in through ExtendedDataHolder,
 * where createIntent put it. The activity, its marker list and the PagerAdapter all address spots
 * by the same index. setupMap, run at the end of onCreate, sets map, which every later handler
 * uses. Between onStart and onStop, location events from the bus go to the map, the presenter and
 * cogbotService.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evernote.android.state.State
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.NTMap
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.config.NTMapDataType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.layer.marker.NTMarker
import com.sysazo.components.map3.render.layer.marker.NTUserLocation
import com.sysazo.components.map3.type.NTPadding
import com.sysazo.components.map3.type.NTRegionOption
import com.sysazo.components.map3.type.NTUserLocationData
import com.sysazo.components.map3.util.NTMapUtils

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchResultMapBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.ExtendedDataHolder
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * スポット検索地図画面 Activity クラス。
 *
 */
@RuntimePermissions
class SearchResultMapActivity : BaseActivity(), SearchResultMapMvpView {

    /**
     * Injected in onCreate, attached there and detached in onDestroy; it answers favourite queries
     * and takes the current location.
     */
    @Inject
    internal lateinit var presenter: SearchResultMapPresenter
    @Inject
    internal lateinit var eventBus: RxEventBus
    /**
     * Observes the activity lifecycle from onCreate on, and is started by startLocationService
     * once fine-location permission is held.
     */
    @Inject
    internal lateinit var locationService: LocationService

    private lateinit var binding: ActivitySearchResultMapBinding
    /**
     * Set in setupMap from the NTSupportMapFragment, so any code touching it must run after
     * onCreate has reached setupMap.
     */
    private lateinit var map: NTMap
    private lateinit var adapter: PagerAdapter
    /**
     * Opened in onStart and disposed in onStop, so the map receives location updates only while
     * the activity is started.
     */
    private var disposable: Disposable? = null

    /**
     * Index drawn highlighted when the markers are first built, and restored after recreation
     * under "SelectIndex" (default 0). Only createMarkers sets it; highlighting from the pager or
     * a marker tap leaves it unchanged.
     */
    @State
    var selectIndex: Int = 0

    private var startListMenuItem: MenuItem? = null

    /**
     * Stays empty when the holder has no List under "SPOTS"; the pager, the markers and the map
     * fitting then all have nothing to show.
     */
    private var spots: List<SpotItem> = emptyList()
    /**
     * Parallel to spots: the marker at index i belongs to spots[i], and highlightMarker and the
     * marker click handler rely on that.
     */
    private val markers = mutableListOf<NTMarker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result_map)
        // Injection must come before attachView and addObserver, which use the injected fields.
        activityComponent.inject(this)
        presenter.attachView(this)
        lifecycle.addObserver(locationService)
        setSupportActionBar(binding.appbar.toolbar)
        setTitle(R.string.search_result_map_title)

        (ExtendedDataHolder.get("SPOTS") as? List<SpotItem>)?.let {
            spots = it
        }

        adapter = PagerAdapter(supportFragmentManager).apply {
            // The adapter gets its own copy, so a later change to the activity's spots field would
            // not reach the pager.
            spots = this@SearchResultMapActivity.spots.toMutableList()
            onClickListener = View.OnClickListener {
                // A card view carries its SpotItem in the view tag.
                val spot = it.tag as SpotItem
                startActivity(SpotDetailActivity.createSpotIntent(this@SearchResultMapActivity, spot))
            }
            // The favourite view instead carries a bare Spot in its tag, and it must be a
            // LinearLayout holding the favorite icon and the favorite_count text.
            onClickFavListener = View.OnClickListener {
                val spot = it.tag as Spot
                val linearLayout = it as LinearLayout
                val favImageView: ImageView = linearLayout.findViewById(R.id.favorite)
                val favCountTextView: TextView = linearLayout.findViewById(R.id.favorite_count)
                // Toggle: a favourite is removed, otherwise it is added unless the limit is
                // reached; the icon and count change on screen right after the presenter call.
                if (presenter.isFavorite(spot)) {
                    presenter.removeSpot(SpotItem("", spot))
                    favImageView.setImageResource(R.drawable.ic_fav_add)
                    val count: Int = Integer.parseInt(favCountTextView.text.toString())
                    // The count never drops below zero: 5 becomes 4, 0 stays 0.
                    favCountTextView.text = (if (count != 0) count - 1 else count).toString()
                } else {
                    val reached: Boolean = presenter.isFavoriteLimitReached()
                    if (reached) {
                        showLimitReached()
                    } else {
                        presenter.addSpot(SpotItem("", spot))
                        favImageView.setImageResource(R.drawable.ic_fav_remove)
                        favCountTextView.text = (Integer.parseInt(favCountTextView.text.toString()) + 1).toString()
                    }
                }
            }
        }
        binding.pager.adapter = adapter
        // A negative margin pulls neighbouring cards 8 dp together so they overlap.
        binding.pager.pageMargin = FormatConvertUtils.dpToPx(this, -8)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Swiping to a card highlights its marker and centres the map on that spot.
            override fun onPageSelected(position: Int) {
                highlightMarker(position)
                moveMapToSpot(position, animation = true)
            }
        })
        binding.fabCurrent.setOnClickListener {
            // Switches the map to follow mode; the tracking listener set in setupMap then swaps
            // the button icon.
            map.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, true)
        }
        setupMap()
    }

    override fun onStart() {
        super.onStart()
        // Each Location posted on the bus is converted from WGS84 to the Tokyo datum, as is every
        // location this class hands to the map.
        disposable = eventBus.observeEvents(Location::class.java)
                .subscribe {
                    val location: NTUserLocationData = NTUserLocationData.builder()
                            .setLocation(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it?.latitude ?: 0.0, it?.longitude ?: 0.0)))
                            .build()
                    map.updateUserLocation(location, true)
                    presenter.updateCurrentLocation(it)
                    (application as JtbApplication).cogbotService.sendLocation(it)
                }
    }

    override fun showAddFavoriteError() {
        Toast.makeText(this, R.string.err_network, Toast.LENGTH_LONG).show()
    }

    override fun showRemoveFavoriteError() {
        Toast.makeText(this, R.string.err_network_spot_mng, Toast.LENGTH_LONG).show()
    }

    override fun showLimitReached() {
        Toast.makeText(this, R.string.err_spot_limited, Toast.LENGTH_LONG).show()
    }

    override fun showSpotUpdated() {
        // Posts CommonNotify(true) on the event bus for its subscribers.
        this.eventBus.post(CommonNotify(true))
    }

    override fun onResume() {
        super.onResume()
        // Every resume recreates the cards, because getItemPosition returns POSITION_NONE. After
        // 800 ms the map is fitted to all located spots, replacing the single-spot view chosen in
        // setupMap.
        if (spots.isNotEmpty()) {
            adapter.notifyDataSetChanged()
            Handler().postDelayed({ fitMapToSpots(spots) }, 800)
        }

        // Tracked on every resume, not only the first.
        analyticsHelper?.trackSpotSearchResultMap()
    }

    override fun onStop() {
        super.onStop()
        RxUtil.disposeIfActive(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_actionbar_spot_until_text, menu)
        startListMenuItem = menu?.findItem(R.id.menu_start_list)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_start_list) {
            // Only this path clears the holder in this class.
            ExtendedDataHolder.clear()
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupMap() {
        val mapAccess = MapAccessCreator.createMapAccess(this, null)
        val options = NTMapOptions(mapAccess)
        // The initial centre is a fixed point, converted like every other location; moveMapToSpot
        // right after replaces it when the selected spot has geo.
        options.setCenterLocation(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(128452188, 503161494)))
        // The layout must hold an NTSupportMapFragment with id map, or this cast throws.
        val fragment: NTSupportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        fragment.setMapOptions(options)
        map = fragment.map
        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_LEFT)
        map.setScaleOffset(PointF(0f, FormatConvertUtils.dpToPx(this, -140).toFloat()))
        // Map labels follow the app language stored in preferences.
        val locale: NTMapDataType.NTMapLanguage = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(locale)
        map.setTrackingModeListener(object : NTMap.NTOnChangeTrackingModeListener {
            override fun onChangeTrackingMode(trackingMode: NTMapDataType.NTTrackingMode) {
                if (trackingMode == NTMapDataType.NTTrackingMode.FOLLOW) {
                    binding.fabCurrent.setImageBitmap(ResourceUtil.loadBitmap(this@SearchResultMapActivity, R.drawable.ic_map_current_gps))
                } else {
                    binding.fabCurrent.setImageBitmap(ResourceUtil.loadBitmap(this@SearchResultMapActivity, R.drawable.ic_map_current))
                }
            }
        })
        map.setCopyrightListener(object : NTMap.NTOnChangeMapCopyrightListener {
            override fun onCopyrightChanged(copyrights: MutableSet<String>) {
                // All current notices are joined by slashes, so the set {A, B} shows as "A/B".
                binding.copyrightText.text = copyrights.joinToString("/")
            }
        })
        map.setBuildingVisible(true)
        // Markers are created here, before any pager callback can call highlightMarker on them.
        createMarkers(selectIndex)
        moveMapToSpot(selectIndex, animation = false)
        setupUserLocation()
    }

    /**
     * Adds one marker per spot in spot order, with the icon at selectIndex drawn highlighted.
     * markers is only appended to, never cleared, so this is called once, from setupMap.
     */
    private fun createMarkers(selectIndex: Int) {
        this.selectIndex = selectIndex
        spots.forEachIndexed { index, spot ->
            val marker = NTMarker(this@SearchResultMapActivity).apply {
                setNormalBitmap(MapUtils.createSpotIcon(this@SearchResultMapActivity, spot.spot!!, index == selectIndex))
                // A spot without geo gets a null location; if only lat or only lon is missing,
                // that coordinate becomes 0.0.
                setLocation(spot.spot!!.geo?.let {
                    FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it.lat ?: 0.0, it.lon ?: 0.0))
                })
                setGravity(NTMapDataType.NTGravity.BOTTOM)
                setOnMarkerClickListener(object : NTMarker.NTOnMarkerClickListener {
                    override fun onMarkerDrag(marker: NTMarker, pointCurrent: Float, pointTotal: Float) {
                    }

                    override fun onMarkerDragStart(marker: NTMarker?) {
                    }

                    override fun onMarkerDragEnd(marker: NTMarker?) {
                    }

                    override fun onMarkerDragCancel(marker: NTMarker) {
                    }

                    override fun onMarkerClick(marker: NTMarker) {
                        // The tapped marker is found by scanning markers for the same object, and
                        // its index is also the spot index and the card index.
                        markers.forEachIndexed { index, item ->
                            if (item == marker) {
                                highlightMarker(index)
                                moveMapToSpot(index, animation = true)
                                // Changing the pager page also fires onPageSelected, which repeats
                                // the highlight and the move.
                                binding.pager.currentItem = index
                            }
                        }
                    }
                })
            }
            map.addMarker(marker)
            markers.add(marker)
        }
    }

    private fun setupUserLocation() {
        val location = NTUserLocation(this).apply {
            setNormalBitmap(ResourceUtil.loadBitmap(this@SearchResultMapActivity, R.drawable.spot_detail_marker_on))
            setZIndex(10)
        }
        map.setUserLocation(location)
    }

    /**
     * An index outside spots, as with no spots once the process was restarted and the holder is
     * empty, or a spot without geo leaves the map where it is.
     */
    private fun moveMapToSpot(index: Int, animation: Boolean) {
        spots.getOrNull(index)?.spot?.geo?.let { geo ->
            val location = NTGeoLocation(geo.lat ?: 0.0, geo.lon ?: 0.0)
            map.moveTo(FormatConvertUtils.convertWgs84ToTokyo(location), animation)
        }
    }

    private fun highlightMarker(highlightIndex: Int) {
        // Redraws every marker by removing it, replacing its bitmap and adding it back; only
        // highlightIndex gets the highlighted icon.
        markers.forEachIndexed { index, marker ->
            map.removeMarker(marker)
            marker.setNormalBitmap(MapUtils.createSpotIcon(this@SearchResultMapActivity, spots[index].spot!!, index == highlightIndex))
            map.addMarker(marker)
        }
    }

    /**
     * A spot without geo is skipped here, as in moveMapToSpot.
     */
    private fun fitMapToSpots(spots: List<SpotItem>) {
        val spotLocations = spots.mapNotNull { spot ->
            val lat = spot.spot?.geo?.lat ?: return@mapNotNull null
            val lon = spot.spot?.geo?.lon ?: return@mapNotNull null
            FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(lat, lon))
        }
        // Returns early when no spot has both coordinates, so the map is left as it is.
        if (spotLocations.isEmpty()) return
        val region = NTMapUtils.getBoundingRegion(spotLocations)
        val option = NTRegionOption.builder()
                .setKeepAspect(true)
                .setPadding(NTPadding(40f, 160f, 40f, 40f))
                .build()
        // The region change is not animated.
        map.moveToRegion(region, option, false, null)
    }

    /**
     * Card adapter over its own copy of the spots; it creates a MapSpotCardFragment per position
     * and passes both click listeners to each one.
     */
    inner class PagerAdapter(fm: FragmentManager, behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT) : FragmentStatePagerAdapter(fm, behavior) {

        var spots: List<SpotItem> = emptyList<SpotItem>().toMutableList()
        lateinit var onClickListener: View.OnClickListener
        lateinit var onClickFavListener: View.OnClickListener

        override fun getItem(position: Int): Fragment {
            return MapSpotCardFragment.newInstance(
                    spots[position], onClickListener, onClickFavListener)
        }

        override fun getCount(): Int {
            return spots.size
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop and recreate all cards, and onResume
         * relies on this to refresh them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

    }

    companion object {
        /**
         * The list travels in ExtendedDataHolder rather than in the intent extras; onCreate reads
         * it back under the same key.
         */
        fun createIntent(context: Context, spots: List<SpotItem>): Intent {
            ExtendedDataHolder.put("SPOTS", spots)
            return Intent(context, SearchResultMapActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the OnActivityResult dispatcher, which calls locationCheckResult
        // for its request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = LocationUtil.REQUEST_CHECK_SETTING)
    @Suppress("UNUSED_PARAMETER", "MemberVisibilityCanBePrivate")
    fun locationCheckResult(resultCode: Int) {
        // Only an OK result from the location-settings check goes on to the permission-checked
        // location display.
        if (LocationUtil.isResultOk(resultCode)) {
            showLocationWithPermissionCheck()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onLocationPermissionResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun startLocationService() {
        locationService.start()
    }
}
