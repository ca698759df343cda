/*
 * Checks the spot detail screen against the stub server: title, related tours and photo strip, the
 * favorite button, a spot whose favorite count is null, and the route and chat buttons. open
 * builds the screen from a spot id and waits until title_text has text, the sign that the spot has
 * loaded, before any view is read. Visit history and favorites are read back through the data
 * manager that the analytics helper exposes, using blocking Rx calls.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class SpotDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    /**
     * This open is local to the class and is used instead of UiTestSupport.open, which this file
     * does not import. Robolectric's setup runs the activity through create, start and resume.
     */
    private fun open(spotId: String): SpotDetailActivity {
        val activity = Robolectric.buildActivity(SpotDetailActivity::class.java,
                SpotDetailActivity.createSpotIdIntent(app, spotId)).setup().get()
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.title_text).text.isNotEmpty() })
        return activity
    }

    @Test
    fun spotIsShownWithItsToursAndKeptInHistory() {
        val sensoji = open("s01")
        assertEquals("Senso-ji Temple", sensoji.findViewById<TextView>(R.id.toolbar_title).text)
        val tours = sensoji.findViewById<RecyclerView>(R.id.related_tour_recycler)
        assertEquals(View.VISIBLE, sensoji.findViewById<View>(R.id.related_tour_container).visibility)
        assertEquals(1, tours.adapter!!.itemCount)
        // Its three pictures make a photo strip; Kenroku-en's one does not.
        assertEquals(View.VISIBLE, sensoji.findViewById<View>(R.id.photos_container).visibility)
        assertEquals(3, sensoji.findViewById<RecyclerView>(R.id.photos_image_list).adapter!!.itemCount)

        val kenrokuen = open("s14")
        assertEquals("Kenroku-en", kenrokuen.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(View.GONE, kenrokuen.findViewById<View>(R.id.related_tour_container).visibility)
        assertEquals(View.GONE, kenrokuen.findViewById<View>(R.id.photos_container).visibility)

        val history = AdobeAnalyticsHelper(app).dataManager.loadSpotHistory()
        // Polled until both visits appear. containsAll ignores their order and any other entries
        // in the history.
        assertTrue(waitFor { history.blockingFirst().map { it.spotId }.containsAll(listOf("s01", "s14")) })
    }

    @Test
    fun favoriteIsAddedAndRemoved() {
        val activity = open("s02")
        val count = activity.findViewById<TextView>(R.id.favorite_count)
        val before = count.text.toString().toInt()
        activity.findViewById<View>(R.id.fab).performClick()
        // The count rises by one after the first tap and returns to its old value after the
        // second. In between, the spot must be among the stored favorites.
        assertTrue(waitFor { count.text.toString().toInt() == before + 1 })
        assertTrue(AdobeAnalyticsHelper(app).dataManager.loadFavoriteSpots().blockingGet().items!!.any { it.spot?.id == "s02" })
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(waitFor { count.text.toString().toInt() == before })
    }

    @Test
    fun aSpotWithoutAFavoriteCountShowsNoneAndCanStillBeFavorited() {
        // Takes the stub's normal reply for s03 and replaces its favorite_count with null. The
        // label must then stay empty while favoriting still adds and removes the spot.
        val activity = answering("content", "s03", { request, content ->
            content.dispatch(request).let { it.setBody(it.getBody()!!.readUtf8().replace(Regex("\"favorite_count\":\\d+"), "\"favorite_count\":null")) }
        }) { open("s03") }
        val count = activity.findViewById<TextView>(R.id.favorite_count)
        assertEquals("", count.text.toString())
        // A lambda, so each waitFor poll reloads the favorites instead of checking one stale list.
        val favorites = { AdobeAnalyticsHelper(app).dataManager.loadFavoriteSpots().blockingGet().items.orEmpty().map { it.spot?.id } }
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(waitFor { "s03" in favorites() })
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(waitFor { "s03" !in favorites() })
        assertEquals("", count.text.toString())
    }

    @Test
    fun routeAndChatStartFromTheSpot() {
        // The spot is loaded first and passed whole through createSpotIntent, where the other
        // tests pass only an id.
        val item = AdobeAnalyticsHelper(app).dataManager.getSpot("en", "s09").blockingGet()
        val activity = Robolectric.buildActivity(SpotDetailActivity::class.java,
                SpotDetailActivity.createSpotIntent(app, item)).setup().get()
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.title_text).text.isNotEmpty() })
        // A location posted on the screen's event bus must become the presenter's userLocation
        // before the direction button is pressed.
        activity.eventBus.post(Location("test").apply { latitude = 34.98; longitude = 135.77 })
        assertTrue(waitFor { activity.presenter.userLocation != null })

        activity.findViewById<View>(R.id.get_direction_button).performClick()
        assertEquals(RouteResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.miko).performClick()
        assertEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
