package jp.co.torravo.japantripnavigator

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService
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
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun applicationBuildsItsGraph() {
        assertSame(app.appComponent.preferencesHelper(), app.appComponent.preferencesHelper())
        assertSame(app.cogbotService.dataManager, AdobeAnalyticsHelper(app).dataManager)
        assertSame(app.cogbotService.dataManager.preferencesHelper, app.appComponent.preferencesHelper())
    }

    @Test
    fun areaDataIsLoadedIntoTheStoreAndCached() {
        Robolectric.buildService(AreaDataLoadService::class.java).create().startCommand(0, 1)
        val cache = File(app.getExternalFilesDir("files/"), "en/areaen.json")
        waitFor { cache.length() > 0 }
        val type = Types.newParameterizedType(List::class.java, Area::class.java)
        val cached = Moshi.Builder().add(ApplicationJsonAdapterFactory.getInstance()).build().adapter<List<Area>>(type).fromJson(cache.readText())!!
        assertEquals(9, cached.size)
        assertEquals("Asakusa", AreaStore.findAreaByCode("1302")?.name)
    }

    @Test
    fun connectivityChangeIsPostedAsANetworkNotice() {
        val notices = mutableListOf<CommonNotify>()
        app.connectionReceiverService.eventBus.observeEvents(CommonNotify::class.java).subscribe { notices.add(it) }
        app.connectionReceiverService.startMonitoring()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { notices.isNotEmpty() }
        assertTrue(notices.single().networkChange)
    }

    @Test
    fun screenViewIsSentToTheDataFeed() {
        val before = StubServer.received("analytics").size
        AdobeAnalyticsHelper(app).trackSpotDetail("s01")
        waitFor { StubServer.received("analytics").size > before }
        val post = StubServer.received("analytics").last()
        assertEquals("/analytics/prod/v1/datafeed/add", post.path)
        val body = post.body.clone().readUtf8()
        assertTrue(body, body.contains("\"page_id\":\"8\"") && body.contains("\"spot_id\":\"s01\"") && body.contains("\"actionname\":\"state\""))
    }
}
