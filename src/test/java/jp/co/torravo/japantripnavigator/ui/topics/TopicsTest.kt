/*
 * Checks the topics screen and how its type and area conditions narrow the article list.
 * chooseType opens the condition screen, taps the row at the type's ordinal, and passes that
 * screen's own result code and intent back to the topics screen. The area test instead writes
 * ArticleSearchCondition directly and sends a RESULT_OK with no data. The topics screen is then
 * expected to show the area name from that shared object and, with no matching topics, its no-data
 * notice.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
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
class TopicsTest {

    @Before
    fun setUp() = startApp()

    /**
     * Counts every row including the header, so n matching topics show as n + 1.
     */
    private fun articles(topics: TopicsActivity) = topics.findViewById<RecyclerView>(R.id.article_recycler).adapter!!.itemCount

    /** Picks [type] on the condition screen and brings its answer back to [topics]. */
    private fun chooseType(topics: TopicsActivity, type: TopicConditionType) {
        topics.findViewById<View>(R.id.article_condition_type).performClick()
        val request = shadowOf(topics).nextStartedActivity
        val condition = follow(request, TopicsConditionActivity::class.java)
        val list = condition.findViewById<RecyclerView>(R.id.hometour_condition_list)
        // Relies on the condition list keeping the enum's order, with row i for ordinal i. The
        // wait is not asserted; the click below fails instead if the row never appears.
        waitFor { list.findViewHolderForAdapterPosition(type.ordinal) != null }
        list.findViewHolderForAdapterPosition(type.ordinal)!!.itemView.performClick()
        shadowOf(topics).receiveResult(request, shadowOf(condition).resultCode, shadowOf(condition).resultIntent)
    }

    @Test
    fun topicsAreListedAndNarrowedByTheChosenType() {
        val topics = open(TopicsActivity::class.java)
        assertEquals("Type: All", topics.findViewById<TextView>(R.id.article_condition_type).text.toString())
        // the header row, then every topic, in pages of ten
        assertTrue(waitFor { articles(topics) == 17 })

        // The full list is 17 rows, the header plus sixteen topics, which is more than one page of
        // ten. NATURE then expects 2 topics and GOURMET 3, each plus the header, so the second
        // choice replaces the first rather than adding to it.
        for ((type, count) in listOf(TopicConditionType.NATURE to 2, TopicConditionType.GOURMET to 3)) {
            chooseType(topics, type)
            assertEquals(topics.getString(type.labelResId), topics.findViewById<TextView>(R.id.article_condition_type).text.toString())
            // Waited for because the list reloads after each choice, and the label is checked
            // before the load completes.
            assertTrue(waitFor { articles(topics) == count + 1 })
        }
    }

    @Test
    fun aConditionWithoutTopicsShowsTheNoDataNotice() {
        val topics = open(TopicsActivity::class.java)
        assertTrue(waitFor { articles(topics) == 17 })
        // the area screen's answer: Okinawa, where no topic is written
        ArticleSearchCondition.areaCode = "47"
        ArticleSearchCondition.areaName = "Okinawa"
        topics.findViewById<View>(R.id.article_condition_area).performClick()
        shadowOf(topics).receiveResult(shadowOf(topics).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals("Okinawa", topics.findViewById<TextView>(R.id.article_condition_area).text.toString())
        assertTrue(waitFor { topics.findViewById<View>(R.id.no_data).visibility == View.VISIBLE })
    }
}
