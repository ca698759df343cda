/*
 * Robolectric tests of the main screen, covering the bottom bar that switches the pager's pages
 * and the campaign panel that MainActivity may show after the start-up check. Before each test,
 * setUp calls startApp and then marks the terms as accepted in the application's preferences
 * helper. The campaign tests first run InitialCheckService against a rewritten check response,
 * then open MainActivity and look for a fragment tagged image_campaign. Calling restartProcess
 * between runs checks which state is kept across app starts.
 */
package jp.co.torravo.japantripnavigator.ui.main

import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.service.InitialCheckService
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.restartProcess
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.home.HomeFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingFragment
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class MainScreenTest {

    @Before
    fun setUp() {
        startApp()
        // a user who has accepted the terms
        (RuntimeEnvironment.getApplication() as JtbApplication).appComponent.preferencesHelper().isAgree = true
    }

    /**
     * Creates the service, starts it with start id 1, and waits until it has stopped itself; the
     * check counts as done only then, and the assertion fails if waitFor gives up first.
     */
    private fun runStartUpCheck() {
        val service = Robolectric.buildService(InitialCheckService::class.java).create()
        service.startCommand(0, 1)
        assertTrue(waitFor { shadowOf(service.get()).isStoppedBySelf })
    }

    @Test
    fun bottomBarSwitchesTheMainScreenPages() {
        val main = open(MainActivity::class.java)
        val pager = main.findViewById<ViewPager>(R.id.pager)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_bar)
        assertTrue((pager.adapter as MainPagerAdapter).currentFragment is HomeFragment)
        bar.selectedItemId = R.id.menu_setting
        waitFor { (pager.adapter as MainPagerAdapter).currentFragment is SettingFragment }
        assertEquals(4, pager.currentItem)
        bar.selectedItemId = R.id.menu_favorite
        waitFor { (pager.adapter as MainPagerAdapter).currentFragment is FavoriteBaseFragment }
        assertEquals(1, pager.currentItem)
    }

    /**
     * Runs the start-up check while json/initial/check under contents is answered with the usual
     * content parsed as JSON. Its campaign.id is replaced by the given id, the campaign object is
     * handed to edit for further changes, and the result is sent back as application/json. The
     * default edit changes nothing.
     */
    private fun startUpCheckWithCampaign(campaign: String, edit: (JsonObject) -> Unit = {}) =
        answering("contents", "json/initial/check", { request, content ->
            val json = JsonParser().parse(content.dispatch(request).getBody()!!.readUtf8()).asJsonObject
            json.getAsJsonObject("campaign").addProperty("id", campaign)
            edit(json.getAsJsonObject("campaign"))
            MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString())
        }) { runStartUpCheck() }

    /**
     * Each call opens a new MainActivity, so each call counts as one more visit to the main
     * screen. It is true only when a fragment tagged image_campaign was added.
     */
    private fun campaignPanelShown() = open(MainActivity::class.java).supportFragmentManager.findFragmentByTag("image_campaign") != null

    @Test
    fun newCampaignShowsItsPanelOnce() {
        startUpCheckWithCampaign("c01")
        assertTrue(campaignPanelShown())
        assertFalse(campaignPanelShown())
        // the next starts of the app: the campaign already shown stays hidden, a new one shows
        restartProcess()
        startUpCheckWithCampaign("c01")
        assertFalse(campaignPanelShown())
        restartProcess()
        startUpCheckWithCampaign("c02")
        assertTrue(campaignPanelShown())
    }

    @Test
    fun campaignImageWithoutASizeStillShowsItsPanel() {
        // The campaign's image object loses its width field before the response is sent, and the
        // panel must still be added.
        startUpCheckWithCampaign("c03") { it.getAsJsonObject("image").remove("width") }
        assertTrue(campaignPanelShown())
    }
}
