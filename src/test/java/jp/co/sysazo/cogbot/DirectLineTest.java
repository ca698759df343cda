/*
 * Feeds hand-built socket frames straight into DirectLine.onTextMessage and checks which Response
 * each activity turns into. setUp starts StubServer, builds a DirectLine from CogbotSettings aimed
 * at it, and records responses through a BotContract listener. It then waits for onInitialized
 * before any frame is fed. frame wraps activities in an activities array with an optional
 * watermark, and activity gives each one the same id and conversation c9. The cases cover
 * channelData types, attachments, frames without a watermark, the watermark used on restart, and
 * channelData that stays text.
 */
package jp.co.sysazo.cogbot;

import static jp.co.sysazo.cogbot.CogbotTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import jp.co.sysazo.cogbot.bot.BotContract;
import jp.co.sysazo.cogbot.bot.directline.DirectLine;
import jp.co.sysazo.cogbot.model.PlanMessage;
import jp.co.sysazo.cogbot.model.ProactiveMessage;
import jp.co.sysazo.cogbot.model.Response;
import jp.co.sysazo.cogbot.model.SpotMessage;
import jp.co.sysazo.cogbot.model.TextMessage;
import jp.co.sysazo.cogbot.model.TranslatedImageMessage;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/** How socket frames become messages: channel data types, attachments and watermarks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectLineTest {

    /**
     * Holds one entry per delivered activity in frame order, including null where an activity
     * makes no message, so the tests index it by position.
     */
    private final List<Response> responses = new ArrayList<>();
    private boolean initialized;
    private DirectLine line;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        line = new DirectLine(new CogbotSettings(RuntimeEnvironment.getApplication(), Product.JTB, StubServer.serverUrl() + "chat/", "en"));
        line.setListener(new BotContract() {
            @Override public void onInitialized() { initialized = true; }
            @Override public void onInitFailed() {}
            @Override public void onConversationStarted(String id) {}
            @Override public void onConversationFailed() {}
            @Override public void onSendFailed(String conversationId) {}
            @Override public void onMessageReceived(String id, String text) {}
            @Override public void onResponseReceived(String id, String text, Response response) { responses.add(response); }
            @Override public void onConversationError(String conversationId) {}
            @Override public void onError(Throwable error) {}
        });
        line.initialize();
        await(() -> initialized);
    }

    /**
     * With a null watermark the frame has no watermark key at all. For example, frame("5", a)
     * gives {"activities":[a],"watermark":"5"}.
     */
    private void frame(String watermark, String... activities) {
        String mark = watermark == null ? "" : ",\"watermark\":\"" + watermark + "\"";
        // The conversation id passed here matches the one inside each activity.
        line.onTextMessage("c9", "{\"activities\":[" + String.join(",", activities) + "]" + mark + "}");
    }

    private static String activity(String fields) {
        // Every activity carries the same id c9|1, and the tests still expect one response for
        // each activity.
        return "{\"type\":\"message\",\"id\":\"c9|1\",\"conversation\":{\"id\":\"c9\"}," + fields + "}";
    }

    @Test
    public void channelDataTypesGiveTheirMessages() {
        frame("1",
                activity("\"text\":\"Two spots\",\"channelData\":{\"type\":\"ChannelDataType.Spots\",\"spots\":[{\"id\":\"s1\"},{\"id\":\"s2\"}]}"),
                activity("\"text\":\"A plan\",\"channelData\":{\"type\":\"ChannelDataType.Plans\",\"items\":[{\"id\":\"p1\",\"plan\":{\"id\":\"p1\"}}]}"),
                activity("\"channelData\":{\"type\":\"ChannelDataType.Proactive\",\"message\":\"Rain soon\",\"view\":\"weather\"}"));

        SpotMessage spots = (SpotMessage) responses.get(0);
        // The spots keep their order, so index 1 is s2.
        assertEquals("s2", spots.getSpots().get(1).getId());
        // The activity's text becomes the footer, and the analytics value is the channelData type
        // without its ChannelDataType. prefix.
        assertEquals("Two spots", spots.getFooter());
        assertEquals("Spots", spots.getAnalytics());
        assertEquals("p1", ((PlanMessage) responses.get(1)).getItems().get(0).getPlan().getId());
        ProactiveMessage proactive = (ProactiveMessage) responses.get(2);
        // For a proactive message, channelData's message becomes the body and view becomes the
        // footer.
        assertEquals("Rain soon", proactive.getBody());
        assertEquals("weather", proactive.getFooter());
    }

    @Test
    public void attachmentsGiveAnImageOrButtonsAndPlainTextStaysText() {
        frame("1",
                activity("\"attachments\":[{\"contentUrl\":\"http://127.0.0.1/a.jpg\"}]"),
                activity("\"attachments\":[{\"content\":{\"text\":\"Pick one\",\"buttons\":[{\"title\":\"Kyoto\",\"value\":\"kyoto\",\"type\":\"imBack\"}]}}]"),
                activity("\"attachments\":[{\"contentType\":\"x\"}]"),
                activity("\"text\":\"Hello\""));

        // An attachment's contentUrl becomes the body of an image message.
        assertEquals("http://127.0.0.1/a.jpg", ((TranslatedImageMessage) responses.get(0)).getBody());
        TextMessage buttons = (TextMessage) responses.get(1);
        // An attachment content with text and buttons gives a text message carrying the buttons'
        // values.
        assertEquals("Pick one", buttons.getBody());
        assertEquals("kyoto", buttons.getButtons().get(0).getValue());
        // An attachment with only a contentType gives a null entry rather than no entry.
        assertNull(responses.get(2));
        assertEquals("Hello", ((TextMessage) responses.get(3)).getBody());
    }

    @Test
    public void framesWithoutWatermarkAreDroppedAndRestartAsksFromTheHighest() throws Exception {
        // A frame without a watermark delivers none of its activities.
        frame(null, activity("\"text\":\"lost\""));
        assertTrue(responses.isEmpty());

        frame("5", activity("\"text\":\"five\""));
        // A lower watermark after a higher one is still delivered, which makes two responses.
        frame("3", activity("\"text\":\"three\""));
        assertEquals(2, responses.size());

        // The restart asks for watermark 5, the highest seen, not 3, the last seen.
        line.restartConversation("c9");
        await(() -> {
            for (RecordedRequest request : StubServer.received("chat")) {
                if (request.getPath().endsWith("/conversations/c9?watermark=5")) return true;
            }
            return false;
        });
    }

    @Test
    public void channelDataWithoutATypeStaysText() {
        // channelData with no type, or with a type that is not one of the ChannelDataType values,
        // falls back to a plain text message.
        frame("1", activity("\"text\":\"Plain\",\"channelData\":{\"message\":\"x\"}"),
                activity("\"text\":\"Odd\",\"channelData\":{\"type\":\"Plain\"}"));
        assertEquals("Plain", ((TextMessage) responses.get(0)).getBody());
        assertEquals("Odd", ((TextMessage) responses.get(1)).getBody());
    }
}
