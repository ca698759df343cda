/*
 * Shows a list of spots as markers on an NTMap with a route between them, and optionally a
 * swipeable pager of spot cards. createIntent puts the input into ExtendedDataHolder, onCreate
 * reads it, and onDestroy clears it. onCreate sets up the map and the pager. onStart adds the
 * markers and the route once. onResume posts a delayed camera fit to the bounds of all spot
 * locations, and onPause cancels it. Selecting a card page swaps the marker icons and pans the map
 * to that spot.
 */
package jp.co.torravo.japantripnavigator.ui.map.routemap

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.NTMap
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.config.NTMapDataType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.layer.marker.NTMarker
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute
import com.sysazo.components.map3.render.layer.route.NTGeoJsonRoute
import com.sysazo.components.map3.render.layer.route.NTLocationsRoute
import com.sysazo.components.map3.type.NTPadding
import com.sysazo.components.map3.type.NTRegionOption
import com.sysazo.components.map3.util.NTMapUtils
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.databinding.ActivityRouteMapBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.util.ExtendedDataHolder
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.MapAccessCreator
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.ResourceUtil

class RouteMapActivity : BaseActivity() {

    private lateinit var binding: ActivityRouteMapBinding

    private lateinit var map: NTMap
    /**
     * Spot coordinates converted from WGS84 to the Tokyo datum, in the same order as spots. The
     * value is null when no spot list was handed over. It feeds both the camera bounds and the
     * locations route.
     */
    private var locations: List<NTGeoLocation>? = null
    private lateinit var viewRouteMode: ViewRouteMode
    private var spots: List<Spot>? = null
    private var pagerAdapter: PagerAdapter? = null
    private var showSpotCard = false
    /**
     * Kept in spot order, so marker i belongs to pager page i; updateMarkerIcons depends on that
     * match.
     */
    private val markers = mutableListOf<NTMarker>()
    /**
     * Set on the first onStart, so a restart after the activity was stopped does not add markers
     * and route a second time.
     */
    private var overlaysAdded = false
    private val handler = Handler()

    /**
     * Feeds one RouteMapSpotCardFragment per spot. getItem falls back to an empty Spot when pos is
     * outside the list.
     */
    inner class PagerAdapter(fm: FragmentManager, behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT) :
        FragmentStatePagerAdapter(fm, behavior) {
        var spots: List<Spot> = listOf<Spot>().toMutableList()

        override fun getCount() = spots.size

        override fun getItem(pos: Int): Fragment = RouteMapSpotCardFragment.newInstance(spots.getOrNull(pos)?:Spot())

        // POSITION_NONE marks every existing page as changed, so all pages are rebuilt after
        // notifyDataSetChanged.
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_map)

        activityComponent.inject(this)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.title = getString(R.string.route_plan_map)

        // This is read before initMap because initMap uses showSpotCard to place the map scale.
        showSpotCard = ExtendedDataHolder.get("IS_SHOW_SPOT_CARD") as? Boolean ?: false

        initMap()

