/*
 * Shows a list of spots on a map above a swipeable pager of spot cards, keeping the selected card,
 * the highlighted marker and the map center in step. onCreate reads the spots from the launching
 * intent and builds the pager. It then calls setupMap, which assigns the lateinit map that the
 * buttons, marker taps and location updates use afterwards. Selection runs both ways: a page
 * change or a marker tap calls updateMarkerIcons and centerMapOnSpot, and a marker tap also moves
 * the pager. Location events from the event bus are subscribed only between onStart and onStop and
 * forwarded to the map, the presenter and the application's service.
 */
package jp.co.torravo.japantripnavigator.ui.map

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import com.sysazo.components.map3.type.NTUserLocationData

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivityMapBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMarkers
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class MapActivity : BaseActivity(), MapMvpView {
    companion object {
        const val SPOTS = "SPOTS"
        private const val MODE = "MODE"
        /**
         * The two values stored in the MODE extra; onCreate falls back to NORMAL when the extra is
         * absent.
         */
        private const val NORMAL = 0x10000
        private const val ROUTE = 0x30000
        const val IS_MARKER_INDEX = "IS_MARKER_INDEX"

        /**
         * Spots travel as a parcelable array whose order becomes the page and marker index;
         * isMarkerIndex picks RouteMarkers icons instead of spot icons and decides which analytics
         * event onResume logs.
         */
        fun createIntent(context: Context, spots: List<Spot>, isMarkerIndex: Boolean = false) = Intent(context, MapActivity::class.java).apply {
            putExtra(SPOTS, spots.toTypedArray())
            putExtra(MODE, NORMAL)
            putExtra(IS_MARKER_INDEX, isMarkerIndex)
        }

        /**
         * Same extras as createIntent except that MODE is ROUTE.
         */
        fun createRouteIntent(context: Context, spots: List<Spot>, isMarkerIndex: Boolean = false) = Intent(context, MapActivity::class.java).apply {
            putExtra(SPOTS, spots.toTypedArray())
            putExtra(MODE, ROUTE)
            putExtra(IS_MARKER_INDEX, isMarkerIndex)
        }
    }

    @Inject
    lateinit var presenter: MapPresenter

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityMapBinding

    /**
     * Assigned only in setupMap, so the fab listener and the location subscription work only
     * because they run after onCreate has called it.
     */
    private lateinit var map: NTMap
    private var isMarkerIndex = false

    /**
     * Index of the highlighted spot; the state saver reads and writes it through this property, so
     * it must stay public and mutable.
     */
    @State
    var selectIndex: Int = 0

    private var locationDisposable: Disposable? = null

    private lateinit var pagerAdapter: PagerAdapter

    private var mode: Int = NORMAL
    private var spots: List<Spot> = listOf()
    /**
     * Kept in the same order as spots, so a marker's position here is its spot index and page
     * index, which the marker click handler relies on.
     */
    private val markers: MutableList<NTMarker> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar, pager and buttons below are touched.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map)
        // Injection must come before the presenter, location service and event bus are used on the
        // next lines.
        activityComponent.inject(this)

        presenter.attachView(this)
        lifecycle.addObserver(locationService)

        setSupportActionBar(binding.appbar.toolbar)
        setTitle(R.string.menu_map_itinerary)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            // Each parcelable is cast back to Spot in array order.
            spots = it.getParcelableArrayExtra(SPOTS).map { it as Spot }
            mode = it.getIntExtra(MODE, NORMAL)
            isMarkerIndex = it.getBooleanExtra(IS_MARKER_INDEX, false)
        }

        setupPager()
        // With exactly one spot the pin button is shown and recenters on that spot with animation;
        // otherwise it stays hidden.
        binding.fabPinBack.setVisible(spots.size == 1)
        binding.fabPinBack.setOnClickListener {
            centerMapOnSpot(0, true)
        }

        binding.currentFab.setOnClickListener {
            // Switching to FOLLOW also triggers the tracking listener set in setupMap, which swaps
            // this button's icon.
            map.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, true)
        }

        setupMap()

        // If this returns false, display can still start later through locationCheckResult when
        // the settings request comes back OK.
        if (LocationUtil.isGpsEnabledOrPrompt(this))
            showLocationWithPermissionCheck()
    }


    fun setupPager() {
        val items = presenter.toSpotItems(spots)
        pagerAdapter = PagerAdapter(supportFragmentManager).apply {
            this.items = items.toMutableList()
            // A card tap opens spot detail only when more than one spot is shown; the view's tag
            // must hold a SpotItem.
            onClickListener = View.OnClickListener { view ->
                if (spots.size > 1) {
                    val item = view?.tag as SpotItem
                    startActivity(SpotDetailActivity.createSpotIntent(this@MapActivity, item))
                }
            }
            // The tag must hold the Spot and the view must be the LinearLayout containing the icon
            // and count. The saved state comes from the presenter and the count text is adjusted
            // in place: "3" becomes "4" on add and "2" on remove, while "0" stays "0" on remove.
            onClickFavListener = View.OnClickListener { view ->
                val spot = view.tag as Spot
                val favoriteView = view as LinearLayout
                val favoriteIcon = favoriteView.findViewById<ImageView>(R.id.favorite)
                val favoriteCount = favoriteView.findViewById<TextView>(R.id.favorite_count)

                if (presenter.isSpotSaved(spot)) {
                    presenter.removeSpot(SpotItem("", spot))
                    favoriteIcon.setImageResource(R.drawable.bg_ic_spot_favorite)
                    val count = favoriteCount.text.toString().toInt()
                    favoriteCount.text = if (count == 0) "$count" else "${count - 1}"
                } else {
                    presenter.addSpot(SpotItem("", spot))
                    favoriteIcon.setImageResource(R.drawable.bg_ic_spot_favorite_fill)
                    favoriteCount.text = "${favoriteCount.text.toString().toInt() + 1}"
                }
            }
        }

        binding.pager.adapter = pagerAdapter
        // A negative margin makes neighboring cards overlap by 8 dp.
        binding.pager.pageMargin = FormatConvertUtils.dpToPx(this, -8)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs for swipes and for changes made in code such as marker taps, so the highlighted
            // marker and map center follow the page.
            override fun onPageSelected(position: Int) {
                updateMarkerIcons(position)
                centerMapOnSpot(position, true)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        locationDisposable = eventBus.observeEvents(Location::class.java).subscribe { location ->
            val locationData = NTUserLocationData.builder().setLocation(
                FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(location?.latitude ?: 0.0, location?.longitude ?: 0.0))
            ).build()

            // A null location gives 0.0 for both coordinates; only the map receives the converted
            // coordinates.
            map.updateUserLocation(locationData, true)

            // The presenter and the application's service get the raw Location.
            presenter.updateLocation(location)
            (application as JtbApplication).cogbotService.sendLocation(location)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isMarkerIndex) {
            analyticsHelper?.trackSpotListMap()
        } else {
            analyticsHelper?.trackSpotMap()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart so the map gets no location updates while the activity is stopped.
        RxUtil.disposeIfActive(locationDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the methods annotated with OnActivityResult, such as
        // locationCheckResult.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = LocationUtil.REQUEST_CHECK_SETTING)
    fun locationCheckResult(resultCode: Int) {
        // Starts location display only when the settings request ended OK.
        if (LocationUtil.isResultOk(resultCode))
            showLocationWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleLocationPermissionResult(requestCode, grantResults)
    }

    private fun setupMap() {
        val mapAccess = MapAccessCreator.createMapAccess(this, null)
        val mapOptions = NTMapOptions(mapAccess)
        // Fixed starting center, converted the same way as spot coordinates; centerMapOnSpot below
        // moves away from it when the selected spot has geo data.
        val defaultLocation = NTGeoLocation(128452188, 503161494)
        mapOptions.setCenterLocation(FormatConvertUtils.convertWgs84ToTokyo(defaultLocation))

        // The layout must hold an NTSupportMapFragment with id map, or this cast fails.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        mapFragment.setMapOptions(mapOptions)

        map = mapFragment.map
        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_LEFT)
        // A negative y offset of 168 dp lifts the scale from the bottom-left corner.
        map.setScaleOffset(PointF(0f, FormatConvertUtils.dpToPx(this, -168).toFloat()))
        val language = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(language)

        map.setTrackingModeListener { trackingMode ->
            if (trackingMode == NTMapDataType.NTTrackingMode.FOLLOW) {
                binding.currentFab.setImageBitmap(ResourceUtil.loadBitmap(this, R.drawable.bg_ic_pin_current))
            } else {
                binding.currentFab.setImageBitmap(ResourceUtil.loadBitmap(this, R.drawable.bg_ic_pin_history))
            }
        }

        map.setCopyrightListener { copyright ->
            binding.copyrightText.text = copyright.joinToString("/")
        }

        map.setBuildingVisible(true)
        // Markers are created with selectIndex highlighted, then the map centers on that same spot
        // without animation.
        addSpotMarkers(selectIndex)
        centerMapOnSpot(selectIndex)
        setupUserLocation()
    }

    private fun setupUserLocation() {
        val userLocation = NTUserLocation(this)
        userLocation.setNormalBitmap(ResourceUtil.loadBitmap(this, R.drawable.bg_ic_here))
        userLocation.setZIndex(10)
        map.setUserLocation(userLocation)
    }

    /**
     * A spot without geo leaves the map where it is, and a missing lat or lon becomes 0.0; index
     * must be within spots.
     */
    private fun centerMapOnSpot(index: Int, animate: Boolean = false) {
        val geo = spots[index].geo
        geo?.let {
            map.moveTo(
                FormatConvertUtils.convertWgs84ToTokyo(
                    NTGeoLocation(it.lat ?: 0.0, it.lon
                        ?: 0.0)), animate)
        }
    }

    /**
     * Creates one marker per spot in spot order and appends each to markers without clearing the
     * list; setupMap is its only caller.
     */
    private fun addSpotMarkers(selectedIndex: Int) {
        selectIndex = selectedIndex

        spots.forEachIndexed { i, spot ->
            val marker = NTMarker(this)
            marker.setNormalBitmap(
                if (isMarkerIndex) {
                    // With isMarkerIndex, icons come from RouteMarkers by position, using the
                    // selected variant for the highlighted index; otherwise MapUtils draws a spot
                    // icon.
                    ResourceUtil.loadBitmap(this, if (i == selectedIndex) RouteMarkers.fromIndex(i).iconResIdSelected else RouteMarkers.fromIndex(i).iconResId)
                } else MapUtils.createSpotIcon(this, spot, i == selectedIndex)
            )
            val location =
                spot.geo?.let { FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(it.lat ?: 0.0, it.lon ?: 0.0)) }
            marker.setLocation(location)
            marker.setGravity(NTMapDataType.NTGravity.BOTTOM)
            marker.setOnMarkerClickListener(object : NTMarker.NTOnMarkerClickListener {
                override fun onMarkerDrag(clicked: NTMarker?, x: Float, y: Float) {

                }

                override fun onMarkerDragEnd(clicked: NTMarker?) {

                }

                override fun onMarkerDragStart(clicked: NTMarker?) {

                }

                override fun onMarkerDragCancel(clicked: NTMarker?) {

                }

                override fun onMarkerClick(clicked: NTMarker?) {
                    // Finds the clicked marker's index by equality. For the third marker, j is 2:
                    // icons and center update, then the pager moves to page 2, whose
                    // onPageSelected repeats the same update if the page changed.
                    markers.forEachIndexed { j, marker ->
                        if (marker == clicked) {
                            updateMarkerIcons(j)
                            centerMapOnSpot(j, true)
                            binding.pager.currentItem = j
                        }
                    }
                }

            })
            map.addMarker(marker)
            markers.add(marker)
        }
    }

    /**
     * Each marker is taken off the map, given the bitmap for its new state and added back; a
     * marker with no spot at its index stays off the map.
     */
    private fun updateMarkerIcons(selected: Int) {
        selectIndex = selected
        markers.forEachIndexed { i, marker ->
            map.removeMarker(marker)
            spots.getOrNull(i)?.let { spot ->
                marker.setNormalBitmap(
                    if (isMarkerIndex) {
                        ResourceUtil.loadBitmap(this, if (i == selected) RouteMarkers.fromIndex(i).iconResIdSelected else RouteMarkers.fromIndex(i).iconResId)
                    } else MapUtils.createSpotIcon(this, spot, i == selected)
                )
                map.addMarker(marker)
            }
        }
    }

    /**
     * Builds a MapSpotCardFragment per SpotItem and passes the activity's click listeners to each
     * card.
     */
    inner class PagerAdapter(fm: FragmentManager, behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT) : FragmentStatePagerAdapter(fm, behavior) {
        var items: List<SpotItem> = listOf()
        /**
         * Both listeners are lateinit and must be set before the first getItem; setupPager assigns
         * them before attaching the adapter.
         */
        internal lateinit var onClickListener: View.OnClickListener
        internal lateinit var onClickFavListener: View.OnClickListener

        override fun getCount(): Int {
            return items.count()
        }

        override fun getItem(position: Int): Fragment {
            val item = items[position]
            return MapSpotCardFragment.newInstance(item, onClickListener, onClickFavListener)
        }

        /**
         * A card the system restored after recreation comes back without its listeners, so each
         * card gets them here.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            (super.instantiateItem(container, position) as MapSpotCardFragment).also {
                it.onClickListener = onClickListener
                it.onClickFavListener = onClickFavListener
            }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager recreate every card whenever the data set changes
            // instead of reusing old fragments.
            return FragmentStatePagerAdapter.POSITION_NONE
        }
    }

    fun startLocationService() {
        locationService.start()
    }

    /**
     * The MapMvpView error callbacks each show a long toast.
     */
    override fun showSpotError() {
        Toast.makeText(this, R.string.map_error, Toast.LENGTH_LONG).show()
    }

    override fun showBookmarkError() {
        Toast.makeText(this, R.string.spot_not_bookmarked, Toast.LENGTH_LONG).show()
    }

    override fun showSpotLimitReached() {
        Toast.makeText(this, R.string.map_spot_limit, Toast.LENGTH_LONG).show()
    }
}
