package jp.co.torravo.japantripnavigator.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import java.lang.reflect.Field
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.ForceUpdateUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Shared by the screen tests: the stand-in server, the main looper, and the screens the app starts. */
object UiTestSupport {

    private var processLifecycleStarted = false

    /**
     * Starts the stand-in server and, as the manifest's provider does when the process starts, the
     * process lifecycle (once: it lives as long as the process, across tests).
     */
    fun startApp() {
        StubServer.start()
        if (!processLifecycleStarted) Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        processLifecycleStarted = true
        restartProcess()
    }

    /**
     * What a new process starts with: these objects keep the first application's preferences and
     * the campaign shown in memory for the life of the process, while each test has an application
     * of its own.
     */
    fun restartProcess() {
        for (util in listOf(CampaignShowUtil, ForceUpdateUtil)) {
            util.javaClass.getDeclaredField("preferencesHelper").apply { isAccessible = true }.set(util, null)
        }
        CampaignShowUtil.javaClass.getDeclaredField("campaignShown").apply { isAccessible = true }.set(CampaignShowUtil, false)
        CampaignShowUtil.init(RuntimeEnvironment.getApplication())
        ForceUpdateUtil.init(RuntimeEnvironment.getApplication())
    }

    /** Runs the main looper until [done] holds; answers from the stand-in arrive on other threads. */
    fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The next screen the app started, if any. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens the screen [intent] names, checking it is [cls]. */
    fun <T : Activity> follow(intent: Intent?, cls: Class<T>): T {
        check(intent?.component?.className == cls.name) { "expected ${cls.name}, got ${intent?.component}" }
        return open(cls, intent)
    }

    /** Requests the stand-in got whose path contains [part]. */
    fun received(part: String): List<RecordedRequest> = StubServer.received("content").filter { it.path!!.contains(part) }

    /**
     * Lets [answer] reply to requests under [prefix] whose path contains [part] (null: the stand-in's
     * own answer), while [block] runs, e.g. a start-up check carrying a maintenance statement.
     */
    fun <T> answering(prefix: String, part: String, answer: (RecordedRequest, Dispatcher) -> MockResponse?, block: () -> T): T {
        val field: Field = StubServer::class.java.getDeclaredField("HANDLERS").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val handlers = field.get(null) as MutableMap<String, Dispatcher>
        val content = handlers.getValue(prefix)
        StubServer.register(prefix, object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                (if (request.path!!.contains(part)) answer(request, content) else null) ?: content.dispatch(request)
        })
        try {
            return block()
        } finally {
            StubServer.register(prefix, content)
        }
    }
}
