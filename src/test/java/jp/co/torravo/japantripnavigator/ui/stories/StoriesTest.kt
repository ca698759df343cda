/*
 * Checks the stories list and its detail screen, then a failed load followed by a retry. The first
 * test reopens the list for each position and title pair, checks that row's title, and follows the
 * read-more intent to confirm the detail shows the same title. The second test serves a 503 for
 * interests requests only while the screen opens. It then presses retry outside the answering
 * block, so the stub's normal four stories load.
 */
package jp.co.torravo.japantripnavigator.ui.stories

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.nextStarted
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class StoriesTest {

    @Before
    fun setUp() = startApp()

    @Test
    fun storiesAreListedAndEachOpensItsDetail() {
        // Positions 0 and 3 are the first and last of the four stories, so both ends of the list
        // are covered.
        for ((position, title) in listOf(0 to "Night Views", 3 to "Hot Springs")) {
            val stories = open(HomeStoriesActivity::class.java)
            val list = stories.findViewById<RecyclerView>(R.id.recycler)
            assertTrue(waitFor { list.adapter?.itemCount == 4 })
            // Scrolling brings the row into view so its view holder binds; the waitFor that
            // follows gives the layout time to happen.
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(title, row.findViewById<TextView>(R.id.name).text.toString())
            row.findViewById<View>(R.id.read_more_button).performClick()
            val detail = follow(nextStarted(), HomeStoriesDetailActivity::class.java)
            assertEquals(title, detail.findViewById<TextView>(R.id.interest_title).text.toString())
        }
    }

    @Test
    fun noAnswerShowsTheConnectionErrorWithRetry() {
        // answering returns the block's value, so the screen opened under the failing reply is
        // kept for the retry below.
        val stories = answering("content", "v2/interests", { _, _ -> MockResponse().setResponseCode(503) }) {
            open(HomeStoriesActivity::class.java).also { screen ->
                assertTrue(waitFor { screen.findViewById<View>(R.id.connection_error).visibility == View.VISIBLE })
            }
        }
        stories.findViewById<View>(R.id.retry_button).performClick()
        assertTrue(waitFor { stories.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount == 4 })
        // After a successful retry the error view must be hidden again.
        assertEquals(View.GONE, stories.findViewById<View>(R.id.connection_error).visibility)
    }
}
