package jp.co.torravo.japantripnavigator.ui.route

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper until the condition holds; answers from the stand-in server arrive on io threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

private val launched = mutableListOf<ActivityController<out Activity>>()

/** Starts the activity the intent names, as the system would. */
fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().also { launched += it }.get()

/** Ends the activities a test started, last first, as leaving them would. */
fun closeLaunched() {
    launched.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    launched.clear()
}

/** The intent the activity started last. */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity ?: error("nothing started")

/** The texts shown under a view that is visible, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The rows a recycler shows once it has laid them out. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return (0 until childCount).map { getChildAt(it) }
}
