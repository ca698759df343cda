/*
 * Robolectric tests of the plan detail screen, with StubServer started before each test. A plan is
 * opened either by id or from an item of the plan list, and the screen counts as loaded once its
 * title text is not empty. The tests check the title, the number of spot rows, the leg time and
 * total time as formatted by FormatConvertUtils, the favorite saved through the data manager, and
 * the start of CreatePlanActivity.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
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
class PlanDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    /**
     * Overloads the shared open with a plan id. The title is empty until the plan's data is shown,
     * so this waits for it and fails if it never fills.
     */
    private fun open(planId: String): PlanDetailActivity {
        val activity = open(PlanDetailActivity::class.java, PlanDetailActivity.createPlanIdIntent(app, planId))
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.title_text).text.isNotEmpty() })
        return activity
    }

    @Test
    fun planIsShownWithItsSpots() {
        val asakusa = open("p01")
        assertEquals("Classic Asakusa", asakusa.findViewById<TextView>(R.id.title_text).text)
        assertEquals(2, asakusa.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        val tokyo = open("p03")
        assertEquals("Tokyo Highlights", tokyo.findViewById<TextView>(R.id.title_text).text)
        assertEquals(4, tokyo.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        // Nishiki Market to Dotonbori, some 44 km: 45 minutes by train, counted in the plan's total
        // beside the stays of 60 and 90 minutes.
        val crawl = open("p08")
        // Measures and lays out the recycler at 1080 by 4000 pixels so that row 0 gets a view
        // holder; findViewHolderForAdapterPosition returns null for rows that were never laid out.
        val spots = crawl.findViewById<RecyclerView>(R.id.recycler)
        spots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        spots.layout(0, 0, 1080, 4000)
        assertEquals(FormatConvertUtils.formatDuration(crawl, 45),
                spots.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.spot_direction_time_text).text)
        // The expected total is 60 + 90 stay minutes plus 45 travel minutes, 195 in all, formatted
        // the same way the screen formats it.
        assertEquals(FormatConvertUtils.formatDuration(crawl, 60 + 90 + 45), crawl.findViewById<TextView>(R.id.time_text).text)
    }

    @Test
    fun planIsFavoritedAndSavedAsMyPlan() {
        // Reached from a plan list, as the day trip list opens it; a plan that is no favorite yet
        // carries no favorite id.
        val listed = AdobeAnalyticsHelper(app).dataManager.loadPlans(null, null).blockingGet().items!!.first { it.plan?.id == "p06" }
        val activity = open(PlanDetailActivity::class.java, PlanDetailActivity.createIntent(app, listed))
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.title_text).text == "Kyoto Shrines and Market" })
        activity.findViewById<View>(R.id.favorite_fab).performClick()
        assertTrue(waitFor {
            AdobeAnalyticsHelper(app).dataManager.loadFavoritePlans().blockingGet().items!!.any { it.plan?.id == "p06" }
        })
        activity.findViewById<View>(R.id.create_plan_button).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == CreatePlanActivity::class.java.name })
    }
}
