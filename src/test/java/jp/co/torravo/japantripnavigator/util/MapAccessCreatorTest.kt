/*
 * Starts the stub server, builds a map loader from the app's map access and lets it fetch map
 * metadata. It then checks that the recorded request carried the app's map language, the edition
 * "e3" and the uuid from the app's preferences.
 */
package jp.co.torravo.japantripnavigator.util

import android.os.Looper
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam
import jp.co.torravo.japantripnavigator.JtbApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class MapAccessCreatorTest {

    @Test
    fun mapAccessAsksTheMapServerWithTheAppsSettings() {
        // Started before any request is made, so StubServer.received can list them later.
        StubServer.start()
        val app = RuntimeEnvironment.getApplication() as JtbApplication
        val loader = MapAccessCreator.createMapAccess(app, null).createMapLoader()
        val param = NTMapMetaRequestParam()

        loader.addMetaRequestQueue(param)
        loader.onPostUpdate()
        // At most 200 rounds of 50 ms, about 10 s. Each round runs the main looper's queued work,
        // which Robolectric runs only when idled, then stops once the metadata is cached.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loader.getMetaCacheData(param) != null) break
            Thread.sleep(50)
        }

        assertNotNull(loader.getMetaCacheData(param))
        // Takes the last metadata request, since the loader may have sent more than one.
        val request = StubServer.received("map").last { it.path!!.startsWith("/map/map/metadata?") }
        val preferences = app.appComponent.preferencesHelper()
        assertEquals(preferences.appLanguage.mapLanguage.code, request.requestUrl!!.queryParameter("lang"))
        assertEquals("e3", request.requestUrl!!.queryParameter("edition"))
        assertEquals(preferences.uuid, request.getHeader("x-ntj-uid"))
    }
}
