/*
 * Walks the create-plan flow across its screens. Each step clicks a button on CreatePlanActivity,
 * launches the screen it started with the started intent, and acts there. It then reopens
 * CreatePlanActivity with the intent handed back, so the plan passes between screens only through
 * intents and activity results. Helpers from the route test package launch screens, close them
 * after each test, wait on conditions and read rows and texts. Spots are loaded in English through
 * the data manager reached from AdobeAnalyticsHelper, against the stub server. The cases cover
 * start and goal search, picks from favourites and recommendations, search then reorder then save
 * through the route screen, and the checks that stop an incomplete plan.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotFragment
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsActivity
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.route.closeLaunched
import jp.co.torravo.japantripnavigator.ui.route.launch
import jp.co.torravo.japantripnavigator.ui.route.rows
import jp.co.torravo.japantripnavigator.ui.route.started
import jp.co.torravo.japantripnavigator.ui.route.texts
import jp.co.torravo.japantripnavigator.ui.route.waitUntil
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class CreatePlanTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() = closeLaunched()

    /**
     * Blocks on the English spot lookup; the !! fails the test if the answer carries no spot.
     */
    private fun spot(id: String): Spot = AdobeAnalyticsHelper(app).dataManager.getSpot("en", id).blockingGet().spot!!

    /**
     * By default, an empty plan in create mode; tests also pass intents carrying a prepared
     * CreatedPlan or one handed back from a child screen.
     */
    private fun openCreatePlan(intent: Intent = CreatePlanActivity.createIntent(app, CreatePlanActivity.MODE_CREATE)) =
            launch(CreatePlanActivity::class.java, intent)

    /** Picks the spot named [name] on the [page] of the start/goal search and returns the intent back to the plan. */
    private fun pickStartEnd(search: SearchStartEndSpotActivity, page: Int, name: String): Intent {
        val pager = search.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        // The pager turns visible only once results are in, and only then is the page selected.
        waitUntil("search results") { pager.visibility == View.VISIBLE }
        pager.currentItem = page
        // These are lambdas re-run on every poll, so they find the page resumed after the switch
        // rather than a fragment captured too early; of the fragments held at once, only the
        // resumed one is taken.
        val shown = { search.supportFragmentManager.fragments.filterIsInstance<SearchStartEndSpotFragment>().firstOrNull { it.isResumed } }
        val list = { shown()?.view?.findViewById<RecyclerView>(R.id.recycler) }
        // The null checks keep polling while the fragment, its view or the list is not there yet.
        waitUntil("$name on page $page") { list()?.rows()?.any { name in it.texts() } == true }
        // The click goes to root_layout inside the row holding the name.
        list()!!.rows().first { name in it.texts() }.findViewById<View>(R.id.root_layout).performClick()
        return search.started()
    }

    /** Opens the spot detail a list opened, adds the spot to the plan there, and hands the result back. */
    private fun addThroughSpotDetail(from: Activity, requestCode: Int = 100): Intent {
        // The list must have opened the detail for result with the given request code, 100 by
        // default.
        val detailIntent = shadowOf(from).nextStartedActivityForResult
        assertEquals(requestCode, detailIntent.requestCode)
        val detail = launch(SpotDetailActivity::class.java, detailIntent.intent)
        val add = detail.findViewById<View>(R.id.add_spot_to_creating_plan_button)
        // The add button is waited for, since it turns visible only once the detail has loaded.
        waitUntil("spot detail") { add.visibility == View.VISIBLE }
        add.performClick()
        // Hands the detail's result back to the list screen, which then starts the plan screen
        // that the helper returns.
        shadowOf(from).receiveResult(detailIntent.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        return from.started()
    }

    @Test
    fun startAndGoalAreChosenFromTheirSearch() {
        val create = openCreatePlan()
        create.findViewById<View>(R.id.start_spot_button).performClick()
        // The search is launched with the intent the plan screen started.
        val startSearch = launch(SearchStartEndSpotActivity::class.java, create.started())
        // The search opens on the main platform; the first page lists stations.
        val withStart = openCreatePlan(pickStartEnd(startSearch, 0, "Tokyo Station"))
        // Once a start is chosen, its container shows and the start button hides.
        assertEquals(View.VISIBLE, withStart.findViewById<View>(R.id.start_spot_container).visibility)
        assertEquals(View.GONE, withStart.findViewById<View>(R.id.start_spot_button).visibility)

        withStart.findViewById<View>(R.id.goal_spot_button).performClick()
        val goalSearch = launch(SearchStartEndSpotActivity::class.java, withStart.started())
        // The goal search opens the same activity, titled with select_destination.
        assertEquals(withStart.getString(R.string.select_destination), goalSearch.supportActionBar!!.title)
        // Submits "Kansai" as the query, and the airport is then picked on page 1.
        goalSearch.findViewById<SearchView>(R.id.input).setQuery("Kansai", true)
        val withBoth = openCreatePlan(pickStartEnd(goalSearch, 1, "Kansai Airport"))

        assertEquals("Tokyo Station", withBoth.createdPlan.startSpot!!.name)
        // The chosen start is marked as the departure.
        assertEquals(true, withBoth.createdPlan.startSpot!!.isDeparture)
        assertEquals("Kansai Airport", withBoth.createdPlan.goalSpot!!.name)
        assertEquals(listOf("Tokyo Station"), withBoth.findViewById<View>(R.id.start_spot_name_text).texts())
        assertEquals(listOf("Kansai Airport"), withBoth.findViewById<View>(R.id.goal_spot_name_text).texts())
    }

    @Test
    fun spotsComeFromFavoritesAndRecommendations() {
        // Stores s09 as the only favourite before the select screen opens, so the favourites list
        // must hold exactly one row.
        AdobeAnalyticsHelper(app).dataManager.addFavoriteSpot(SpotItem(null, spot("s09"))).blockingGet()
        val create = openCreatePlan()
        create.findViewById<View>(R.id.add_spot_button).performClick()
        val select = launch(CreatePlanSelectSpotsActivity::class.java, create.started())
        val favorites = select.findViewById<RecyclerView>(R.id.favorite_spots_recycler)
        val recommended = select.findViewById<RecyclerView>(R.id.recommendation_recycler)
        // Both adapters may be null or empty while loading; the wait needs exactly one favourite
        // and at least one recommendation.
        waitUntil("both lists") { favorites.adapter?.itemCount == 1 && (recommended.adapter?.itemCount ?: 0) > 0 }
        // Recommendations leave out the user's favorites and show at most ten.
        assertEquals(10, recommended.adapter!!.itemCount)

        // The favourite row opens the spot detail, and adding there gives a plan whose one spot is
        // s09's English name.
        favorites.rows()[0].performClick()
        val withFavorite = openCreatePlan(addThroughSpotDetail(select))
        assertEquals(listOf("Fushimi Inari Taisha"), withFavorite.createdPlan.spots.map { it.name })

        withFavorite.findViewById<View>(R.id.add_spot_button).performClick()
        val again = launch(CreatePlanSelectSpotsActivity::class.java, withFavorite.started())
        val list = again.findViewById<RecyclerView>(R.id.recommendation_recycler)
        waitUntil("recommendations") { (list.adapter?.itemCount ?: 0) > 0 }
        // The first recommendation's name is read before the click so the next plan can be checked
        // to append it after the favourite.
        val firstName = list.rows()[0].texts().first()
        list.rows()[0].performClick()
        val withBoth = openCreatePlan(addThroughSpotDetail(again))
        assertEquals(listOf("Fushimi Inari Taisha", firstName), withBoth.createdPlan.spots.map { it.name })
    }

    @Test
    fun searchedSpotIsAddedReorderedAndSavedAsMyPlan() {
        // Starts from a plan that already holds s01 and s02.
        val create = openCreatePlan(CreatePlanActivity.createIntent(app, CreatePlanActivity.MODE_CREATE,
                CreatedPlan(spots = mutableListOf(spot("s01"), spot("s02")))))
        create.findViewById<View>(R.id.add_spot_button).performClick()
        val select = launch(CreatePlanSelectSpotsActivity::class.java, create.started())
        select.findViewById<View>(R.id.search_button).performClick()
        val search = launch(SearchPlanSpotActivity::class.java, select.started())
        val results = search.findViewById<RecyclerView>(R.id.recycler)
        waitUntil("search results") { (results.adapter?.itemCount ?: 0) > 0 }
        // Within the Nishiki Market row, the click goes to spot_container.
        results.rows().first { "Nishiki Market" in it.texts() }.findViewById<View>(R.id.spot_container).performClick()
        val withThree = openCreatePlan(addThroughSpotDetail(search))
        // The searched spot is appended after the two already in the plan.
        assertEquals(listOf("Senso-ji Temple", "Tokyo Skytree", "Nishiki Market"), withThree.createdPlan.spots.map { it.name })

        // A drag of the first row to the end, as the drag manager reports it.
        val adapter = CreatePlanActivity::class.java.getDeclaredField("adapter").apply { isAccessible = true }
                .get(withThree) as DraggablePlanSpotListAdapter
        // Moving 0 to 2 takes Senso-ji from first to last: [Senso-ji, Skytree, Nishiki] becomes
        // [Skytree, Nishiki, Senso-ji], as the route intent must show.
        adapter.onMoveItem(0, 2)
        // With a name and three spots, the route button must start RouteResultActivity for result.
        withThree.findViewById<View>(R.id.show_route_button).performClick()
        val route = shadowOf(withThree).nextStartedActivityForResult
        assertEquals(RouteResultActivity::class.java.name, route.intent.component!!.className)
        assertEquals(listOf("Tokyo Skytree", "Nishiki Market", "Senso-ji Temple"),
                route.intent.getParcelableExtra<CreatedPlan>("CREATE_PLAN")!!.spots.map { it.name })

        // Saving on the route screen makes it a plan of the user's own, which then opens.
        val routeScreen = launch(RouteResultActivity::class.java, route.intent)
        val done = routeScreen.findViewById<View>(R.id.done_button)
        // The done button shows only once the route is in.
        waitUntil("route") { done.visibility == View.VISIBLE }
        done.performClick()
        // The result is read only after the route screen is finishing, so it is already set.
        waitUntil("plan saved") { routeScreen.isFinishing }
        // The route screen's result goes back to the plan screen, which must show the success
        // toast and start the plan detail.
        shadowOf(withThree).receiveResult(route.intent, shadowOf(routeScreen).resultCode, shadowOf(routeScreen).resultIntent)
        assertEquals(withThree.getString(R.string.plan_created_successfully), ShadowToast.getTextOfLatestToast())
        val detail = withThree.started()
        assertEquals(PlanDetailActivity::class.java.name, detail.component!!.className)
        // The detail must open with a plan named as the created plan.
        assertEquals(withThree.createdPlan.name, detail.getParcelableExtra<PlanItem>(PlanDetailActivity.KEY_PLAN)!!.plan!!.name)
        // Saving must have sent a request whose path contains plan/my/put.
        assertTrue(StubServer.received("content").any { it.path!!.contains("plan/my/put") })
    }

    @Test
    fun routeNeedsANameAndTwoPoints() {
        val onlyStart = openCreatePlan(CreatePlanActivity.createIntent(app, CreatePlanActivity.MODE_CREATE,
                CreatedPlan(startSpot = spot("s16"))))
        onlyStart.findViewById<View>(R.id.show_route_button).performClick()
        // With fewer than two points, the route button shows the count-limit toast.
        assertEquals(onlyStart.getString(R.string.error_plan_count_limit_alert), ShadowToast.getTextOfLatestToast())

        val unnamed = openCreatePlan(CreatePlanActivity.createIntent(app, CreatePlanActivity.MODE_CREATE,
                CreatedPlan(spots = mutableListOf(spot("s01"), spot("s02")))))
        // A name of one space is treated as invalid.
        unnamed.findViewById<android.widget.EditText>(R.id.plan_name_text).setText(" ")
        unnamed.findViewById<View>(R.id.show_route_button).performClick()
        assertEquals(unnamed.getString(R.string.error_plan_name_invalid), ShadowToast.getTextOfLatestToast())
        // A null here shows that no route screen or any other activity was started.
        assertNull(shadowOf(unnamed).nextStartedActivity)
    }
}
