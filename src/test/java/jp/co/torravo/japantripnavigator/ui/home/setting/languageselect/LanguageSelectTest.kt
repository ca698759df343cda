/*
 * Checks that choosing a language on the language screen stores it and that the app then reloads
 * its data in that language. For each of two languages, a row is tapped, which sets appLanguage at
 * once. The test then confirms the dialog that follows, and polls until categories and areas have
 * been requested with the language's code and LauncherActivity has been started.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import android.content.DialogInterface
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.nextStarted
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.received
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.launch.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class LanguageSelectTest {

    @Before
    fun setUp() = startApp()

    @Test
    fun chosenLanguageIsStoredAndUsedByTheNextRequests() {
        // Taken from the app's component, so it reads the same preferences the screen writes.
        val preferences = (RuntimeEnvironment.getApplication() as JtbApplication).appComponent.preferencesHelper()
        // Two languages are used, so the second pass switches from one chosen language to another.
        for (language in listOf(AppLanguage.KOREAN, AppLanguage.TRADITIONAL_CHINESE)) {
            val screen = open(LanguageSelectActivity::class.java)
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
            // The language's ordinal is used as its row position, which assumes the rows follow
            // AppLanguage's order.
            list.findViewHolderForAdapterPosition(language.ordinal)!!.itemView.performClick()
            assertEquals(language, preferences.appLanguage)

            // The dialog is shown after the tap, so the test polls for the fragment tagged
            // "dialog".
            assertTrue(waitFor { screen.supportFragmentManager.findFragmentByTag("dialog") != null })
            val dialog = (screen.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog as android.app.AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // received matches request paths containing the code. Both the categories and the
            // areas requests must have used the new language.
            assertTrue(waitFor { received("v2/categories/${language.code}").isNotEmpty() && nextStartedIsLauncher() })
            assertTrue(received("v2/areas/${language.code}").isNotEmpty())
        }
    }

    private fun nextStartedIsLauncher() = nextStarted()?.component?.className == LauncherActivity::class.java.name
}
