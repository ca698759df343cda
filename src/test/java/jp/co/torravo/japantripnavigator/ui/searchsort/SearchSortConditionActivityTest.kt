/*
 * Checks the sort and budget condition screen, which writes its choices straight into the shared
 * SpotSearchCondition. The first test shows a sort choice taking effect on the tap and being kept
 * when done is pressed. The second sets primaryId "2" so the budget list appears, then shows that
 * a budget switched on is removed again when the screen is cancelled. setUp resets distanceOrder
 * and budgetLevelIds on their own, in addition to calling clearAll.
 */
package jp.co.torravo.japantripnavigator.ui.searchsort

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.BudgetLevels
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class SearchSortConditionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        SpotSearchCondition.clearAll()
        SpotSearchCondition.distanceOrder = false
        SpotSearchCondition.budgetLevelIds.clear()
    }

    /**
     * Lays the list out at 1080×1920 so that the row's view holder exists before it is clicked.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun sortIsChosenAndKeptOnDone() {
        val screen = open(SearchSortConditionActivity::class.java, SearchSortConditionActivity.newIntent(app))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.budget_level_condition).visibility)
        // Row 1 turns distance order on as soon as it is tapped, and done must keep that choice.
        screen.findViewById<RecyclerView>(R.id.sort_condition).row(1).performClick()
        assertTrue(SpotSearchCondition.distanceOrder)
        screen.findViewById<View>(R.id.done_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(SpotSearchCondition.distanceOrder)
    }

    @Test
    fun restaurantBudgetIsDroppedOnCancel() {
        // With primary id "2" the budget list is visible. With no id it stays gone, as the first
        // test checks.
        SpotSearchCondition.primaryId = "2"
        val screen = open(SearchSortConditionActivity::class.java, SearchSortConditionActivity.newIntent(app))
        val budgets = screen.findViewById<RecyclerView>(R.id.budget_level_condition)
        assertEquals(View.VISIBLE, budgets.visibility)
        // Row 2's switch is expected to add exactly FROM_1000_TO_3000, and cancelling must take it
        // out again.
        budgets.row(2).findViewById<View>(R.id.search_budget_switch).performClick()
        assertEquals(listOf(BudgetLevels.FROM_1000_TO_3000.param), SpotSearchCondition.budgetLevelIds)
        screen.findViewById<View>(R.id.search_cancel).performClick()
        assertTrue(screen.isFinishing)
        assertFalse(SpotSearchCondition.budgetLevelIds.contains(BudgetLevels.FROM_1000_TO_3000.param))
    }
}
