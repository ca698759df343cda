/*
 * Checks the location-log upload job end to end under Robolectric. A location is written through
 * the accumulate database helper, then the job is queued through WorkManagerUtil and run at once.
 * The test then watches the stub server's "analytics" requests and the stored log. setUp rebuilds
 * WorkManager and WorkManagerUtil around each test's application before any work is queued, so
 * queuing, lookup and start all reach the same instance. The three cases are: a send that empties
 * the log, a server error that keeps it, and an empty log whose work ends cancelled with nothing
 * posted.
 */
package jp.co.torravo.japantripnavigator.service

import android.location.Location
import android.location.LocationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.sysazo.accumulate.database.NTACDatabaseHelper
import com.sysazo.accumulate.util.NTACUtils
import jp.co.torravo.japantripnavigator.ui.UiTestSupport
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.answering
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.util.WorkManagerUtil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class LocationLogSendWorkerTest {
    /**
     * Read on each access rather than stored, since Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
        // WorkManager and WorkManagerUtil keep the first test's application for the JVM's life: this
        // test's application gets its own, as a new process would.
        val configuration = app.workManagerConfiguration
        // Installs a fresh WorkManagerImpl as the process-wide instance, so
        // WorkManager.getInstance(app) in runLogWork and the tests returns one built on this
        // test's application and configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        // Clears WorkManagerUtil's static workManager field by reflection, so the init on the next
        // line sets it anew for this application instead of keeping the earlier one.
        WorkManagerUtil::class.java.getDeclaredField("workManager").apply { isAccessible = true }.set(null, null)
        WorkManagerUtil.init(app)
    }

    /**
     * Fails the test with "timed out" if the condition does not hold within waitFor's default 30
     * seconds of idling the main looper.
     */
    private fun await(condition: () -> Boolean) = check(UiTestSupport.waitFor(done = condition)) { "timed out" }

    /** Queues the upload as the app does, then has WorkManager run it now (its delay and constraints aside). */
    private fun runLogWork() {
        WorkManagerUtil.enqueueLogWork(workDataOf("sizeLimit" to 3600, "uuid" to "user-1"))
        // single() fails the test if the unique name "LogWork" holds no work record or more than
        // one.
        val id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LogWork").get().single().id
        WorkManagerImpl.getInstance(app).startWork(id.toString())
    }

    /**
     * Only posts whose path ends in /v1/gps/add count, and any other analytics traffic is ignored.
     */
    private fun gpsPosts() = StubServer.received("analytics").filter { it.path.endsWith("/v1/gps/add") }

    @Test
    fun storedLocationsAreSentAndCleared() {
        val helper = NTACDatabaseHelper(app)
        // Stores one fix under the "jtb" key, which the assertions later read back through
        // NTACUtils.getLocationLogs.
        helper.logLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 34.9671; longitude = 135.7727; time = 1000L }, "jtb")
        helper.close()
        // Counting the posts already recorded lets the wait below detect a new one rather than an
        // older one.
        val before = gpsPosts().size

        runLogWork()

        // Both must hold together: a new post has arrived and the "jtb" log is empty.
        await { gpsPosts().size > before && NTACUtils.getLocationLogs(app, "jtb").isEmpty() }
        // clone() reads a copy of the recorded body buffer, leaving the request's own buffer
        // unread.
        val body = gpsPosts().last().body.clone().readUtf8()
        // The body must carry both the stored latitude and the uuid passed in the work data; on
        // failure the body itself is the assertion message.
        assertTrue(body, body.contains("34.9671") && body.contains("user-1"))
    }

    @Test
    fun aFailedUploadKeepsTheStoredLocations() {
        val helper = NTACDatabaseHelper(app)
        helper.logLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.0116; longitude = 135.7681; time = 2000L }, "jtb")
        helper.close()
        // Set from the server's dispatch thread and polled by await below.
        var refused = false

        // Only analytics requests whose path contains /v1/gps/add get a 500; other requests fall
        // through to the stub's usual answers, and the usual handler is registered again when the
        // block ends.
        answering("analytics", "/v1/gps/add", { _, _ -> refused = true; MockResponse().setResponseCode(500) }) {
            runLogWork()
            await { refused }
        }

        // After the refused upload, the "jtb" log must still hold the location stored above.
        assertFalse(NTACUtils.getLocationLogs(app, "jtb").isEmpty())
    }

    @Test
    fun withNothingStoredTheWorkIsCancelledAndNothingSent() {
        val before = gpsPosts().size

        runLogWork()

        // With an empty log the single "LogWork" record must reach CANCELLED; otherwise await
        // times out.
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("LogWork").get().single().state == WorkInfo.State.CANCELLED }
        // No /v1/gps/add post may have been added while the work ran.
        assertTrue(gpsPosts().size == before)
    }
}
