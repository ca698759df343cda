/*
 * Checks the area screens opened from the main screen's home page: each popular city shows its
 * name and weather, and a failed weather answer leaves the weather hidden. openAreaFromHome waits
 * for the home area list, taps a city button by view id, and follows the started intent into
 * AreaDetailActivity.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots

import android.view.View
import android.widget.ImageView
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
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class AreaDetailTest {

    @Before
    fun setUp() = startApp()

    /** The main screen's home page, once its area list has come in; [city] tapped. */
    private fun openAreaFromHome(city: Int): AreaDetailActivity {
        val main = open(MainActivity::class.java)
        // A missing list or adapter counts as zero, so the poll waits until the home page has its
        // areas.
        assertTrue(waitFor { (main.findViewById<RecyclerView>(R.id.destination_area_list)?.adapter?.itemCount ?: 0) > 0 })
        main.findViewById<View>(city).performClick()
        return follow(nextStarted(), AreaDetailActivity::class.java)
    }

    @Test
    fun popularCityOpensItsAreaWithTheWeatherThere() {
        // Each entry holds a button id, the expected title, and the expected temperature text
        // paired with its weather drawable.
        for ((city, name, weather) in listOf(
                Triple(R.id.tokyo_button, "Tokyo", "18°C" to R.drawable.weather_100),
                Triple(R.id.hokkaido_button, "Hokkaido", "-3°C" to R.drawable.weather_400))) {
            val area = openAreaFromHome(city)
            assertEquals(name, area.findViewById<TextView>(R.id.toolbar_title).text.toString())
            assertTrue(waitFor { area.findViewById<View>(R.id.weather_content).visibility == View.VISIBLE })
            assertEquals(weather.first, area.findViewById<TextView>(R.id.temperature).text.toString())
            // createdFromResId shows which drawable resource the image was given.
            assertEquals(weather.second, shadowOf(area.findViewById<ImageView>(R.id.weather_image).drawable).createdFromResId)
        }
    }

    @Test
    fun areaWithoutAWeatherAnswerShowsNoWeather() {
        // Within the block, weather requests on the "contents" server are answered with 503.
        answering("contents", "json/weather", { _, _ -> MockResponse().setResponseCode(503) }) {
            val area = openAreaFromHome(R.id.kansai_1_button)
            assertEquals("Kansai", area.findViewById<TextView>(R.id.toolbar_title).text.toString())
            // Always false, so this only lets two seconds of main-looper work run before the
            // check. Its result is ignored.
            waitFor(2_000) { false }
            assertFalse(area.findViewById<View>(R.id.weather_content).visibility == View.VISIBLE)
        }
    }
}
