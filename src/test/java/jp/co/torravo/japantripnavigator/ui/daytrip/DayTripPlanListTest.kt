/*
 * Checks the day-trip plan list screen: its first page, the further page brought in by scrolling,
 * narrowing by area, the empty-area notice, and a row whose start point names no prefecture. Each
 * test runs after startApp, opens the screen through UiTestSupport, and polls with waitFor until
 * the RecyclerView adapter or the screen's planItems reach the expected state. An area is chosen
 * by a real click on the condition chip, and the result is then handed back by hand.
 * DayTripPlanCondition must therefore hold the new values before receiveResult is called, because
 * that result is what makes the screen reload.
 */
package jp.co.torravo.japantripnavigator.ui.daytrip

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.route.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class DayTripPlanListTest {

    @Before
    fun setUp() = startApp()

    /**
     * Counts adapter rows, and these include the trailing loading row. A full first page of ten
     * plans therefore reads 11, while planItems reads 10.
     */
    private fun plans(screen: DayTripPlanListActivity) = screen.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount

    /** Taps the area condition; the area screen answers with [code] (as its buttons set it). */
    private fun chooseArea(screen: DayTripPlanListActivity, code: String, name: String) {
        // The click has to come first, so that the screen starts the area activity.
        // nextStartedActivity below is that intent, and receiveResult delivers RESULT_OK as if the
        // area screen had finished.
        screen.findViewById<View>(R.id.homeplan_condition_area).performClick()
        DayTripPlanCondition.areaName = code
        DayTripPlanCondition.date = name
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, null)
    }

    @Test
    fun dayTripsArePagedAndFilteredByArea() {
        val screen = open(DayTripPlanListActivity::class.java)
        // ten plans, then the loading row; scrolling to its end brings the rest
        assertTrue(waitFor { plans(screen) == 11 })
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        // Position 10 is the loading row. Bringing it into view is what asks for the next page.
        list.scrollToPosition(10)
        // Each poll scrolls a further 10 000 px, so the list keeps reaching its end until the
        // second page lands. Thirteen plans in all means that page holds three.
        assertTrue(waitFor { list.scrollBy(0, 10_000); screen.planItems.size == 13 })

        // Each pair is an area code and the name the chip should show after the choice.
        for ((code, name) in listOf("13" to "Tokyo", "26" to "Kyoto")) {
            chooseArea(screen, code, name)
            assertEquals(name, screen.findViewById<TextView>(R.id.homeplan_condition_area).text.toString())
            // A narrowed list is expected to hold at least one plan and fewer than the 13
            // unfiltered ones.
            assertTrue(waitFor { screen.planItems.isNotEmpty() && screen.planItems.size < 13 })
        }
    }

    @Test
    fun anAreaWithoutDayTripsShowsTheNoDataNotice() {
        val screen = open(DayTripPlanListActivity::class.java)
        assertTrue(waitFor { plans(screen) == 11 })
        // The test expects this area to return no plans, so the screen's no_data view must become
        // visible.
        chooseArea(screen, "04", "Miyagi")
        assertTrue(waitFor { screen.findViewById<View>(R.id.no_data).visibility == View.VISIBLE })
    }

    @Test
    fun aPlanStartingOutsideAnyPrefectureIsListedWithoutAPlace() {
        // start points name their prefecture at level 2; lifted to level 3, none is left
        val screen = answering("content", "v2/plans/", { request, content ->
            content.dispatch(request).let { it.setBody(it.getBody()!!.readUtf8().replace("\"level\":2", "\"level\":3")) }
        }) { open(DayTripPlanListActivity::class.java).also { assertTrue(waitFor { plans(it) == 11 }) } }
        // rows() is the route package's helper for the list's item views. Row 0 is the first plan,
        // whose place text is expected to be empty.
        val rows = screen.findViewById<RecyclerView>(R.id.recycler).rows()
        assertEquals("", rows[0].findViewById<TextView>(R.id.plan_place_text).text.toString())
    }
}
