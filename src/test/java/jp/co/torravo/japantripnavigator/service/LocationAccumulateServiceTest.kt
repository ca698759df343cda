/*
 * Checks how LocationAccumulateService is started and what it records. With fine location
 * permission, startAccumulating queues a start that the test runs by hand; a simulated network fix
 * is then logged through NTACUtils, and unique work named LogWork is queued that needs a connected
 * network. Without permission nothing starts. A power-connected broadcast starts the service only
 * after a first startAccumulating. setUp sets the default time zone to Asia/Tokyo, enables
 * location and clears the application's own service starts, and tearDown puts the time zone back.
 */
package jp.co.torravo.japantripnavigator.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.sysazo.accumulate.util.NTACUtils
import java.util.TimeZone
import kotlin.concurrent.thread
import jp.co.torravo.japantripnavigator.ui.UiTestSupport
import jp.co.torravo.japantripnavigator.JtbApplication
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class LocationAccumulateServiceTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    /**
     * The default is captured when the test instance is built, before setUp replaces it, so
     * tearDown can restore it.
     */
    private val defaultZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        locations.setLocationEnabled(true)
        // The app's own start-up services are not the subject here.
        shadowOf(app).clearStartedServices()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultZone)
    }

    /** Play services' stand-in connects off the main thread: runs the main looper until the condition holds. */
    private fun await(condition: () -> Boolean) = check(UiTestSupport.waitFor(done = condition)) { "timed out" }

    /**
     * nextStartedService removes the intent it returns, so each call takes one start off the
     * queue.
     */
    private fun startedAccumulation(): Intent? = shadowOf(app).nextStartedService

    /** Runs the service the way the system would for the intent that was started. */
    private fun runStartedService(): Boolean {
        val intent = startedAccumulation() ?: return false
        assertEquals(LocationAccumulateService::class.java.name, intent.component?.className)
        // Robolectric only records the start, so the service is created and given onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(LocationAccumulateService::class.java, intent).create().startCommand(0, 1)
        return true
    }

    private fun location(latitude: Double, longitude: Double) = Location(LocationManager.NETWORK_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        // The fix is stamped with the current time.
        time = System.currentTimeMillis()
    }

    @Test
    fun startAccumulatingRecordsTheLocationsAndQueuesTheUpload() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationAccumulateService.startAccumulating(app)
        assertTrue(runStartedService())
        // The service has asked for network-provider updates once a request is registered.
        await { locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isNotEmpty() }

        locations.simulateLocation(location(35.6586, 139.7454))
        // Idling delivers the simulated fix to the service's listener.
        shadowOf(Looper.getMainLooper()).idle()

        val logs = NTACUtils.getLocationLogs(app, LocationAccumulateService.TrackOriginId.JTB)
        assertEquals(1, logs.size)
        assertEquals(139.7454, logs[0].longitude, 1e-9)
        // The enqueued work is looked up by its unique name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LogWork").get()
        assertEquals(1, work.size)
        // The upload waits for a network.
        var network: NetworkType? = null
        // The WorkSpec is read on another thread because Room refuses queries on the main thread
        // by default; join waits for the result.
        thread { network = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work[0].id.toString()).constraints.requiredNetworkType }.join()
        assertEquals(NetworkType.CONNECTED, network)
    }

    @Test
    fun withoutPermissionNothingStartsOrIsLogged() {
        LocationAccumulateService.startAccumulating(app)

        // Without permission no start was queued and no location was logged.
        assertNull(startedAccumulation())
        assertTrue(NTACUtils.getLocationLogs(app, LocationAccumulateService.TrackOriginId.JTB).isEmpty())
    }

    @Test
    fun powerEventsRestartOnlyAfterAFirstStart() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Before any startAccumulating, the broadcast starts nothing.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(startedAccumulation())

        LocationAccumulateService.startAccumulating(app)
        // The start queued by startAccumulating is cleared, so the start run next comes from the
        // broadcast.
        shadowOf(app).clearStartedServices()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runStartedService())
    }
}
