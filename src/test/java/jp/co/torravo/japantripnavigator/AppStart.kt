package jp.co.torravo.japantripnavigator

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import java.io.File
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.route.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"), not a test: surefire runs it only when asked by name.
 * Robolectric, the host, creates the application the manifest names and launches its launcher
 * screen; this class does the rest of the host's part: it installs the process lifecycle provider
 * and starts the stand-in servers, runs the services and opens the screens the app asks for
 * (Robolectric only records those requests), taps nothing, and once the app is quiet draws the
 * screen shown into a PNG. Options (system properties): start.link, a deep link handed to the
 * launcher; start.onboarded=true, the onboarding flags stored first; start.png, the picture's file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var serviceStarts = 0

    @Test
    fun start() {
        startApp()
        if (System.getProperty("start.onboarded") == "true") {
            // as TutorialActivity, TermsAndPolicyActivity and InputUserDataPresenter write them
            app.appComponent.preferencesHelper().run {
                isTutorial = true
                isShowSecondAgree = false
                isAgree = true
                isInitialInput = true
            }
        }
        runStartedServices()
        val link = System.getProperty("start.link")?.takeIf { it.isNotEmpty() }
        open(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE) }
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        val asked = { shadowOf(app).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedService() != null }
        while (true) {
            val quietUntil = System.currentTimeMillis() + 5000
            waitUntil("the app to settle") { asked() || System.currentTimeMillis() > quietUntil }
            if (!asked()) break
            runStartedServices()
            shadowOf(app).nextStartedActivity?.let { open(it) }
        }

        val shown = checkNotNull(screens.lastOrNull { !it.get().isFinishing }) { "no screen of the app takes that intent" }.get()
        val view = shown.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        val file = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${shown.javaClass.simpleName} shown, drawn to $file")
    }

    /** Opens the screen of the app that takes [intent], as Android resolves it; one for another app is only reported. */
    private fun open(intent: Intent) {
        val target = app.packageManager.resolveActivity(Intent(intent).setPackage(app.packageName), 0)?.activityInfo
        if (target == null) {
            println("Android would hand this to another app: ${intent.toUri(0)}")
            return
        }
        val previous = screens.lastOrNull()?.takeIf { !it.get().isDestroyed }
        previous?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.name) as Class<out Activity>
        screens += Robolectric.buildActivity(type, Intent(intent).setClassName(app, target.name)).setup()
        previous?.stop()
        if (previous?.get()?.isFinishing == true) previous.destroy()
        println("opened ${target.name} for $intent")
    }

    /** Runs each service the app started, a running one getting the new start, and ends those that stopped themselves. */
    private fun runStartedServices() {
        services.values.removeAll { controller -> shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() } }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(intent.component!!.className) {
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<out Service>, intent).create()
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts)
            println("started ${intent.component!!.className}")
        }
    }
}
