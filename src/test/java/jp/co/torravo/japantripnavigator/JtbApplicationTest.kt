/*
 * Checks the wiring of JtbApplication: a dependency graph that shares single instances, area data
 * loaded into AreaStore and a cache file, and start-up services running in the foreground on their
 * notification channels. It also covers a connectivity broadcast turning into a CommonNotify event
 * and an analytics post reaching StubServer. StubServer is started before each test. waitFor
 * alternates looper idling and sleeps because background requests post their results back to the
 * main looper.
 */
package jp.co.torravo.japantripnavigator

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager.Channel
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager.Group
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService
import jp.co.torravo.japantripnavigator.service.InitialCheckService
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
class JtbApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 rounds of a 50 ms sleep, about 5 s. The looper is idled before each check so
        // that posted results are seen at once.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun applicationBuildsItsGraph() {
        // Two calls return the same instance, so the component hands out one PreferencesHelper.
        assertSame(app.appComponent.preferencesHelper(), app.appComponent.preferencesHelper())
        // A freshly built AdobeAnalyticsHelper gets the same DataManager as cogbotService, so both
        // take it from the application's graph.
        assertSame(app.cogbotService.dataManager, AdobeAnalyticsHelper(app).dataManager)
        assertSame(app.cogbotService.dataManager.preferencesHelper, app.appComponent.preferencesHelper())
    }

    @Test
    fun areaDataIsLoadedIntoTheStoreAndCached() {
        Robolectric.buildService(AreaDataLoadService::class.java).create().startCommand(0, 1)
        // The cache lives under the external files directory's files/ folder, as en/areaen.json
        // for the English list.
        val cache = File(app.getExternalFilesDir("files/"), "en/areaen.json")
        // A non-empty file means the fetched list was written.
        waitFor { cache.length() > 0 }
        val type = Types.newParameterizedType(List::class.java, Area::class.java)
        // The cache is read back with the app's ApplicationJsonAdapterFactory so that Area parses
        // as the app parses it.
        val cached = Moshi.Builder().add(ApplicationJsonAdapterFactory.getInstance()).build().adapter<List<Area>>(type).fromJson(cache.readText())!!
        assertEquals(9, cached.size)
        // Code 1302 is a child area in DataManagerTest's tree, so findAreaByCode searches below
        // the top level too.
        assertEquals("Asakusa", AreaStore.findAreaByCode("1302")?.name)
    }

    @Test
    fun startUpServicesRunInTheForegroundOnTheirChannels() {
        // The channels already exist after application start, and their ids are compared as a set
        // of string resources.
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.associateBy { it.id }
        assertEquals(Channel.values().map { app.getString(it.idRes) }.toSet(), channels.keys)
        // generateSequence stops at the first null, which drains every service start the
        // application queued; the list below fixes their order.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(listOf(InitialCheckService::class.java.name, AreaDataLoadService::class.java.name), started.map { it.component!!.className })
        for ((intent, channel) in started.zip(listOf(Channel.INITIALCHECK, Channel.AREADATA))) {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<android.app.Service>, intent).create().startCommand(0, 1).get()
            assertEquals(app.getString(channel.idRes), shadowOf(service).lastForegroundNotification.channelId)
            // Both channels belong to the LOADDATA group.
            assertEquals(app.getString(Group.LOADDATA.idRes), channels.getValue(app.getString(channel.idRes)).group)
            // Each service has to stop itself before the next one is checked.
            waitFor { shadowOf(service).isStoppedBySelf }
        }
    }

    @Test
    fun connectivityChangeIsPostedAsANetworkNotice() {
        val notices = mutableListOf<CommonNotify>()
        // The subscription comes before startMonitoring and the broadcast, so no event is missed.
        app.connectionReceiverService.eventBus.observeEvents(CommonNotify::class.java).subscribe { notices.add(it) }
        app.connectionReceiverService.startMonitoring()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { notices.isNotEmpty() }
        // single() also fails if more than one notice arrived.
        assertTrue(notices.single().networkChange)
    }

    @Test
    fun screenViewIsSentToTheDataFeed() {
        // The count is taken first so that only a post made by this call ends the wait.
        val before = StubServer.received("analytics").size
        AdobeAnalyticsHelper(app).trackSpotDetail("s01")
        waitFor { StubServer.received("analytics").size > before }
        val post = StubServer.received("analytics").last()
        assertEquals("/analytics/prod/v1/datafeed/add", post.path)
        // Cloning keeps the recorded body readable again, as reading an okio Buffer consumes it.
        val body = post.body.clone().readUtf8()
        // The body is the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"page_id\":\"8\"") && body.contains("\"spot_id\":\"s01\"") && body.contains("\"actionname\":\"state\""))
    }
}
