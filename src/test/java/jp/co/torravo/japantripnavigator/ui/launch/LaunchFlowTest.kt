/*
 * Checks the launch flow: first launch through tutorial, terms and user data; later launches going
 * straight to main; deep links; the profile sent to the server; and the maintenance and
 * forced-update answers of the start-up check. launch opens LauncherActivity, advances the main
 * looper past its delay, and returns the next started intent. runStartUpCheck runs
 * InitialCheckService to completion, and checkAnswer edits the normal check JSON for it. The
 * check's result outlives the answering block, so the launch or screen opened after it still
 * reflects the edited answer.
 */
package jp.co.torravo.japantripnavigator.ui.launch

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.Age
import jp.co.torravo.japantripnavigator.constants.Country
import jp.co.torravo.japantripnavigator.constants.Gender
import jp.co.torravo.japantripnavigator.service.InitialCheckService
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.follow
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.nextStarted
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.received
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.maintenance.MaintenanceActivity
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class LaunchFlowTest {

    @Before
    fun setUp() = startApp()

    private fun launch(intent: Intent? = null): Intent? {
        open(LauncherActivity::class.java, intent)
        // Runs 1800 ms of main-looper time, so the launcher's delayed forward to the next screen
        // takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        return nextStarted()
    }

    /** Runs the start-up check the app starts, against the stand-in, and lets its answer land. */
    private fun runStartUpCheck() {
        // The service is built and started directly with flags 0 and start id 1. The wait ends
        // when it has stopped itself, that is, once its answer is handled.
        val service = Robolectric.buildService(InitialCheckService::class.java).create()
        service.startCommand(0, 1)
        assertTrue(waitFor { shadowOf(service.get()).isStoppedBySelf })
    }

    /** The stand-in's start-up check answer, with [edit] applied. */
    private fun checkAnswer(edit: (JsonObject) -> Unit) = { request: okhttp3.mockwebserver.RecordedRequest, content: okhttp3.mockwebserver.Dispatcher ->
        val json = JsonParser().parse(content.dispatch(request).getBody()!!.readUtf8()).asJsonObject
        edit(json)
        MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString())
    }

    @Test
    fun firstLaunchGoesThroughTutorialTermsAndUserDataThenSecondLaunchGoesStraightToMain() {
        // After startApp no step has been recorded yet, so the launcher opens the tutorial.
        val tutorial = follow(launch(), TutorialActivity::class.java)
        tutorial.findViewById<View>(R.id.skip_button).performClick()
        val terms = follow(nextStarted(), TermsAndPolicyActivity::class.java)
        terms.findViewById<View>(R.id.accept).performClick()
        val input = follow(nextStarted(), InputUserDataActivity::class.java)
        input.findViewById<View>(R.id.start_button).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)

        // The steps just completed are remembered, so a second launch in the same test goes
        // straight to main.
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun deepLinksGivenToTheLauncherOpenTheirScreensFromMain() {
        (RuntimeEnvironment.getApplication() as JtbApplication).appComponent.preferencesHelper().run {
            // All four flags are set so that the launcher skips tutorial, terms, input and second
            // agreement, and forwards the link to main.
            isTutorial = true
            isAgree = true
            isInitialInput = true
            isShowSecondAgree = false
        }
        // what the main screen opens for the link, leaving out its request for the location permission
        fun opened(link: String): List<Intent> {
            follow(launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))), MainActivity::class.java)
            // generateSequence stops at the first null, so this drains every intent started after
            // main. Only permission requests are dropped.
            return generateSequence { nextStarted() }.filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()
        }
        // single throws unless exactly one screen was opened for the link.
        val redirect = opened("japantripnavigator://redirect?url=https://example.com/news").single()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.com/news"), redirect.action to redirect.data)
        val plan = follow(opened("japantripnavigator://plan?id=p02").single(), PlanDetailActivity::class.java)
        assertTrue(waitFor { plan.findViewById<TextView>(R.id.title_text).text.toString() == "Shinjuku by Day and Night" })
        val spot = follow(opened("japantripnavigator://spot?id=s01").single(), SpotDetailActivity::class.java)
        assertTrue(waitFor { spot.findViewById<TextView>(R.id.title_text).text.toString() == "Senso-ji Temple" })
        // A ticket link opens nothing.
        assertEquals(emptyList<Intent>(), opened("japantripnavigator://ticket?id=s01"))
    }

    private fun choose(input: InputUserDataActivity, row: Int, item: Int) {
        input.findViewById<View>(row).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Picks the item at this index in the dialog that the row's click opened.
        shadowOf(dialog).clickOnItem(item)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the looper lets the choice take effect before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chosenProfileIsSentToTheServerAsUser() {
        for (picks in listOf(listOf(2, 3, 8), listOf(1, 2, 1))) {
            // Each pick indexes the Gender, Age and Country entries. The expected fields are those
            // entries' value or code, as strings.
            val expected = listOf(Gender.values()[picks[0]].value, "${Age.values()[picks[1]].code}", "${Country.values()[picks[2]].code}")
            val input = open(InputUserDataActivity::class.java)
            choose(input, R.id.gender, picks[0])
            choose(input, R.id.age, picks[1])
            choose(input, R.id.country, picks[2])
            // Counts the earlier user/put requests, so only a request made by this tap is checked.
            val before = received("v2/user/put").size
            input.findViewById<View>(R.id.start_button).performClick()
            assertTrue(waitFor { received("v2/user/put").size > before && shadowOf(input).nextStartedActivity != null })
            // The body is read from a clone, which leaves the recorded buffer unread for later
            // use.
            val sent = JsonParser().parse(received("v2/user/put").last().body.clone().readUtf8()).asJsonObject
            assertEquals(expected, listOf(sent["sex"].asString, sent["age"].asString, sent["country"].asString))
        }
    }

    @Test
    fun startWithoutChoosingSendsNothingAndGoesToMain() {
        val input = open(InputUserDataActivity::class.java)
        val before = received("v2/user/put").size
        input.findViewById<View>(R.id.start_button).performClick()
        // Read at once without waitFor, since start is expected to open main directly.
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        // No new user/put request was recorded.
        assertEquals(before, received("v2/user/put").size)
    }

    @Test
    fun maintenanceStatementFromTheStartUpCheckOpensTheMaintenanceScreen() {
        // The second statement carries the two characters backslash and n inside the JSON text.
        // The screen is expected to show a real line break in their place.
        for ((statement, shown) in listOf("Down for maintenance" to "Down for maintenance", "Back soon\\nSorry" to "Back soon\nSorry")) {
            answering("contents", "json/initial/check", checkAnswer { it.addProperty("maintenance_statement", statement) }) { runStartUpCheck() }
            val tutorial = follow(launch(), TutorialActivity::class.java)
            // The tutorial finishes itself and the maintenance screen is started instead.
            assertTrue(tutorial.isFinishing)
            val maintenance = follow(nextStarted(), MaintenanceActivity::class.java)
            assertEquals(shown, maintenance.findViewById<TextView>(R.id.maintenance_word).text.toString())
        }
        // an empty statement leaves the launch screens as they are
        runStartUpCheck()
        val tutorial = follow(launch(), TutorialActivity::class.java)
        assertFalse(tutorial.isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun forcedUpdateFromTheStartUpCheckShowsItsDialog() {
        // Sets forced_update.is_forced to true in the check answer.
        answering("contents", "json/initial/check", checkAnswer { it.getAsJsonObject("forced_update").addProperty("is_forced", true) }) { runStartUpCheck() }
        open(TermsAndPolicyActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The title of the dialog shown over the terms screen must read the forced-update message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.force_update_message), dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())

        runStartUpCheck()
        // Forgets dialogs already recorded, so a null below means the second terms screen showed
        // none.
        ShadowDialog.reset()
        open(TermsAndPolicyActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
