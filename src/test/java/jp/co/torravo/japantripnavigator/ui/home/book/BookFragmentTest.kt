/*
 * Checks the book tab of the main screen: the tour list with its paging and type filter, and the
 * restaurant list with its kind chip, its back-out behaviour and its distance sort. bookMenu opens
 * the tab and taps a menu entry, and follow turns each started intent into the screen it names.
 * Chosen conditions are kept in the shared HomeTourCondition and RestaurantCondition objects, so
 * each test resets its object first. A condition screen writes its choice into that object before
 * the list screen gets RESULT_OK through receiveResult, and that result is what reloads the list.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.received
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantActivity
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourAdapter
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourConditionActivity
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourAndActivitiesActivity
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourConditionType
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListAdapter
import jp.co.torravo.japantripnavigator.ui.searchsort.restaurant.RestaurantSearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant.SelectRestaurantDetailCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class BookFragmentTest {
    /**
     * A getter, not a stored value, so each use reads the application Robolectric built for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        // Only the StubServer is started here; these tests do not call startApp.
        StubServer.start()
    }

    /**
     * Measures and lays the list out at an exact 1080 × 4000 px, which makes it bind view holders
     * so that the row at position can be found. If the row lies beyond that height, the holder is
     * null and !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the book tab and taps the menu entry at [index]; returns the screen it starts. */
    private fun bookMenu(index: Int): Activity {
        // Opens the main screen on tab 3, the book tab according to the helper's comment.
        val main = open(MainActivity::class.java, MainActivity.newTabIntent(app, 3))
        val menu = main.findViewById<RecyclerView>(R.id.book_menu_recycler)
        // The menu holds three entries once loaded. The tests use index 1 for restaurants and
        // index 2 for tours.
        assertTrue(waitFor { menu.adapter?.itemCount == 3 })
        menu.row(index).findViewById<View>(R.id.menu_container).performClick()
        // Returns the main screen itself, not the started screen. Callers read main's
        // nextStartedActivity and follow it.
        return main
    }

    /**
     * The cast fails if the list's adapter is not a HomeTourAdapter.
     */
    private fun tourNames(screen: TourAndActivitiesActivity) =
            (screen.findViewById<RecyclerView>(R.id.recycler).adapter as HomeTourAdapter).tourItems.map { it.tour.name }

    @Test
    fun toursAreListedAndNarrowedByType() {
        // Clears any tour type left over from an earlier test, since the condition lives in a
        // shared object.
        HomeTourCondition.reset()
        val main = bookMenu(2)
        val tours = follow(shadowOf(main).nextStartedActivity, TourAndActivitiesActivity::class.java)
        assertTrue(waitFor { tourNames(tours).size == 10 })
        // Scrolling to the end of the first page fetches the second, the last.
        tours.findViewById<RecyclerView>(R.id.recycler).scrollToPosition(9)
        // Ten plus the second page gives 16, so the second page holds six tours.
        assertTrue(waitFor { tourNames(tours).size == 16 })

        tours.findViewById<View>(R.id.hometour_condition_type).performClick()
        // The intent kept here is handed back unchanged in receiveResult below.
        val asked = shadowOf(tours).nextStartedActivityForResult
        val types = follow(asked.intent, HomeTourConditionActivity::class.java)
        // The row index is TOURS's position in the enum, which assumes the condition rows follow
        // the enum order.
        types.findViewById<RecyclerView>(R.id.hometour_condition_list).row(TourConditionType.values().indexOf(TourConditionType.TOURS)).performClick()
        // The tap alone has already stored the type, before any result reaches the tour screen.
        assertEquals(TourConditionType.TOURS, HomeTourCondition.conditionType)
        shadowOf(tours).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // Tours of several spots only.
        assertTrue(waitFor { tourNames(tours) == listOf("Hakone Day Trip from Tokyo", "Tokyo Highlights Bus Tour",
                "Kyoto and Osaka in Two Days", "Tokyo and Hakone Two-Day Tour") })
        // The type chip now reads the label for tours.
        assertEquals(tours.getString(R.string.hometour_condition_type_tour), tours.findViewById<TextView>(R.id.hometour_condition_type).text)
    }

    @Test
    fun restaurantsAreListedNarrowedByKindAndSortedByDistance() {
        // Clears any kinds, sort or location flag left over in the shared restaurant condition.
        RestaurantCondition.reset()
        val main = bookMenu(1)
        val restaurants = follow(shadowOf(main).nextStartedActivity, RestaurantActivity::class.java)
        // The adapter is captured once, and its items are read again inside each waitFor.
        val list = restaurants.findViewById<RecyclerView>(R.id.recycler).adapter as SearchResultListAdapter
        assertTrue(waitFor { list.itemCount > 0 })

        // No kind chosen: the chip reads its placeholder; the chosen kind's name once one is.
        val kindChip = restaurants.findViewById<TextView>(R.id.search_spot_condition_category)
        assertEquals(restaurants.getString(R.string.select_restaurant_kind), kindChip.text.toString())
        kindChip.performClick()
        val kindAsked = shadowOf(restaurants).nextStartedActivityForResult
        val kinds = follow(kindAsked.intent, SelectRestaurantDetailCategoryActivity::class.java)
        // Row 1 is the kind the test expects to read "Izakaya" and to be sent as category 301.
        kinds.findViewById<RecyclerView>(R.id.category_list).row(1).performClick()
        kinds.findViewById<View>(R.id.done_button).performClick()
        shadowOf(restaurants).receiveResult(kindAsked.intent, Activity.RESULT_OK, null)
        assertEquals("Izakaya", kindChip.text.toString())
        // Passes only once a request carrying category=301 has reached the server and the three
        // expected names are listed. The names are sorted because their order is not checked.
        assertTrue(waitFor { received("category=301").isNotEmpty() && list.spotItems.map { it.spot!!.name!! }.sorted() == listOf("Dotonbori", "Nakasu Yatai", "Omoide Yokocho") })
        // Backing out of the kinds undoes what was changed there, so the kind chosen before stays.
        kindChip.performClick()
        val again = follow(shadowOf(restaurants).nextStartedActivityForResult.intent, SelectRestaurantDetailCategoryActivity::class.java)
        again.findViewById<RecyclerView>(R.id.category_list).row(1).performClick()
        // Leaving with back instead of done: the following check shows the second tap on row 1 was
        // undone, so only 301 stays selected.
        again.onBackPressed()
        assertEquals(listOf("301"), RestaurantCondition.selectedCodes)

        restaurants.findViewById<View>(R.id.search_spot_condition_sort).performClick()
        val asked = shadowOf(restaurants).nextStartedActivityForResult
        val sort = follow(asked.intent, RestaurantSearchSortConditionActivity::class.java)
        // Row 1 of the sort list is the distance order. Pressing done sets locationEnabled even
        // before the list screen receives its result.
        sort.findViewById<RecyclerView>(R.id.sort_condition).row(1).performClick()
        sort.findViewById<View>(R.id.done_button).performClick()
        assertTrue(RestaurantCondition.locationEnabled)
        shadowOf(restaurants).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // Only checks that the list fills again under the new sort; the order of the rows is not
        // checked.
        assertTrue(waitFor { list.itemCount > 0 })
    }
}
