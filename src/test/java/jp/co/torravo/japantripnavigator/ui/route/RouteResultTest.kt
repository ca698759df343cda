/*
 * Robolectric tests of the route result and route map screens, run with native graphics so text is
 * measured with real font widths. Each test starts StubServer, launches its activities through
 * launch and ends them in closeLaunched. shownPage waits until the RouteResultFragment whose
 * PAGE_INDEX argument matches the pager's current item has rows. items reads the class names of
 * the group adapter's items in order, and markerCount reads the map renderer's marker list by
 * reflection. The tests cover the legs and total of a plan, the header's fit at 360 dp, a failed
 * fetch, and when the route map shows cards.
 */
package jp.co.torravo.japantripnavigator.ui.route

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sysazo.components.map3.NTSupportMapFragment
import com.sysazo.components.map3.render.NTMapGLRenderer
import com.xwray.groupie.GroupAdapter
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragment
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/** With real text widths (native graphics), so that the header is measured as a device would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RouteResultTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() = closeLaunched()

    /**
     * Fetches the English record for the id and blocks; a response without a spot fails with a
     * NullPointerException from !!.
     */
    private fun spot(id: String): Spot = AdobeAnalyticsHelper(app).dataManager.getSpot("en", id).blockingGet().spot!!

    /** The fragment on the page shown, once its list has rows. */
    private fun shownPage(route: RouteResultActivity): RouteResultFragment {
        val pager = route.findViewById<ViewPager>(R.id.pager)
        // Matching on PAGE_INDEX matters because the pager keeps the neighbouring pages'
        // fragments, with views, next to the shown one.
        val page = { route.supportFragmentManager.fragments.filterIsInstance<RouteResultFragment>()
                .firstOrNull { it.view != null && it.arguments?.getInt("PAGE_INDEX") == pager.currentItem } }
        // A missing page, view or adapter counts as 0 rows, so the wait goes on until the shown
        // page has data.
        waitUntil("route page") { (page()?.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0) > 0 }
        return page()!!
    }

    private fun RouteResultFragment.items(): List<String> {
        val adapter = view!!.findViewById<RecyclerView>(R.id.recycler).adapter as GroupAdapter<*>
        // Class simple names such as RouteSpotItem let the tests compare the list's structure
        // without relying on its texts.
        return (0 until adapter.itemCount).map { adapter.getItem(it).javaClass.simpleName }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** The markers on the screen's map. */
    private fun RouteResultActivity.markerCount(): Int {
        // The count follows the fields controller, renderer, markerLayer and mMarkers by name, so
        // renaming any of them breaks it.
        val map = (supportFragmentManager.findFragmentById(R.id.map) as NTSupportMapFragment).map
        return (((map.field("controller").field("renderer") as NTMapGLRenderer).markerLayer.field("mMarkers")) as List<*>).size
    }

    /** On a 360 dp screen, with real text widths, the header's values and button show whole. */
    private fun assertHeaderShowsWhole(route: RouteResultActivity) {
        val decor = route.window.decorView
        // Measures and lays out the whole window again at its current size, so each text view has
        // a layout for the 360 dp screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        for (id in listOf(R.id.total_time, R.id.total_distance, R.id.optimize_button)) {
            val view = route.findViewById<TextView>(id)
            // Hidden views are skipped, so a screen whose optimize button is gone still passes.
            if (view.visibility != View.VISIBLE) continue
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // A view fits when it has text on one line, its right edge stays inside the window,
            // and the line is no wider than the space inside its padding. At xhdpi, 360 dp is 720
            // px, so a view placed at x 600 may be at most 120 px wide.
            assertTrue("${view.text} fits", view.text.isNotEmpty() && view.layout.lineCount == 1 && at[0] + view.width <= decor.width
                    && view.layout.getLineWidth(0) <= view.width - view.totalPaddingLeft - view.totalPaddingRight)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun myPlanRouteHasALegPerPairAndTheirTotal() {
        // The start s16, the spots s01 and s02, and the goal s05 make four points and three legs,
        // which matches the four spot rows, the three move items and the four markers asserted
        // below.
        val plan = CreatedPlan(name = "Tokyo day", spots = mutableListOf(spot("s01"), spot("s02")),
                startSpot = spot("s16"), goalSpot = spot("s05"))
        val route = launch(RouteResultActivity::class.java, RouteResultActivity.createIntent(app, plan, ViewRouteMode.MY_PLAN))
        val page = shownPage(route)

        // Tokyo Station -> Senso-ji and Skytree -> Shinjuku are long enough for the train; the two
        // sights are in walking distance, but over a kilometre apart, so a car is offered and the
        // long walk is pointed out.
        assertEquals(listOf("RouteSpotItem", "RouteMoveTransportItem", "RouteSpotItem", "RouteMoveWalkItem", "RouteMoveCarSwitcherItem",
                "RouteSpotItem", "RouteMoveTransportItem", "RouteSpotItem", "RouteFooterItem"), page.items())
        assertEquals(View.VISIBLE, route.findViewById<View>(R.id.alert).visibility)
        assertEquals(listOf("Tokyo Station", "Senso-ji Temple", "Tokyo Skytree", "Park Hotel Shinjuku"),
                page.view!!.findViewById<RecyclerView>(R.id.recycler).rows()
                        .mapNotNull { it.findViewById<View>(R.id.spot_name)?.texts()?.firstOrNull() })
        // The total is the legs' time plus the stays at every point of the plan.
        val legs = page.arguments!!.getParcelable<PlanRouteInfo>("KEY_PLAN_ROUTE_INFO")!!.result!!.flatten()
        val stays = (plan.spots + plan.startSpot!! + plan.goalSpot!!).sumOf { it.stayTime }
        assertEquals(FormatConvertUtils.formatDurationSpanned(route, legs.sumOf { it.time } + stays).toString(),
                route.findViewById<View>(R.id.total_time).texts().single())
        assertEquals(View.VISIBLE, route.findViewById<View>(R.id.done_button).visibility)
        assertEquals(View.VISIBLE, route.findViewById<View>(R.id.optimize_button).visibility)
        assertHeaderShowsWhole(route)
        assertEquals(4, route.markerCount())
        // The optimised route's page hands its spot order to the map once more; a marker a point stays.
        val optimised = launch(RouteResultActivity::class.java, RouteResultActivity.createIntent(app, plan, ViewRouteMode.MY_PLAN, ViaType.AUTO))
        shownPage(optimised)
        assertEquals(4, optimised.markerCount())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun directionsFromASpotOfferTransportAndCar() {
        val from = spot("s16")
        val to = spot("s01")
        // A spot without geo gives null coordinates here through the safe calls, with no
        // exception.
        val point = PointInfo(Coord(lat = from.geo?.lat, lon = from.geo?.lon), Coord(lat = to.geo?.lat, lon = to.geo?.lon),
                from.id, from.name, to.id, to.name)
        val route = launch(RouteResultActivity::class.java,
                RouteResultActivity.createIntent(app, point, listOf(from, to), ViewRouteMode.SPOT_DETAIL))

        // In SPOT_DETAIL mode the list starts with a current-position item instead of a spot item
        // and offers transport and car tabs, and the done button is hidden.
        assertEquals(listOf("RouteCurrentPositionItem", "RouteMoveTransportItem", "RouteSpotItem"), shownPage(route).items())
        val tabs = route.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf(route.getString(R.string.route_tab_transport), route.getString(R.string.route_tab_car)),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.GONE, route.findViewById<View>(R.id.done_button).visibility)
        assertHeaderShowsWhole(route)
        // The car tab's route goes by car all the way.
        route.findViewById<ViewPager>(R.id.pager).currentItem = 1
        assertEquals(listOf("RouteCurrentPositionItem", "RouteMoveCarItem", "RouteSpotItem"), shownPage(route).items())
    }

    @Test
    fun routeThatCannotBeFetchedOffersARetry() {
        // A spot built with only an id and a name, paired with s01, is expected to make the route
        // fetch fail.
        val nowhere = Spot(id = "x1", name = "Nowhere")
        val plan = CreatedPlan(name = "Broken", spots = mutableListOf(spot("s01"), nowhere))
        val route = launch(RouteResultActivity::class.java, RouteResultActivity.createIntent(app, plan, ViewRouteMode.MY_PLAN))
        val pager = route.findViewById<ViewPager>(R.id.pager)
        waitUntil("error page") { route.supportFragmentManager.fragments.any { it is RouteResultFragment && it.view != null } }
        // single also checks that exactly one RouteResultFragment exists on the error screen.
        val page = route.supportFragmentManager.fragments.filterIsInstance<RouteResultFragment>().single().view!!
        assertEquals(View.GONE, page.findViewById<View>(R.id.recycler).visibility)
        assertTrue(page.findViewById<View>(R.id.retry_button).isShown)
        assertEquals(View.GONE, route.findViewById<View>(R.id.done_button).visibility)
        assertEquals(View.VISIBLE, pager.visibility)
    }

    @Test
    fun routeMapShowsACardPerSpotOnlyWhenAsked() {
        val spots = listOf(spot("s16"), spot("s01"), spot("s02"))
        val withCards = launch(RouteMapActivity::class.java,
                RouteMapActivity.createIntent(app, spots, ViewRouteMode.MY_PLAN, null, false, true))
        val pager = withCards.findViewById<ViewPager>(R.id.pager)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(3, pager.adapter!!.count)

        val routeOnly = launch(RouteMapActivity::class.java, RouteMapActivity.createIntent(app, spots, ViewRouteMode.PLAN_DETAIL))
        assertEquals(View.GONE, routeOnly.findViewById<View>(R.id.pager).visibility)
    }
}
