/*
 * Drives the chat screen against the stub "chat" server. setUp starts the server and the process
 * lifecycle. openChat waits until the application's cogbotService holds a conversation id, then
 * builds ChatActivity. Helpers type into the one-line input, lay out the message list so its texts
 * can be read, and collect the message activities posted to the server. The tests cover replies
 * computed from typed text, spot and plan cards opening detail screens, quick-reply buttons, an
 * image sent through the picker and SendImageActivity, a blank message, and the connection error
 * message.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.io.File
import jp.co.torravo.japantripnavigator.ui.UiTestSupport
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** In the start command's graphics mode, where decoding a sent picture reads java.io's internals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatActivityTest {
    /**
     * Read on each access, since each test has its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication

    @Before
    fun setUp() {
        StubServer.start()
        // The system creates the manifest's providers at start; Robolectric leaves that out, and the
        // process lifecycle (which starts the bot) is a JVM-wide singleton once created.
        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        }
    }

    /** Bot replies come over the network and reach the screen through the main looper. */
    private fun await(condition: () -> Boolean) = check(UiTestSupport.waitFor(done = condition)) { "timed out" }

    /** The app starts its conversation on start; the chat screen is opened once it is there. */
    private fun openChat(): ChatActivity {
        // Fails with "timed out" after 30 seconds if no conversation id arrives.
        await { app.cogbotService.conversationId != null }
        return Robolectric.buildActivity(ChatActivity::class.java).setup().get()
    }

    /**
     * Collects, depth first and in child order, every descendant of the given type, including
     * children of nested groups; the receiver itself is not tested.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)) else emptyList()) + ((child as? ViewGroup)?.all(type) ?: emptyList())
    }

    private fun ChatActivity.input() = findViewById<MessageInputOneLine>(R.id.input)

    private fun ChatActivity.type(text: String) {
        // single() fails unless the input holds exactly one EditText.
        input().all(EditText::class.java).single().setText(text)
        // The send button is picked by its "Send" label; the image test clicks the input's other
        // button, whose label differs.
        input().all(Button::class.java).single { it.text == "Send" }.performClick()
    }

    private fun ChatActivity.shownTexts(): List<String> {
        val list = findViewById<RecyclerView>(R.id.messages)
        // RecyclerView binds rows only for the space it is laid out in, so a 1080 by 10000 pixel
        // layout lets the messages bind before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)
        // Only message bubble texts and image titles are kept; any other TextViews in the rows are
        // left out.
        return list.all(TextView::class.java).filter { it.id == R.id.messageText || it.id == R.id.image_title }.map { it.text.toString() }
    }

    /**
     * Keeps bodies posted to .../activities that contain "type":"message", read from copies of the
     * recorded buffers.
     */
    private fun sentTexts(): List<String> = StubServer.received("chat")
            .filter { it.path.endsWith("/activities") }
            .map { it.body.clone().readUtf8() }
            .filter { it.contains("\"type\":\"message\"") }

    @Test
    fun twoMessagesGetTwoRepliesComputedFromThem() {
        val chat = openChat()
        // Opening the chat must already have created a conversation with a POST to
        // /v3/directline/conversations.
        assertTrue(StubServer.received("chat").any { it.method == "POST" && it.path.endsWith("/v3/directline/conversations") })

        chat.type("Hello there")
        // A reply counts only if it starts with "You said" and contains this message's text, which
        // ties it to the message just typed.
        await { chat.shownTexts().any { it.contains("Hello there") && it.startsWith("You said") } }
        chat.type("Thanks again")
        await { chat.shownTexts().any { it.contains("Thanks again") && it.startsWith("You said") } }

        val replies = chat.shownTexts().filter { it.startsWith("You said") }
        // Exactly two such replies: one for each message and none twice.
        assertEquals(2, replies.size)
    }

    @Test
    fun spotAndPlanCardsOpenTheirDetailScreens() {
        val chat = openChat()

        chat.type("Senso-ji")
        await { chat.shownTexts().contains("Senso-ji Temple") }
        // The card is found by its title text among all TextViews in the message list.
        val spotCard = chat.findViewById<RecyclerView>(R.id.messages).all(TextView::class.java).first { it.text == "Senso-ji Temple" }
        (spotCard.parent.parent as View).performClick()
        // nextStartedActivity removes the intent it returns, so the plan check below sees only the
        // second card's start.
        assertEquals(SpotDetailActivity::class.java.name, shadowOf(chat).nextStartedActivity.component?.className)

        chat.type("Osaka")
        await { chat.shownTexts().contains("Osaka Fun") }
        val planCard = chat.findViewById<RecyclerView>(R.id.messages).all(TextView::class.java).first { it.text == "Osaka Fun" }
        (planCard.parent.parent as View).performClick()
        assertEquals(PlanDetailActivity::class.java.name, shadowOf(chat).nextStartedActivity.component?.className)
    }

    @Test
    fun aButtonSendsItsValue() {
        val chat = openChat()

        chat.type("What can I see?")
        val buttons = chat.findViewById<RecyclerView>(R.id.input_button_list)
        // Waits until the button list is visible with at least one item; a null adapter counts as
        // zero.
        await { buttons.visibility == View.VISIBLE && buttons.adapter?.itemCount ?: 0 > 0 }
        // Gives the button list a layout so getChildAt(0) returns a bound row to click.
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        buttons.layout(0, 0, 1080, 200)
        val first = buttons.getChildAt(0)
        val value = first.findViewById<TextView>(R.id.input_button).text.toString()
        first.performClick()

        // The first button's label must arrive at the server as a message text.
        await { sentTexts().any { it.contains("\"text\":\"$value\"") } }
        // After the click, the button list is hidden.
        assertEquals(View.GONE, buttons.visibility)
    }

    @Test
    fun anImageSentFromSendImageActivityReachesTheBotAndItsReplyShows() {
        // Writes an 8x8 JPEG into cache/pictures and names that folder in the "imagepicker.folder"
        // system property before the chat opens; the gallery below clicks its first entry.
        val folder = File(app.cacheDir, "pictures").apply { mkdirs() }
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, File(folder, "menu.jpg").outputStream())
        System.setProperty("imagepicker.folder", folder.path)
        val chat = openChat()

        chat.input().all(Button::class.java).first { it.text != "Send" }.performClick()
        // Clicking the attach button shows a dialog, and its positive button is what leads to the
        // picker.
        await { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the dialog click's queued work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(chat).nextStartedActivityForResult
        val pickerActivity = Robolectric.buildActivity(ImagePickerActivity::class.java, picker.intent).setup().get()
        val gallery = pickerActivity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Selecting the first gallery entry sets the picker's result intent, which the next line
        // hands to the chat.
        gallery.performItemClick(gallery.adapter.getView(0, null, gallery), 0, 0)
        // receiveResult delivers the picker's result as if it had come back; the chat is then
        // expected to start SendImageActivity for result.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(pickerActivity).resultIntent)

        val confirm = shadowOf(chat).nextStartedActivityForResult
        assertEquals(SendImageActivity::class.java.name, confirm.intent.component?.className)
        val sendImage = Robolectric.buildActivity(SendImageActivity::class.java, confirm.intent).setup().get()
        sendImage.findViewById<Button>(R.id.send_button).performClick()
        // Only the send screen's result code goes back; the data intent is null.
        shadowOf(chat).receiveResult(confirm.intent, shadowOf(sendImage).resultCode, null)

        // First an upload request must reach the server, then the service's messages must include
        // an image whose URL contains /chat/files/.
        await { StubServer.received("chat").any { it.path.contains("/upload") } }
        await { app.cogbotService.messages.any { (it as? MessageContentType.Image)?.imageUrl?.contains("/chat/files/") == true } }
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val chat = openChat()
        val before = sentTexts().size

        // Only spaces, which counts as empty.
        chat.input().all(EditText::class.java).single().setText("   ")

        // With blank text the send button stays disabled, and the sent count is unchanged.
        assertFalse(chat.input().all(Button::class.java).single { it.text == "Send" }.isEnabled)
        assertEquals(before, sentTexts().size)
    }

    @Test
    fun connectivityChangesShowAndHideTheConnectionErrorMessage() {
        val chat = openChat()
        val message = chat.findViewById<View>(R.id.error_message)
        // The shadow lets the test set the active network; the real activeNetworkInfo read next is
        // kept so it can be restored.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // Goes offline first, so the error message must show, then restores the saved network, so
        // it must hide again; the order makes the second step check the hiding.
        for ((network, shown) in listOf(null to View.VISIBLE, online to View.GONE)) {
            connectivity.setActiveNetworkInfo(network)
            // The CONNECTIVITY_ACTION broadcast tells registered receivers of the change just made
            // on the shadow.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            await { message.visibility == shown }
        }
    }
}
