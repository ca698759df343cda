/*
 * Drives the spot search screen and the free-word input screen against the stub server, checking
 * which spots each kind of search reaches. A tap on a category or popular-area row writes an id
 * into the shared SpotSearchCondition, and the search screen then starts the result list. results
 * follows that started intent and reads the spot names from the list's adapter. The free-word test
 * submits a word on the input screen, then hands the same word back to the search screen as an
 * activity result. setUp clears SpotSearchCondition because its state outlives each screen.
 */
package jp.co.torravo.japantripnavigator.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items.FreewordListItem
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListAdapter
import java.time.Duration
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
class SpotSearchActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
        SpotSearchCondition.clearAll()
    }

    /**
     * A RecyclerView only creates view holders for rows it has laid out, so the list is measured
     * and laid out at 1080×4000 px first. The tall height keeps the requested row on screen;
     * otherwise findViewHolderForAdapterPosition returns null and the !! fails the test.
     */
    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The spot names the result list opened by [search]'s last start shows. */
    private fun results(search: Activity): List<String> {
        // lateinit lets the waitFor predicate keep the intent it finds. Robolectric's
        // nextStartedActivity removes the intent it returns, so each call to results reads the
        // next start of the reused search screen.
        lateinit var next: Intent
        assertTrue(waitFor { shadowOf(search).nextStartedActivity?.also { next = it } != null })
        val list = follow(next, SearchResultListActivity::class.java)
        val adapter = list.findViewById<RecyclerView>(R.id.recycler).adapter as SearchResultListAdapter
        assertTrue(waitFor { adapter.itemCount > 0 })
        return adapter.spotItems.map { it.spot!!.name!! }
    }

    @Test
    fun categoryAndPopularAreaOpenTheirSpots() {
        val search = open(SpotSearchActivity::class.java, SpotSearchActivity.createIntent(app))
        val categories = search.findViewById<RecyclerView>(R.id.search_category_list)
        assertTrue(waitFor { categories.adapter!!.itemCount == 9 })

        // Row 6 is the seventh tile, and the test expects it to set primaryId "7". The names are
        // sorted before comparing, so the order the server returns them in does not matter.
        categories.clickRow(6)
        assertEquals("7", SpotSearchCondition.primaryId)
        assertEquals(listOf("Hakone Yumoto Onsen", "Zao Onsen Ski Resort"), results(search).sorted())

        val areas = search.findViewById<RecyclerView>(R.id.spot_search_popular_areas)
        areas.clickRow(2)
        // The tile shows the picture that reads the area's name.
        val tile = areas.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ImageView>(R.id.search_area_icon)
        assertEquals(R.drawable.popular_area_27, shadowOf(tile.drawable).createdFromResId)
        assertEquals("27", SpotSearchCondition.secondaryId)
        assertEquals(listOf("Dotonbori", "Kansai Airport", "Universal Studios Japan"), results(search).sorted())
    }

    @Test
    fun freeWordIsSuggestedRememberedAndSearched() {
        val input = open(FreewordInputActivity::class.java, FreewordInputActivity.createIntent(app, ""))
        val rows = input.findViewById<RecyclerView>(R.id.recycler).adapter as GroupAdapter<*>
        // The screen sets its launch word 200 ms after opening; an empty word lists the history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, rows.itemCount)
        input.findViewById<SearchView>(R.id.input).setQuery("onsen", false)
        assertTrue(waitFor { rows.itemCount == 2 })
        // Submitting, unlike the setQuery call above, finishes the screen with RESULT_OK and the
        // word under RESULT_INPUT_FREEWORD. It also stores the word, which the second opening
        // below lists as a FreewordListItem at position 1.
        input.findViewById<SearchView>(R.id.input).setQuery("market", true)
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        assertEquals("market", shadowOf(input).resultIntent.getStringExtra(FreewordInputActivity.RESULT_INPUT_FREEWORD))

        val again = open(FreewordInputActivity::class.java, FreewordInputActivity.createIntent(app, ""))
        val history = again.findViewById<RecyclerView>(R.id.recycler).adapter as GroupAdapter<*>
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(waitFor { history.itemCount == 2 && history.getItem(1) is FreewordListItem })

        val search = open(SpotSearchActivity::class.java, SpotSearchActivity.createIntent(app))
        // The search-area row starts the input screen for a result, so the intent is read from
        // nextStartedActivityForResult. receiveResult then plays back the same answer the input
        // screen gave above.
        search.findViewById<View>(R.id.search_area).performClick()
        val asked = shadowOf(search).nextStartedActivityForResult
        assertEquals(FreewordInputActivity::class.java.name, asked.intent.component!!.className)
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putExtra(FreewordInputActivity.RESULT_INPUT_FREEWORD, "market"))
        assertEquals(listOf("Nishiki Market"), results(search))
    }
}
