package jp.co.torravo.japantripnavigator.ui.daytrip

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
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

    private fun plans(screen: DayTripPlanListActivity) = screen.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount

    /** Taps the area condition; the area screen answers with [code] (as its buttons set it). */
    private fun chooseArea(screen: DayTripPlanListActivity, code: String, name: String) {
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
        list.scrollToPosition(10)
        assertTrue(waitFor { list.scrollBy(0, 10_000); screen.planItems.size == 13 })

        for ((code, name) in listOf("13" to "Tokyo", "26" to "Kyoto")) {
            chooseArea(screen, code, name)
            assertEquals(name, screen.findViewById<TextView>(R.id.homeplan_condition_area).text.toString())
            assertTrue(waitFor { screen.planItems.isNotEmpty() && screen.planItems.size < 13 })
        }
    }

    @Test
    fun anAreaWithoutDayTripsShowsTheNoDataNotice() {
        val screen = open(DayTripPlanListActivity::class.java)
        assertTrue(waitFor { plans(screen) == 11 })
        chooseArea(screen, "04", "Miyagi")
        assertTrue(waitFor { screen.findViewById<View>(R.id.no_data).visibility == View.VISIBLE })
    }
}
