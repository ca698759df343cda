/*
 * Drives a Cogbot through StubServer across one whole conversation: start, open a conversation,
 * send and get the echoed reply, restart, send again, and end. The two callback objects only
 * record conversation ids, responses and readiness into fields that the test polls through await.
 * await sleeps and idles the main looper in turns, because replies are handed on through that
 * looper. posted reads the requests StubServer recorded for the conversation to count the activity
 * types the bot sent.
 */
package jp.co.sysazo.cogbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.sysazo.cogbot.model.Response;
import jp.co.sysazo.cogbot.model.TextMessage;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CogbotTest {

    /**
     * started takes ids from onStatusUpdate and ended takes ids from onStatusError; the test reads
     * them as conversation started and conversation ended.
     */
    private final List<String> started = new ArrayList<>();
    private final List<String> ended = new ArrayList<>();
    private final List<Response> responses = new ArrayList<>();
    private boolean ready;

    private final StateCallback state = new StateCallback() {
        @Override public void onStatusUpdate(String id) { started.add(id); }
        @Override public void onStatusError(String id) { ended.add(id); }
        @Override public void onReady() { ready = true; }
        @Override public void onIdle() {}
    };

    private final ConversationCallback conversation = new ConversationCallback() {
        @Override public void onMessage(String id, String text) {}
        @Override public void onResponse(String id, String text, Response response) { responses.add(response); }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /** Replies come over the network and are handed on through the main looper. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of a 10 ms sleep, so about 30 s plus looper work, before the final
        // assertion reports a condition that still fails.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the tasks posted to the main looper so far, which is where the callbacks fire.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void conversationStartsAnswersRestartsAndEnds() throws Exception {
        // The "chat/" suffix matches the "chat" key that posted reads from StubServer.
        Cogbot bot = new Cogbot(RuntimeEnvironment.getApplication(), "device-1", Product.JTB, StubServer.serverUrl() + "chat/", "en");
        bot.setStateCallback(state);
        bot.setConversationCallback(conversation);
        bot.start();
        await(() -> ready);

        bot.startConversation();
        await(() -> started.size() == 1);
        String id = started.get(0);
        bot.sendMessage(id, "Hello there");
        await(() -> responses.size() == 1);
        // The reply body contains the sent text, so the server's answer echoes the message.
        assertTrue(((TextMessage) responses.get(0)).getBody().contains("Hello there"));

        // The conversation id stays the same. The wait below expects two conversationUpdate posts
        // because the first socket posted one when the conversation started.
        bot.restartConversation(id);
        // The new socket announces itself with a conversationUpdate once it is open.
        await(() -> posted(id, "conversationUpdate") == 2);
        bot.sendMessage(id, "Thanks again");
        await(() -> responses.size() == 2);
        assertTrue(((TextMessage) responses.get(1)).getBody().contains("Thanks again"));
        // Waiting a little and idling again shows that no late extra reply arrives after the
        // restart.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, responses.size());

        bot.endConversation(id);
        await(() -> ended.contains(id));
        // Exactly one endOfConversation activity was posted for this id.
        assertEquals(1, posted(id, "endOfConversation"));
    }

    private static int posted(String id, String type) {
        int count = 0;
        // The body is cloned before it is read, because reading an okio Buffer consumes it;
        // cloning leaves the recorded body whole for later calls.
        for (RecordedRequest request : StubServer.received("chat")) {
            if (request.getPath().endsWith(id + "/activities")
                    && request.getBody().clone().readUtf8().contains("\"type\":\"" + type + "\"")) count++;
        }
        return count;
    }
}
