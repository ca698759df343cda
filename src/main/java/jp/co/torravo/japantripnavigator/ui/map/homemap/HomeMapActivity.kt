/*
 * Displays a map of spots near the map centre, with a swipeable card pager and one marker per
 * spot. Searches go through `presenterHome.searchSpots`, which takes the map centre converted from
 * the map's Tokyo datum to WGS84 plus the last device location; the presenter answers through
 * `showSpotItems` or one of the toast/dialog callbacks. `spotItems` and `markers` share indices,
 * so a pager page, a marker and a card always refer to the same position. Device locations arrive
 * on `RxEventBus`, are kept on the presenter in WGS84 and are converted back to the Tokyo datum
 * for drawing.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.NTMap
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.config.NTMapDataType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.layer.marker.NTMarker
import com.sysazo.components.map3.render.layer.marker.NTUserLocation
import com.sysazo.components.map3.type.NTUserLocationData
import com.sysazo.components.map3.util.NTMapUtils
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeMapBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus

class HomeMapActivity : BaseActivity(), HomeMapMvpView, MapCategoryFilterFragment.OnFragmentInteractionListener {

    @Inject
    lateinit var presenterHome: HomeMapPresenter

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var eventBus: RxEventBus

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: ActivityHomeMapBinding
    private lateinit var map: NTMap
    private var pagerAdapter: PagerAdapter? = null
    private var locationDisposable: Disposable? = null
    /**
     * Order defines pager positions and marker indices; it is replaced wholesale on every result
     * list.
     */
    private var spotItems: MutableList<SpotItem> = ArrayList()
    /**
     * Markers currently on the map, appended in the same order as `spotItems`, so index N in both
     * lists is the same spot.
     */
    private val markers = mutableListOf<NTMarker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_map)
        presenterHome.attachView(this)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.home_map_title)
        // Lets `locationService` receive this activity's lifecycle callbacks.
        lifecycle.addObserver(locationService)

        setupMap()

        // No search runs in `onCreate`; the first result list is requested only from
        // `onFilterClosed`, after the user closes this dialog.
        MapCategoryFilterFragment.newInstance().show(supportFragmentManager, "Category")
        // Created after `setupMap`, so `onRestart` treats a non-null adapter as proof that `map`
        // has been assigned.
        pagerAdapter = PagerAdapter(supportFragmentManager)
        // An empty listener makes the overlay clickable, so taps while loading are consumed
        // instead of reaching views underneath.
        binding.progressBarArea.setOnClickListener {}

        MapFilterCondition.resetStates()
    }

    /**
     * Re-runs the search when returning to this screen, e.g. from `SpotDetailActivity`, so cards
     * are rebuilt from fresh data.
     */
    override fun onRestart() {
        super.onRestart()
        if (pagerAdapter != null) {
            // `map.location` is in the Tokyo datum, while the search takes WGS84 coordinates.
            val earthPos = FormatConvertUtils.convertTokyoToWgs84(NTGeoLocation(map.location.latitude, map.location.longitude))
            presenterHome.searchSpots(earthPos.latitude, earthPos.longitude, presenterHome.currentLocation?.first, presenterHome.currentLocation?.second)
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackMapTop()
    }

    override fun onStop() {
        super.onStop()
        locationService.stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the location subscription, then posts `CommonNotify(true)` for any other subscriber
        // of the bus.
        locationDisposable?.dispose()
        eventBus.post(CommonNotify(true))
    }

    private fun setupMap() {
        val mapAccess = MapAccessCreator.createMapAccess(this, null)
        val mapOptions = NTMapOptions(mapAccess)

        // Default map center
        val defaultPos = NTGeoLocation(128452188, 503161494)
        // Map options take Tokyo-datum positions, so the fixed default is converted before use.
        val tokyoPos = FormatConvertUtils.convertWgs84ToTokyo(defaultPos)
        mapOptions.setCenterLocation(tokyoPos)

        // Options are applied to the layout's map fragment before its `map` is read and
        // configured.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        mapFragment.setMapOptions(mapOptions)
        map = mapFragment.map

        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_LEFT)
        // A negative y offset of 140 dp lifts the scale bar upward from its bottom-left anchor.
        map.setScaleOffset(PointF(0f, FormatConvertUtils.dpToPx(this, -140).toFloat()))

        val lang = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(lang)

        // Swaps the current-location button icon: one bitmap while the map follows the user,
        // another for every other tracking mode.
        map.setTrackingModeListener(NTMap.NTOnChangeTrackingModeListener { trackingMode ->
            if (trackingMode == NTMapDataType.NTTrackingMode.FOLLOW) {
                binding.fabCurrent.setImageBitmap(
                    ResourceUtil.loadBitmap(this@HomeMapActivity, R.drawable.bg_ic_pin_current)
                )
            } else {
                binding.fabCurrent.setImageBitmap(
                    ResourceUtil.loadBitmap(this@HomeMapActivity, R.drawable.bg_ic_pin_history)
                )
            }
        })

        binding.fabSearchGenre.setOnClickListener {
            MapCategoryFilterFragment.newInstance(false).show(supportFragmentManager, "Category")
        }

        binding.fabCurrent.setOnClickListener {
            // Only when GPS is on does the map resume following the user; otherwise the helper is
            // left to prompt.
            if (LocationUtil.isGpsEnabledOrPrompt(this)) {
                map.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, true)
                showMapWithPermissionCheck()
            }
        }

        // Credits are shown as one string, e.g. ["A", "B"] becomes "A/B".
        map.setCopyrightListener(NTMap.NTOnChangeMapCopyrightListener { copyrights ->
            binding.copyrightText.text = copyrights.joinToString("/")
        })

        map.setBuildingVisible(true)

        // Searches again around wherever the user has panned the map.
        binding.fabPinBack.setOnClickListener {
            val earthPos = FormatConvertUtils.convertTokyoToWgs84(NTGeoLocation(map.location.latitude, map.location.longitude))
            presenterHome.searchSpots(earthPos.latitude, earthPos.longitude, presenterHome.currentLocation?.first, presenterHome.currentLocation?.second)
        }

        setupUserLocation()

        // Location updates start here only if GPS is already on at setup time.
        if (LocationUtil.isGpsEnabled(this)) {
            startLocationUpdates()
        }
    }

    /**
     * Stopping before starting, and disposing the old subscription, keeps a single active update
     * stream and a single subscriber however often this is called. Each `Location` is stored on
     * the presenter as a WGS84 pair (used by later searches) and also drawn as the user-location
     * marker in the Tokyo datum.
     */
    fun startLocationUpdates() {
        locationService.stopLocationUpdates()
        locationService.start()

        locationDisposable?.dispose()
        locationDisposable = eventBus.observeEvents(Location::class.java).subscribe { loc ->
            presenterHome.currentLocation = loc.latitude to loc.longitude
            presenterHome.currentLocation?.let { location ->
                val userLocationData = NTUserLocationData.builder()
                    .setLocation(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(location.first, location.second)))
                    .build()
                map.updateUserLocation(userLocationData, true)
            }
        }
    }

    /**
     * Rebuilds the whole result view: it clears the old list and markers, puts the previously
     * opened spot first, rewires the pager and its listeners, then adds markers and fits the map
     * to them.
     */
    override fun showSpotItems(list: List<SpotItem>) {
        this.spotItems.clear()
        pagerAdapter?.spotItems?.clear()
        this.spotItems = list.toMutableList()

        for (marker in markers) {
            map.removeMarker(marker)
        }
        markers.clear()

        // If the spot last opened from a card is in the new results, it is moved to index 0 so it
        // appears as the first page and gets the default highlighted marker; e.g. [A, B, C] with B
        // selected becomes [B, A, C]. The stored `selectedSpotItem` object is inserted, not the
        // copy from the new list.
        val alreadySelectedItem = this.spotItems.any { it.spot?.id == presenterHome.selectedSpotItem?.spot?.id }
        if (alreadySelectedItem) {
            val itemsWithoutSelected = this.spotItems.filter { it.spot?.id != presenterHome.selectedSpotItem?.spot?.id }.toMutableList()
            itemsWithoutSelected.add(0, presenterHome.selectedSpotItem ?: return)
            this.spotItems = itemsWithoutSelected
        }

        pagerAdapter?.spotItems = this.spotItems

        // The card's tag carries its `SpotItem`; remembering it lets the next result list put that
        // spot first.
        pagerAdapter?.onClickListener = View.OnClickListener { v ->
            val spotItem = v?.tag as SpotItem
            presenterHome.selectedSpotItem = spotItem
            startActivity(SpotDetailActivity.createSpotIntent(this, spotItem))
        }

        // The favourite control is a `LinearLayout` tagged with its `Spot`. The count is adjusted
        // locally from the displayed text without a new search, so that text must parse as an
        // integer. For example, "5" becomes 4 on removal or 6 on addition, and "0" stays 0 on
        // removal.
        pagerAdapter?.onClickFavListener = View.OnClickListener { v ->
            val model = v.tag as Spot
            val container = v as LinearLayout
            val ivFav = container.findViewById<ImageView>(R.id.favorite)
            val favcountView = container.findViewById<TextView>(R.id.favorite_count)

            if (presenterHome.isFavoriteSpot(model)) {
                presenterHome.removeFavorite(SpotItem("", model))
                ivFav.setImageResource(R.drawable.bg_ic_spot_favorite)
                val oldFavCount = favcountView.text.toString().toInt()
                val newFavCount = if (oldFavCount.equals(0)) oldFavCount else oldFavCount - 1
                favcountView.text = newFavCount.toString()
            } else {
                presenterHome.addFavorite(SpotItem("", model))
                ivFav.setImageResource(R.drawable.bg_ic_spot_favorite_fill)
                val newFavCount = favcountView.text.toString().toInt() + 1
                favcountView.text = newFavCount.toString()
            }
        }

        // Each new fragment is built by `getItem` with the listeners set above, so they must be
        // assigned before the adapter is attached.
        binding.pager.adapter = pagerAdapter
        binding.pager.adapter?.notifyDataSetChanged()
        // Swiping to a page highlights that page's marker and pans the map to its spot.
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateMarkerIcons(position)
                centerMapOnSpot(position, true)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.pager.visibility = View.VISIBLE
        // Markers are created with index 0 highlighted; fitting the map afterwards sets the final
        // viewport.
        addMarkersToMap()
        zoomToFitAllSpots()
    }

    override fun onFilterClosed() {
        val earthPos = FormatConvertUtils.convertTokyoToWgs84(NTGeoLocation(map.location.latitude, map.location.longitude))
        presenterHome.searchSpots(earthPos.latitude, earthPos.longitude, presenterHome.currentLocation?.first, presenterHome.currentLocation?.second)
        analyticsHelper?.trackMapFilter()
    }

    override fun onBackFromFilter() {
        finish()
    }

    override fun showNoResult() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.home_map_no_result)
            .setPositiveButton("OK") { _, _ -> }
            .create()
        dialog.show()
    }

    override fun showErrorToast() {
        Toast.makeText(this, R.string.map_error, Toast.LENGTH_LONG).show()
    }

    override fun showWarningToast() {
        Toast.makeText(this, R.string.spot_not_bookmarked, Toast.LENGTH_LONG).show()
    }

    override fun showInfoToast() {
        Toast.makeText(this, R.string.map_spot_limit, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        binding.progressBarArea.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBarArea.visibility = View.GONE
    }

    /**
     * Z-index 10 sets where the user-location icon is drawn relative to other map layers, and the
     * map starts out following the user.
     */
    private fun setupUserLocation() {
        val userLocation = NTUserLocation(this)
        userLocation.setNormalBitmap(ResourceUtil.loadBitmap(this, R.drawable.bg_ic_here))
        userLocation.setZIndex(10)
        map.setUserLocation(userLocation)
        map.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, true)
    }

    /**
     * Creates one marker per spot in list order, highlighting `selectedIndex`. A missing latitude
     * or longitude falls back to 0.0, and bottom gravity anchors the icon's bottom edge at the
     * spot.
     */
    private fun addMarkersToMap(selectedIndex: Int = 0) {
        spotItems.forEachIndexed { index, spotItem ->
            val marker = NTMarker(this)
            val spot = spotItem.spot ?: return
            val isSelected = index == selectedIndex
            val icon = MapUtils.createSpotIcon(this, spot, isSelected)
            marker.setNormalBitmap(icon)

            // When `geo` is null, no position is computed and null is passed on.
            val tokyoPos = spot.geo?.let { FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it.lat ?: 0.0, it.lon ?: 0.0)) }
            marker.setLocation(tokyoPos)
            marker.setGravity(NTMapDataType.NTGravity.BOTTOM)
            marker.setOnMarkerClickListener(object : NTMarker.NTOnMarkerClickListener {
                override fun onMarkerClick(marker: NTMarker) {
                    // The marker's position in `markers` equals its spot's position in
                    // `spotItems`, so it also serves as the pager index.
                    val markerIndex = markers.indexOfFirst { it == marker }
                    if (markerIndex != -1) {
                        updateMarkerIcons(markerIndex)
                        centerMapOnSpot(markerIndex, true)
                        // Changing the page can also fire `onPageSelected`, which repeats the
                        // highlight and centring for the same index.
                        binding.pager.currentItem = markerIndex
                    }
                }
                override fun onMarkerDragStart(marker: NTMarker) {}
                override fun onMarkerDragEnd(marker: NTMarker) {}
                override fun onMarkerDrag(marker: NTMarker, x: Float, y: Float) {}
                override fun onMarkerDragCancel(marker: NTMarker) {}
            })
            map.addMarker(marker)
            markers.add(marker)
        }
    }

    /**
     * Each marker is removed and re-added with a new bitmap so the map redraws its icon. A marker
     * whose index has no spot is not re-added.
     */
    private fun updateMarkerIcons(selectedIndex: Int) {
        markers.forEachIndexed { index, marker ->
            map.removeMarker(marker)
            spotItems.getOrNull(index)?.spot?.let { spot ->
                val isSelected = index == selectedIndex
                val icon = MapUtils.createSpotIcon(this, spot, isSelected)
                marker.setNormalBitmap(icon)
                map.addMarker(marker)
            }
        }
    }

    /**
     * `index` must be valid for `spotItems`; a spot without `geo` leaves the map where it is.
     */
    private fun centerMapOnSpot(index: Int, animate: Boolean) {
        spotItems[index].spot?.geo?.let { geo ->
            val tokyoPos = FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(geo.lat ?: 0.0, geo.lon ?: 0.0))
            map.moveTo(tokyoPos, animate)
        }
    }

    /**
     * Spots missing either coordinate are left out, and with none left the viewport stays
     * unchanged.
     */
    private fun zoomToFitAllSpots() {
        // Fits the map to all spots, widening the span by 20%
        val coordinates = spotItems.mapNotNull { spotItem ->
            val lat = spotItem.spot?.geo?.lat ?: return@mapNotNull null
            val lon = spotItem.spot?.geo?.lon ?: return@mapNotNull null
            FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(lat, lon))
        }
        if (coordinates.isEmpty()) return

        val region = NTMapUtils.getBoundingRegion(coordinates)
        // For example, a span of 0.10° by 0.05° becomes 0.12° by 0.06°, keeping edge markers off
        // the border.
        region.span.setLatLng(region.span.latitude * 1.2, region.span.longitude * 1.2)
        map.moveToRegion(region, true)
    }

    /**
     * Provides one spot card per entry in `spotItems`, passing the activity's click handlers into
     * each card.
     */
    inner class PagerAdapter(
        fm: androidx.fragment.app.FragmentManager,
        behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT
    ) : FragmentStatePagerAdapter(fm, behavior) {

        var spotItems: MutableList<SpotItem> = ArrayList()
        lateinit var onClickListener: View.OnClickListener
        lateinit var onClickFavListener: View.OnClickListener

        override fun getCount(): Int = spotItems.size

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            val item = spotItems[position]
            // A new card fragment is built per position from the current list and the two
            // handlers.
            return MapSpotCardFragment.newInstance(item, onClickListener, onClickFavListener)
        }

        /**
         * `POSITION_NONE` makes the pager discard and recreate every page on
         * `notifyDataSetChanged`, so a replaced list never shows stale cards.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }

    companion object {
        /**
         * Builds the intent used to open this screen.
         */
        fun createIntent(context: Context) = Intent(context, HomeMapActivity::class.java)
    }
}
