/*
 * Robolectric tests of the profile screen, reached by opening MainActivity on tab 4 and tapping
 * its profile item. Each test first saves a User through the data manager so the screen shows
 * known values, then leaves with onBackPressed and compares the count of v2/user/put requests
 * received before and after. An edit must bring a new put carrying the changed value with the
 * other fields as saved, while leaving without an edit must finish the screen with no new put.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.nextStarted
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.received
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class ProfileTest {

    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() = startApp()

    /** The profile screen, opened from the settings page of the main screen. */
    private fun openProfile(): ProfileActivity {
        val main = open(MainActivity::class.java, MainActivity.newTabIntent(app, 4))
        main.findViewById<View>(R.id.profile).performClick()
        // The profile screen is taken from the intent that the tap started, so the test fails if
        // the tap starts nothing or a different activity.
        return follow(nextStarted(), ProfileActivity::class.java)
    }

    @Test
    fun savedProfileIsShownAndAnEditIsSentOnLeaving() {
        app.cogbotService.dataManager.saveUser(User(age = 30, country = "116", sex = "female")).blockingGet()
        val profile = openProfile()
        // A saved age of 30 is shown as 30s. In the age dialog, item 5 is then chosen, and the put
        // sends it as age 50.
        assertTrue(waitFor { profile.findViewById<TextView>(R.id.age_value).text.toString() == "30s" })
        assertEquals("Female", profile.findViewById<TextView>(R.id.gender_value).text.toString())

        profile.findViewById<View>(R.id.age).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).clickOnItem(5)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the dialog's click finish its work before the put count is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        val before = received("v2/user/put").size
        profile.onBackPressed()
        assertTrue(waitFor { profile.isFinishing && received("v2/user/put").size > before })
        // clone copies the recorded body buffer, so reading it does not use up the request's own
        // body.
        val sent = JsonParser().parse(received("v2/user/put").last().body.clone().readUtf8()).asJsonObject
        assertEquals(listOf("female", "50", "116"), listOf(sent["sex"].asString, sent["age"].asString, sent["country"].asString))
    }

    @Test
    fun leavingWithoutAnEditSendsNothing() {
        app.cogbotService.dataManager.saveUser(User(age = 20, country = "9", sex = "male")).blockingGet()
        val profile = openProfile()
        assertTrue(waitFor { profile.findViewById<TextView>(R.id.gender_value).text.toString() == "Male" })
        val before = received("v2/user/put").size
        profile.onBackPressed()
        // Without an edit, finishing is checked at once, with no wait, and the count of puts must
        // stay the same.
        assertTrue(profile.isFinishing)
        assertEquals(before, received("v2/user/put").size)
    }
}
