/*
 * Checks the category picker and its sub-category screen against the stub server. Tapping a tile
 * writes primaryId into the shared SpotSearchCondition and starts the detail screen for a result.
 * A detail row writes primaryIds, and done returns RESULT_OK. The two tests pass different caller
 * tags to createIntent, and the second shows that the all-categories button empties primaryId.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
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
class SelectCategoryActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
        SpotSearchCondition.clearAll()
    }

    /**
     * Laid out at 1080×4000 so that lower tiles and rows also get view holders before a click.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun categoryThenSubCategoryIsChosen() {
        val categories = open(SelectCategoryActivity::class.java, SelectCategoryActivity.createIntent(app, "FROM_SPOT_RESULT_UNSELECTED"))
        val tiles = categories.findViewById<RecyclerView>(R.id.spot_search_popular_categories)
        // The tiles fill asynchronously, so the test waits for all nine before tapping any.
        assertTrue(waitFor { tiles.adapter?.itemCount == 9 })
        tiles.row(1).performClick()
        assertEquals("1", SpotSearchCondition.primaryId)

        val detail = follow(shadowOf(categories).nextStartedActivityForResult.intent, SelectCategoryDetailActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.category_list)
        assertEquals(3, rows.adapter!!.itemCount)
        // Category "1" shows three sub-rows, and tapping row 2 is expected to choose "202" alone.
        rows.row(2).performClick()
        assertEquals(listOf("202"), SpotSearchCondition.primaryIds)
        detail.findViewById<View>(R.id.done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    @Test
    fun allCategoriesClearsTheChoice() {
        // A category is preset so that the button has a choice to clear. The cleared value is an
        // empty string, not null.
        SpotSearchCondition.primaryId = "6"
        val categories = open(SelectCategoryActivity::class.java, SelectCategoryActivity.createIntent(app, "FROM_SPOT_RESULT"))
        categories.findViewById<View>(R.id.all_categories_button).performClick()
        assertEquals("", SpotSearchCondition.primaryId)
        assertEquals(Activity.RESULT_OK, shadowOf(categories).resultCode)
    }
}
