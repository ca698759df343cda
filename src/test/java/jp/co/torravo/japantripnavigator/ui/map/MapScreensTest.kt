/*
 * Robolectric tests of the home map's category search, the spot map's cards and favorite toggle,
 * card restoring after recreation, and the search result map with no spots. Each test starts
 * StubServer, and activities are started through launch so that closeLaunched in tearDown ends
 * them. Spots are fetched by id through the data manager. Assertions read the pager's adapter, the
 * fragments the activity holds and the requests the server received, with waitUntil pumping the
 * main looper while answers arrive.
 */
package jp.co.torravo.japantripnavigator.ui.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapActivity
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapCategoryFilterFragment
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity
import jp.co.torravo.japantripnavigator.ui.route.closeLaunched
import jp.co.torravo.japantripnavigator.ui.route.launch
import jp.co.torravo.japantripnavigator.ui.route.rows
import jp.co.torravo.japantripnavigator.ui.route.texts
import jp.co.torravo.japantripnavigator.ui.route.waitUntil
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class MapScreensTest {
    /**
     * A getter, so it is read again on each use and always gives the application of the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() = closeLaunched()

    /**
     * Fetches the English record for the id and blocks until it arrives; a response without a spot
     * fails with a NullPointerException from !!.
     */
    private fun spot(id: String): Spot = AdobeAnalyticsHelper(app).dataManager.getSpot("en", id).blockingGet().spot!!

    /**
     * The category filter dialog, found by its tag; null while it is not added.
     */
    private fun HomeMapActivity.filter() = supportFragmentManager.findFragmentByTag("Category") as MapCategoryFilterFragment?

    /** Ticks the named categories in the filter dialog and starts the search. */
    private fun HomeMapActivity.search(vararg categories: String) {
        // The list can still be empty when the dialog's view exists, so this waits for rows. A row
        // is chosen when one of its visible texts equals the name exactly, and first throws when
        // no row matches.
        val list = filter()!!.view!!.findViewById<RecyclerView>(R.id.category_list)
        waitUntil("categories") { (list.adapter?.itemCount ?: 0) > 0 }
        for (name in categories) list.rows().first { name in it.texts() }.performClick()
        filter()!!.view!!.findViewById<View>(R.id.search_button).performClick()
    }

    /**
     * Card names come back sorted, so comparisons do not depend on the adapter's order.
     */
    private fun HomeMapActivity.cards(): List<String> {
        val pager = findViewById<ViewPager>(R.id.pager)
        waitUntil("spot cards") { pager.visibility == View.VISIBLE }
        return (pager.adapter as HomeMapActivity.PagerAdapter).spotItems.map { it.spot!!.name!! }.sorted()
    }

    @Test
    fun homeMapShowsTheSpotsNearbyOfTheChosenCategories() {
        val map = launch(HomeMapActivity::class.java, HomeMapActivity.createIntent(app))
        map.search("Must See")
        assertEquals(listOf("Senso-ji Temple", "Tokyo Skytree"), map.cards())

        map.findViewById<View>(R.id.fab_search_genre).performClick()
        waitUntil("filter again") { map.filter()?.view != null }
        map.search("Food & Drink")
        // The pager is already visible from the first search, so cards() alone could return the
        // old list; waiting for three names makes sure the new result is read.
        waitUntil("new cards") { map.cards().size == 3 }
        assertEquals(listOf("Omoide Yokocho", "Senso-ji Temple", "Tokyo Skytree"), map.cards())
    }

    @Test
    fun homeMapSearchWaitsForACategory() {
        val map = launch(HomeMapActivity::class.java, HomeMapActivity.createIntent(app))
        map.search()
        assertTrue(map.filter()!!.isAdded)
        assertEquals(View.GONE, map.findViewById<View>(R.id.pager).visibility)
    }

    @Test
    fun spotMapShowsACardPerSpotAndTogglesAFavorite() {
        val map = launch(MapActivity::class.java, MapActivity.createIntent(app, listOf(spot("s01"), spot("s09"))))
        val pager = map.findViewById<ViewPager>(R.id.pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.GONE, map.findViewById<View>(R.id.fab_pin_back).visibility)

        // The pager adds its page views only after it lays out, so the card's fragment is looked
        // up once the pager has a child.
        waitUntil("first card") { pager.childCount > 0 }
        val card = map.supportFragmentManager.fragments.first { it is MapSpotCardFragment && it.view != null }.view!!
        val count = card.findViewById<TextView>(R.id.favorite_count)
        val before = count.text.toString().toInt()
        val puts = { StubServer.received("content").count { it.path!!.contains("favorite/put") } }
        val putsBefore = puts()
        card.findViewById<View>(R.id.favorite_container).performClick()
        assertEquals("${before + 1}", count.text.toString())
        waitUntil("favorite saved") { puts() == putsBefore + 1 }

        val single = launch(MapActivity::class.java, MapActivity.createIntent(app, listOf(spot("s02"))))
        assertEquals(View.VISIBLE, single.findViewById<View>(R.id.fab_pin_back).visibility)
    }

    @Test
    fun aSpotMapCardTakesTapsAfterTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MapActivity::class.java, MapActivity.createIntent(app, listOf(spot("s01"), spot("s09")))).setup()
        try {
            controller.recreate()
            val map = controller.get()
            val card = { map.supportFragmentManager.fragments.firstOrNull { it is MapSpotCardFragment && it.view != null }?.view }
            waitUntil("restored card") { card() != null }
            val count = card()!!.findViewById<TextView>(R.id.favorite_count)
            val before = count.text.toString().toInt()
            card()!!.findViewById<View>(R.id.favorite_container).performClick()
            assertEquals("${before + 1}", count.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun searchResultMapOpensWithNoSpots() {
        val map = launch(SearchResultMapActivity::class.java, SearchResultMapActivity.createIntent(app, emptyList()))
        assertEquals(0, map.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }
}
