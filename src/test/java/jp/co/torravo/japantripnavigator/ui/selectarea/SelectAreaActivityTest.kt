/*
 * Drives the area pickers: the region map, the prefecture screen for each region, and the detail
 * list of sub-areas. Each screen is opened with a caller tag such as "SPOT", "HOME_RESTAURANT" or
 * "RESULT_SPOT". The tag decides where a pick is written: SpotSearchCondition for spot searches,
 * RestaurantCondition for the restaurant flow. Both are global, so setUp resets them before each
 * test. A region button starts its prefecture screen for a result, and the test builds that screen
 * from the intent with follow.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class SelectAreaActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        SpotSearchCondition.clearAll()
        RestaurantCondition.reset()
    }

    /** The region buttons the area screen lays over its map, in the order it adds them. */
    private fun regions(screen: Activity) = (screen.findViewById<View>(R.id.select_area_map).parent as ViewGroup).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>()
    }

    @Test
    fun regionThenPrefectureIsWrittenToTheCaller() {
        val areas = open(SelectAreaActivity::class.java, SelectAreaActivity.createIntent(app, "SPOT"))
        // Button 0 opens the Kanto screen. Because the caller tag is SPOT, tapping Tokyo both
        // returns "13" as SELECTED_CODE and writes it to secondaryId.
        regions(areas)[0].performClick()
        val kanto = follow(shadowOf(areas).nextStartedActivityForResult.intent, SelectAreaKantoActivity::class.java)
        kanto.findViewById<View>(R.id.tokyo).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(kanto).resultCode)
        assertEquals("13", shadowOf(kanto).resultIntent.getStringExtra("SELECTED_CODE"))
        assertEquals("13", SpotSearchCondition.secondaryId)

        val restaurantAreas = open(SelectAreaActivity::class.java, SelectAreaActivity.createIntent(app, "HOME_RESTAURANT"))
        // With the restaurant tag, button 3 opens Tohoku. Miyagi is then written to
        // RestaurantCondition as code "04", with its label string as the search text.
        regions(restaurantAreas)[3].performClick()
        val tohoku = follow(shadowOf(restaurantAreas).nextStartedActivityForResult.intent, SelectAreaTohokuActivity::class.java)
        tohoku.findViewById<View>(R.id.miyagi).performClick()
        assertEquals("04", RestaurantCondition.areaName)
        assertEquals(tohoku.getString(R.string.search_area_miyagi), RestaurantCondition.searchText)
    }

    @Test
    fun detailTogglesTheChosenAreas() {
        // The detail screen works under parent area "13". Both children start unchosen, so one tap
        // should leave exactly one id in secondaryIds.
        SpotSearchCondition.secondaryId = "13"
        val children = arrayListOf(
                Area("1301", "1301", "Shinjuku", "", "", null, 3, 3, null, null, null, null),
                Area("1302", "1302", "Asakusa", "", "", null, 3, 3, null, null, null, null))
        val detail = open(SelectAreaDetailActivity::class.java, SelectAreaDetailActivity.createIntent(app, "RESULT_SPOT", children))
        val list = detail.findViewById<RecyclerView>(R.id.area_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // itemCount - 1 picks the last row, whatever rows come before the children. The assertion
        // expects that row to be Asakusa, "1302".
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertEquals(listOf("1302"), SpotSearchCondition.secondaryIds)
        detail.findViewById<View>(R.id.done_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    @Test
    fun chosenAreasSurviveGoingUpToTheSameArea() {
        SpotSearchCondition.secondaryId = "13"
        SpotSearchCondition.secondaryIds.add("1302")
        val children = arrayListOf(Area("1302", "1302", "Asakusa", "", "", null, 3, 3, null, null, null, null))
        val detail = open(SelectAreaDetailActivity::class.java, SelectAreaDetailActivity.createIntent(app, "RESULT_SPOT", children))
        // Home on the detail screen starts the area picker for a result. A cancel and an OK
        // carrying no data must each leave "1302" still chosen.
        shadowOf(detail).clickMenuItem(android.R.id.home)
        val picker = shadowOf(detail).nextStartedActivityForResult
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("1302"), SpotSearchCondition.secondaryIds)
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("1302"), SpotSearchCondition.secondaryIds)
    }
}
