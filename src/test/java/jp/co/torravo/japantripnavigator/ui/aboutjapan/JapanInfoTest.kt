/*
 * Checks that the Japan info screen lists its area columns in the app's language. For English and
 * then Korean, the test sets the language in the preferences and opens JapanInfoActivity. It waits
 * until the last expected row is bound, then compares every row's title text and the adapter's
 * item count with the expected list.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class JapanInfoTest {

    @Before
    fun setUp() = startApp()

    @Test
    fun columnsOfTheAppLanguageComeFromTheAssets() {
        // The language is changed on this helper before each open, so each pass opens a new screen
        // after the change.
        val preferences = (RuntimeEnvironment.getApplication() as JtbApplication).appComponent.preferencesHelper()
        for ((language, titles) in listOf(
                AppLanguage.ENGLISH to listOf("Hokkaido", "Tokyo", "Kyoto", "Okinawa"),
                AppLanguage.KOREAN to listOf("홋카이도", "도쿄"))) {
            preferences.appLanguage = language
            val list = open(JapanInfoActivity::class.java).findViewById<RecyclerView>(R.id.area_column_list)
            // Waits for the last expected row to get a view holder: position 3 for English and 1
            // for Korean.
            waitFor { list.findViewHolderForAdapterPosition(titles.size - 1) != null }
            assertEquals(titles, (titles.indices).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title_text).text.toString()
            })
            // The count check catches extra columns, which comparing only the first titles.size
            // rows would miss.
            assertEquals(titles.size, list.adapter!!.itemCount)
        }
    }
}
