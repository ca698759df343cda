/*
 * Checks the search result list screen against the stub server: loading pages as the list scrolls,
 * the favorite tap, an empty result and a dropped connection. search writes the keyword into the
 * shared SpotSearchCondition before it opens the list with createSearchableIntent, so the screen
 * starts with that keyword. laidOut measures the list at 1080×1920 so that view holders exist and
 * scrolling has a height to work against.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListAdapter
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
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
class SearchResultListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
        SpotSearchCondition.clearAll()
    }

    private fun search(keyword: String): SearchResultListActivity {
        SpotSearchCondition.keyword = keyword
        return open(SearchResultListActivity::class.java, SearchResultListActivity.createSearchableIntent(app, true))
    }

    private fun SearchResultListActivity.list() = findViewById<RecyclerView>(R.id.recycler)

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // An empty keyword gives a first page of ten. Scrolling far past the end loads a second
        // page to make twenty. The distinct-id check proves the second page added new spots rather
        // than repeating the first ten.
        val activity = search("")
        val list = activity.list()
        assertTrue(waitFor { list.adapter!!.itemCount == 10 })
        list.laidOut().scrollBy(0, 100_000)
        assertTrue(waitFor { list.adapter!!.itemCount == 20 })
        assertEquals(20, (list.adapter as SearchResultListAdapter).spotItems.map { it.spot!!.id }.distinct().size)

        // The map started from the list must carry all twenty loaded spots, one pager page per
        // spot.
        activity.findViewById<View>(R.id.map_button).performClick()
        val map = follow(shadowOf(activity).nextStartedActivity, SearchResultMapActivity::class.java)
        assertEquals(20, map.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }

    @Test
    fun favoriteTapCountsTheSpot() {
        val activity = search("skytree")
        val list = activity.list()
        assertTrue(waitFor { list.adapter!!.itemCount == 1 })
        val count = list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.favorite_count)
        // The count as shown before the tap. The label must rise by one as soon as the click
        // returns, with no wait.
        val before = count.text.toString().toInt()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.favorite_container).performClick()
        assertEquals(before + 1, count.text.toString().toInt())
        // Only after the label check is the favorite put request polled for among the requests the
        // content stub received.
        assertTrue(waitFor { StubServer.received("content").any { it.path!!.startsWith("/content/v2/spot/favorite/put") } })
    }

    @Test
    fun unknownWordAndLostNetworkAreShown() {
        val nothing = search("zzzz")
        val noData = nothing.findViewById<View>(R.id.no_data)
        assertTrue(waitFor { noData.visibility == View.VISIBLE })
        // "zzzz" matches no spot, so the no-data view shows the free-word message rather than a
        // list.
        assertEquals(nothing.getString(R.string.message_no_search_result_freeword), nothing.findViewById<TextView>(R.id.no_data_text).text)

        // Inside answering, content requests whose path contains "/v2/spots/" have the connection
        // dropped at start. The search fails, and the connection error view must become visible.
        answering("content", "/v2/spots/", { _, _ -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) }) {
            val offline = search("temple")
            assertTrue(waitFor { offline.findViewById<View>(R.id.connection_error).visibility == View.VISIBLE })
        }
    }
}