        spots = ExtendedDataHolder.get("SPOT_LIST") as? List<Spot>
        // A missing mode falls back to MY_PLAN, so both addMarkers and drawRoute always have a
        // branch to take.
        viewRouteMode = ExtendedDataHolder.get("VIEW_ROUTE_MODE") as? ViewRouteMode ?: ViewRouteMode.MY_PLAN
        // A spot with no geo, or with a missing lat or lon, gets 0.0 for that value before the
        // datum conversion.
        locations = spots?.map { spot -> FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(spot.geo?.lat?:0.0, spot.geo?.lon?:0.0)) }

        if(!spots.isNullOrEmpty() && showSpotCard) {
            binding.pager.visibility = View.VISIBLE

            pagerAdapter = PagerAdapter(supportFragmentManager)
            pagerAdapter?.spots = spots?.toMutableList()?:return
            binding.pager.adapter = pagerAdapter
            // The negative margin of -8 dp lets neighbouring cards overlap slightly instead of
            // leaving a gap.
            binding.pager.pageMargin = FormatConvertUtils.dpToPx(this, -8)
            binding.pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) { }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // The icons are swapped first, then the camera pans with animation to the spot of
                // the new page.
                override fun onPageSelected(position: Int) {
                    updateMarkerIcons(position)
                    moveToSpot(position, true)
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()

        if (overlaysAdded) return
        overlaysAdded = true
        addMarkers()
        // A missing key gives null, and null != false is true, so the route is drawn unless false
        // was passed in.
        if (ExtendedDataHolder.get("IS_SHOW_SHAPE") as? Boolean != false) {
            drawRoute()
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs 2000 ms after every resume. The padding is 40 on each side, plus the toolbar
        // height on top, and 280 at the bottom when cards are shown. For example, a 168 px toolbar
        // with cards gives top 208 and bottom 280.
        handler.postDelayed({
            val region = NTMapUtils.getBoundingRegion(locations)
            val regionOption = NTRegionOption.builder()
                        .setKeepAspect(true)
                        .setPadding(NTPadding(40f,
                            binding.toolbar.height + 40f,
                            40f,
                            if(showSpotCard) 280f else 40f))
                        .build()

            map.moveToRegion(region, regionOption, false, null)
        }, 2000)
        if(showSpotCard) {
            analyticsHelper?.trackPlanMap()
        } else {
            analyticsHelper?.trackGetRoute()
        }
    }

    override fun onPause() {
        // Drops the pending camera fit so it cannot run while the activity is paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        // Clear extended data
        ExtendedDataHolder.clear()

        super.onDestroy()
    }

    private fun initMap() {
        val mapAccess = MapAccessCreator.createMapAccess(this, null)
        val mapOptions = NTMapOptions(mapAccess)
        val initLocation = FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(128452188, 503161494))
        mapOptions.centerLocation = initLocation

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment
        mapFragment.setMapOptions(mapOptions)
        map = mapFragment.map
        map.setScaleGravity(NTMapDataType.NTGravity.BOTTOM_LEFT)
        // The scale is offset vertically by -140 dp when the card pager is shown, and by 0
        // otherwise.
        map.setScaleOffset(PointF(0f, if (showSpotCard) {
            FormatConvertUtils.dpToPx(this, -140).toFloat()
        } else {
            0f
        }))
        val language = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.mapLanguage
        map.setLanguage(language)

        // Show the current map copyrights joined by "/"
        map.setCopyrightListener(object : NTMap.NTOnChangeMapCopyrightListener {
            override fun onCopyrightChanged(copyrights: MutableSet<String>) {
                binding.copyrightText.text = copyrights.joinToString("/")
            }
        })
    }

    private fun addMarkers() {
        spots?.forEachIndexed { i, spot ->
            val marker = NTMarker(this)
            // In SPOT_DETAIL, index 0 gets the current-position icon and the others get spot
            // icons. In PLAN_DETAIL and MY_PLAN, marker 0 starts with its selected icon when cards
            // are shown, matching pager page 0. Every other case uses the plain per-index
            // RouteMarkers icon.
            marker.setNormalBitmap(when (viewRouteMode) {
                ViewRouteMode.SPOT_DETAIL ->
                    if(i != 0) {
                        MapUtils.createSpotIcon(this, spot, false)
                    } else {
                        ResourceUtil.loadBitmap(this, RouteMarkers.CURRENT_POSITION.iconResId)
                    }
                ViewRouteMode.PLAN_DETAIL, ViewRouteMode.MY_PLAN       ->
                    ResourceUtil.loadBitmap(this, if(showSpotCard && i == 0)RouteMarkers.fromIndex(i).iconResIdSelected else RouteMarkers.fromIndex(i).iconResId)
                else                         ->ResourceUtil.loadBitmap(this, RouteMarkers.fromIndex(i).iconResId)
            })
            marker.setGravity(NTMapDataType.NTGravity.BOTTOM)
            // This uses the same datum conversion and 0.0 fallback as the locations list in
            // onCreate.
            marker.setLocation(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(spot.geo?.lat?:0.0, spot.geo?.lon?:0.0)))
            map.addMarker(marker)
            markers.add(marker)
        }
    }

    private fun drawRoute() {
        // The detail modes draw the stored GeoJSON shape and return without drawing if none was
        // put. The other modes build a route through locations in spot order.
        val routeLayer: NTAbstractRoute = when (viewRouteMode) {
            ViewRouteMode.PLAN_DETAIL, ViewRouteMode.SPOT_DETAIL -> {
                val shape = ExtendedDataHolder.get("ROUTE_SHAPE") as? Shape ?: return
                // Wraps the serialized features in an object, e.g. a features array [f1, f2]
                // becomes {"features": [f1, f2] }. The route is declared as WGS84 degrees, unlike
                // locations, which are already converted.
                val jsonShape = "{\"features\": " + Gson().toJson(shape.features) + " }"
                NTGeoJsonRoute(this,
                               jsonShape.toByteArray(),
                               NTGeoJsonRoute.LocationUnit.DEGREE,
                               NTGeoJsonRoute.LocationDatum.WGS84,
                               MapUtils.createRoutePaintCreators(this))
            }
            else                                    -> {
                NTLocationsRoute(this,
                                 locations,
                                 MapUtils.createRoutePaintCreators(this))
            }
        }

        map.addRoute(routeLayer)
    }

    private fun updateMarkerIcons(position: Int) {
        // Each marker is removed and re-added so its new bitmap is shown. Only the marker at
        // position gets iconResIdSelected.
        markers.forEachIndexed { i, marker ->
            map.removeMarker(marker)
            marker.setNormalBitmap(ResourceUtil.loadBitmap(this, if(i == position)RouteMarkers.fromIndex(i).iconResIdSelected else RouteMarkers.fromIndex(i).iconResId))
            map.addMarker(marker)
        }
    }

    private fun moveToSpot(position: Int, animated: Boolean) {
        // Nothing happens when position is out of range or the spot has no geo.
        spots?.getOrNull(position)?.geo?.let { geo ->
            map.moveTo(FormatConvertUtils.convertWgs84ToTokyo(NTGeoLocation(geo.lat?:0.0, geo.lon?:0.0)), animated)
        }
    }

    /**
     * createIntent stores only the non-null spots, shape and mode, while both flags are always
     * stored. onCreate then falls back to MY_PLAN and to false for the spot card flag, and onStart
     * treats a missing shape flag as true.
     */
    companion object {
        // The data is handed over through ExtendedDataHolder, not through intent extras
        fun createIntent(
            context: Context,
            spots: List<Spot>?,
            mode: ViewRouteMode? = null,
            shape: Shape? = null,
            isShowShape: Boolean = true,
            isShowSpotCard: Boolean = false
        ): Intent {
            spots?.let { ExtendedDataHolder.put("SPOT_LIST", it) }
            shape?.let { ExtendedDataHolder.put("ROUTE_SHAPE", it) }
            mode?.let { ExtendedDataHolder.put("VIEW_ROUTE_MODE", it) }
            ExtendedDataHolder.put("IS_SHOW_SHAPE", isShowShape)
            ExtendedDataHolder.put("IS_SHOW_SPOT_CARD", isShowSpotCard)
            return Intent(context, RouteMapActivity::class.java)
        }

    }
}
