/*
 * Checks the favourites tab of the main screen: spots listed page by page and dropped after a
 * removal, plans with their empty notice, and the connection-error view with its retry. Favourites
 * are seeded through the app's dataManager with blockingGet, so they exist before the tab opens.
 * page finds the FavoriteBaseFragment and then the child page of the wanted type. Spot paging is
 * driven by scrolling the page's NestedScrollView to its end, and listed reads the spot ids back
 * from the rows' view tags.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite

import android.app.Activity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import okhttp3.mockwebserver.MockResponse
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
class FavoritesTest {

    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() = startApp()

    /** The favourites tab of the main screen, on its spots (0) or plans (1) page. */
    private fun openFavorites(page: Int): MainActivity =
        open(MainActivity::class.java, MainActivity.newTabIntent(app, 1, page))

    /**
     * reified keeps T at run time, so `it is T` can pick the child page. Both calls to first throw
     * if no matching fragment exists.
     */
    private inline fun <reified T> MainActivity.page(): View {
        val base = supportFragmentManager.fragments.first { it is FavoriteBaseFragment }
        return base.childFragmentManager.fragments.first { it is T }.requireView()
    }

    @Test
    fun favoriteSpotsAreListedPagedAndRemoved() {
        val dataManager = app.cogbotService.dataManager
        // "s%02d" gives the ids s01 to s12. blockingGet waits for each spot to load.
        val spots = (1..12).map { dataManager.getSpot("en", "s%02d".format(it)).blockingGet() }
        // Twelve favourites make one full page of ten and a second page of two.
        spots.forEach { dataManager.addFavoriteSpot(it).blockingGet() }

        val main = openFavorites(0)
        val list = main.page<FavoriteSpotListFragment>().findViewById<RecyclerView>(R.id.recycler)
        // the first ten, then the loading row
        assertTrue(waitFor { list.adapter?.itemCount == 11 })
        scrollToEnd(main)
        // reaching the end again before that page has come asks for it no second time
        scrollToEnd(main)
        assertTrue(waitFor { list.adapter?.itemCount == 12 })
        // Expected to time out and return false: the count stays 12 for a whole second, so no
        // extra page was appended.
        assertFalse(waitFor(1_000) { list.adapter?.itemCount != 12 })

        // the user opens the last spot, takes it out of the favourites there and comes back
        list.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        // The removal is made through dataManager while the detail screen counts as open.
        // RESULT_OK then tells the list to reload.
        assertTrue(dataManager.removeFavoriteSpot(spots.last()).blockingGet())
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, null)
        // The reload starts again from the first page: ten spots plus the loading row, beginning
        // with s01.
        assertTrue(waitFor { list.adapter?.itemCount == 11 && listed(list).first() == "s01" })
        scrollToEnd(main)
        // After one more page, the list holds s01 to s11 in order.
        assertTrue(waitFor { listed(list) == spots.dropLast(1).map { it.spot?.id } })
    }

    /**
     * Scrolling to the top first makes each call a fresh move to the end, even when the view is
     * already there.
     */
    private fun scrollToEnd(main: MainActivity) = main.page<FavoriteSpotListFragment>().findViewById<NestedScrollView>(R.id.content).run {
        scrollTo(0, 0)
        scrollTo(0, getChildAt(0).height)
    }

    /**
     * Rows without a bound holder, or whose tag is not a SpotItem (such as the loading row), are
     * left out by mapNotNull.
     */
    private fun listed(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        (list.findViewHolderForAdapterPosition(it)?.itemView?.tag as? SpotItem)?.spot?.id
    }

    @Test
    fun favoritePlansAreListedAndAnEmptyListShowsItsNotice() {
        // No plans have been added yet, so the empty notice is expected.
        val plans = openFavorites(1).page<FavoritePlanListFragment>()
        assertTrue(waitFor { plans.findViewById<View>(R.id.no_data).visibility == View.VISIBLE })

        val dataManager = app.cogbotService.dataManager
        listOf("p01", "p02").forEach { dataManager.addFavoritePlan(dataManager.getPlan("en", it).blockingGet()).blockingGet() }
        // A fresh main screen is opened so that the plans are loaded anew after the two additions.
        val listed = openFavorites(1).page<FavoritePlanListFragment>()
        assertTrue(waitFor { listed.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount == 2 })
        assertEquals(View.GONE, listed.findViewById<View>(R.id.no_data).visibility)
    }

    @Test
    fun aFailedLoadShowsTheConnectionErrorAndItsRetryLoadsAgain() {
        val dataManager = app.cogbotService.dataManager
        dataManager.addFavoritePlan(dataManager.getPlan("en", "p01").blockingGet()).blockingGet()
        // Within the block, favourite-plan requests are answered with 503. The page is returned
        // from the block so it can be used after the normal answer is back.
        val plans = answering("content", "v2/plans/favorite", { _, _ -> MockResponse().setResponseCode(503) }) {
            openFavorites(1).page<FavoritePlanListFragment>().also { page ->
                assertTrue(waitFor { page.findViewById<View>(R.id.connection_error).visibility == View.VISIBLE })
            }
        }
        // The block has ended, so the retry gets the normal answer and lists the one plan.
        plans.findViewById<View>(R.id.retry_button).performClick()
        assertTrue(waitFor { plans.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount == 1 })
        assertEquals(View.GONE, plans.findViewById<View>(R.id.connection_error).visibility)
    }
}
