/*
 * Checks the "my plans" tab of the main screen, both with saved plans and without any. savedPlans
 * seeds the server directly over HTTP before the screen opens: for each id it fetches a model plan
 * and puts it back as a plan of this app's user. openMyPlans then opens tab 2 and returns the
 * CustomizedPlanListFragment's view, whose list, header, empty notice, recommendation strip and
 * create button the tests read.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.nextStarted
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class MyPlansTest {

    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() = startApp()

    /** Plans this user saved earlier (copies of model plans), kept by the server. */
    private fun savedPlans(vararg ids: String) {
        // A separate OkHttpClient calls the StubServer directly, without going through the app, so
        // the seeded plans already exist when the screen first loads.
        val client = OkHttpClient()
        // The app's own uuid, sent below as x-nt-uuid, so the server files the plans under the
        // same user the app will ask for.
        val uuid = app.appComponent.preferencesHelper().uuid
        for (id in ids) {
            // Fetches the English model plan with this id as raw JSON text.
            val plan = client.newCall(Request.Builder().url(StubServer.serverUrl() + "content/v2/plan/en?id=$id").build()).execute().body()!!.string()
            // Nulling the id turns the plan into a new saved plan rather than the model itself.
            // The replace only matches when the JSON has exactly this spacing. The response is
            // closed unread.
            client.newCall(Request.Builder().url(StubServer.serverUrl() + "content/v2/plan/my/put").header("x-nt-uuid", uuid)
                .put(RequestBody.create(MediaType.parse("application/json"), plan.replace("\"id\":\"$id\"", "\"id\":null"))).build()).execute().close()
        }
    }

    private fun openMyPlans(): View {
        val main = open(MainActivity::class.java, MainActivity.newTabIntent(app, 2))
        // first throws if no CustomizedPlanListFragment is attached, and requireView throws if its
        // view is not yet created.
        return main.supportFragmentManager.fragments.first { it is CustomizedPlanListFragment }.requireView()
    }

    @Test
    fun savedPlansAreListedAndANewPlanCanBeStarted() {
        savedPlans("p01", "p02")
        val page = openMyPlans()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        // Two plans were saved, so two rows are expected, and the header is then shown.
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.customized_plan_list_header).visibility)

        page.findViewById<View>(R.id.create_plan_button).performClick()
        // Tapping create starts CreatePlanActivity. nextStarted is polled because the start may
        // come after the click returns.
        assertTrue(waitFor { nextStarted()?.component?.className == CreatePlanActivity::class.java.name })
    }

    @Test
    fun withoutPlansRecommendedSpotsAreShown() {
        // Nothing is seeded here, so the user has no saved plans.
        val page = openMyPlans()
        assertTrue(waitFor { page.findViewById<View>(R.id.spots_recommendation_container).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_data).visibility)
        // A list without an adapter counts as zero rows, so the poll keeps waiting.
        assertTrue(waitFor { (page.findViewById<RecyclerView>(R.id.spots_recommendation_image_list).adapter?.itemCount ?: 0) > 0 })
    }
}
