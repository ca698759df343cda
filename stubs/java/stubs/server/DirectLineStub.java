/*
 * Stand-in for the chat bot's servers (the bot's settings API, its Direct Line service and its log
 * sink), served by StubServer under the prefix chat/. The settings hand out a token and point the
 * service and log URLs back here. Conversations stream the bot's replies on a websocket, with a
 * rising watermark and a replay of later activities on reconnect. Behind it is a plain bot: a
 * message naming spots or plans of the content stand-in's data set gets them as Spots / Plans
 * channel data, a question gets suggestion buttons, anything else a plain text reply; an uploaded
 * image comes back as an attachment URL.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class DirectLineStub extends Dispatcher {
    static final String PREFIX = "chat";
    static final String PRODUCT = "jtb-travel";

    private final Gson gson = new Gson();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Bot bot;

    DirectLineStub(ContentStub content) {
        bot = new Bot(content.spots.values(), content.plans.values());
    }

    /** One conversation: every activity in order (its index + 1 is its sequence), and its socket. */
    private static final class Conversation {
        final String id;
        final List<JsonObject> activities = new ArrayList<>();
        final List<Integer> botActivities = new ArrayList<>();
        WebSocket socket;
        int delivered;

        Conversation(String id) {
            this.id = id;
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        List<String> path = request.getRequestUrl().pathSegments();
        String route = String.join("/", path.subList(1, path.size()));
        if (route.equals("v1/prod/setting") && request.getMethod().equals("GET")) {
            return setting(request);
        }
        if (route.equals("log") && request.getMethod().equals("POST")) {
            return json("{}");
        }
        if (route.startsWith("stream/")) {
            Conversation conversation = conversations.get(path.get(2));
            if (conversation == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().withWebSocketUpgrade(socketListener(conversation, request.getRequestUrl().queryParameter("watermark")));
        }
        if (route.startsWith("files/")) {
            byte[] file = files.get(path.get(2));
            if (file == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(file));
        }
        if (!route.startsWith("v3/directline/conversations")) {
            return new MockResponse().setResponseCode(404);
        }
        if (!authorized(request)) {
            return new MockResponse().setResponseCode(403);
        }
        if (path.size() == 4 && request.getMethod().equals("POST")) {
            // Conversation ids here are sequential (conv1, conv2 and so on), unlike the Direct
            // Line service, which gives each conversation a random id.
            Conversation conversation = new Conversation("conv" + (conversations.size() + 1));
            conversations.put(conversation.id, conversation);
            return json(conversationJson(request, conversation, null));
        }
        Conversation conversation = path.size() > 4 ? conversations.get(path.get(4)) : null;
        if (conversation == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (path.size() == 5 && request.getMethod().equals("GET")) {
            return json(conversationJson(request, conversation, request.getRequestUrl().queryParameter("watermark")));
        }
        if (path.size() == 6 && path.get(5).equals("activities") && request.getMethod().equals("POST")) {
            JsonObject activity = new JsonParser().parse(request.getBody().clone().readUtf8()).getAsJsonObject();
            return json(idJson(received(conversation, activity, null)));
        }
        if (path.size() == 6 && path.get(5).equals("upload") && request.getMethod().equals("POST")) {
            return upload(request, conversation);
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse setting(RecordedRequest request) {
        if (!PRODUCT.equals(request.getHeader("product"))) {
            return new MockResponse().setResponseCode(403);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("serviceUrl", base(request).toString());
        body.addProperty("token", token);
        body.addProperty("logUrl", base(request) + "log");
        return json(body.toString());
    }

    /**
     * Only tokens handed out by the settings route pass here, and they pass for as long as the
     * stub runs; the Direct Line service also accepts the bot's secret as the bearer value and
     * rejects a token once its lifetime is over.
     */
    private boolean authorized(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                && tokens.contains(authorization.substring("Bearer ".length()));
    }

    private static HttpUrl base(RecordedRequest request) {
        return request.getRequestUrl().newBuilder().encodedPath("/" + PREFIX + "/").query(null).build();
    }

    private String conversationJson(RecordedRequest request, Conversation conversation, String watermark) {
        String stream = base(request).toString().replaceFirst("^http", "ws") + "stream/" + conversation.id;
        JsonObject body = new JsonObject();
        body.addProperty("conversationId", conversation.id);
        body.addProperty("token", request.getHeader("Authorization").substring("Bearer ".length()));
        // The lifetime is only reported: nothing here expires the token or the conversation after
        // 1800 seconds, whereas the service stops accepting an expired token.
        body.addProperty("expires_in", 1800);
        body.addProperty("streamUrl", watermark == null ? stream : stream + "?watermark=" + watermark);
        body.addProperty("referenceGrammarId", "");
        return body.toString();
    }

    private static String idJson(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return body.toString();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Stores the user's activity and answers it; returns the stored activity's id. */
    private String received(Conversation conversation, JsonObject activity, String imageUrl) {
        String id = add(conversation, activity);
        String type = string(activity, "type");
        if ("endOfConversation".equals(type)) {
            if (conversation.socket != null) conversation.socket.close(1000, "end of conversation");
        } else if ("message".equals(type)) {
            JsonObject reply = imageUrl != null ? imageReply(imageUrl) : bot.reply(string(activity, "text"));
            reply.addProperty("replyToId", id);
            conversation.botActivities.add(conversation.activities.size());
            add(conversation, reply);
            push(conversation);
        }
        return id;
    }

    private String add(Conversation conversation, JsonObject activity) {
        String id = conversation.id + "|" + String.format(Locale.US, "%07d", conversation.activities.size() + 1);
        activity.addProperty("id", id);
        JsonObject account = new JsonObject();
        account.addProperty("id", conversation.id);
        activity.add("conversation", account);
        conversation.activities.add(activity);
        return id;
    }

    private static JsonObject imageReply(String url) {
        JsonObject reply = Bot.message(null);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("contentType", "image/jpeg");
        attachment.addProperty("contentUrl", url);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        reply.add("attachments", attachments);
        return reply;
    }

    /** Sends the bot's activities the socket has not had yet, in one frame with the last one's watermark. */
    private void push(Conversation conversation) {
        if (conversation.socket == null) return;
        JsonArray frame = new JsonArray();
        int watermark = conversation.delivered;
        // Only the bot's replies are streamed. The Direct Line service also sends the client's own
        // posted activities back on the stream.
        for (int index : conversation.botActivities) {
            if (index + 1 > conversation.delivered) {
                frame.add(conversation.activities.get(index));
                watermark = index + 1;
            }
        }
        if (frame.size() == 0) return;
        JsonObject body = new JsonObject();
        body.add("activities", frame);
        body.addProperty("watermark", String.valueOf(watermark));
        conversation.socket.send(body.toString());
        conversation.delivered = watermark;
    }

    private WebSocketListener socketListener(final Conversation conversation, final String watermark) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (DirectLineStub.this) {
                    conversation.socket = webSocket;
                    if (watermark != null && watermark.matches("-?\\d+")) {
                        conversation.delivered = Math.max(0, Integer.parseInt(watermark));
                    }
                    push(conversation);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                synchronized (DirectLineStub.this) {
                    if (conversation.socket == webSocket) conversation.socket = null;
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (DirectLineStub.this) {
                    if (conversation.socket == webSocket) conversation.socket = null;
                }
            }
        };
    }

    /** Multipart upload: the "file" part is kept and served under files/, the activity part is answered. */
    private MockResponse upload(RecordedRequest request, Conversation conversation) {
        String contentType = request.getHeader("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return new MockResponse().setResponseCode(400);
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
        byte[] file = null;
        JsonObject activity = null;
        for (Part part : parts(request.getBody().clone().readByteString(), boundary)) {
            // Only the part named file is kept, and the files route later serves it as image/jpeg
            // whatever type was uploaded. The Direct Line service accepts several file parts and
            // keeps each attachment's own content type.
            if (part.headers.contains("name=\"file\"")) {
                file = part.body.toByteArray();
            } else if (part.headers.toLowerCase(Locale.US).contains("application/vnd.microsoft.activity")) {
                activity = new JsonParser().parse(part.body.utf8()).getAsJsonObject();
            }
        }
        if (file == null || activity == null) return new MockResponse().setResponseCode(400);
        String name = conversation.id + "-" + (files.size() + 1) + ".jpg";
        files.put(name, file);
        return json(idJson(received(conversation, activity, base(request) + "files/" + name)));
    }

    private static final class Part {
        final String headers;
        final ByteString body;

        Part(String headers, ByteString body) {
            this.headers = headers;
            this.body = body;
        }
    }

    private static List<Part> parts(ByteString body, String boundary) {
        List<Part> parts = new ArrayList<>();
        ByteString delimiter = ByteString.encodeUtf8("--" + boundary);
        ByteString blank = ByteString.encodeUtf8("\r\n\r\n");
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.size() + 2;
            int end = body.indexOf(delimiter, from);
            if (end < 0) break;
            ByteString part = body.substring(from, end - 2);
            int split = part.indexOf(blank);
            if (split >= 0) {
                parts.add(new Part(part.substring(0, split).utf8(), part.substring(split + blank.size())));
            }
            start = end;
        }
        return parts;
    }

    /**
     * The plain bot: its answer is computed from the words sent and the spots and plans of the
     * content stand-in's data set (in the content API's JSON form).
     */
    static final class Bot {
        final List<JsonObject> spots;
        final List<JsonObject> plans;

        Bot(java.util.Collection<JsonObject> spots, java.util.Collection<JsonObject> plans) {
            this.spots = new ArrayList<>(spots);
            this.plans = new ArrayList<>(plans);
        }

        JsonObject reply(String text) {
            String said = text == null ? "" : text.trim();
            List<JsonObject> foundSpots = matching(spots, said);
            List<JsonObject> foundPlans = matching(plans, said);
            if (!foundSpots.isEmpty() && (foundPlans.isEmpty() || !said.toLowerCase(Locale.US).contains("plan"))) {
                JsonObject reply = message("Spots for \u201c" + said + "\u201d: " + foundSpots.size());
                JsonArray list = new JsonArray();
                for (JsonObject spot : foundSpots) list.add(botSpot(spot));
                reply.add("channelData", channelData("Spots", "spots", list));
                return reply;
            }
            if (!foundPlans.isEmpty()) {
                JsonObject reply = message("Plans for \u201c" + said + "\u201d: " + foundPlans.size());
                JsonArray list = new JsonArray();
                for (JsonObject plan : foundPlans) list.add(botPlanItem(plan));
                reply.add("channelData", channelData("Plans", "items", list));
                return reply;
            }
            if (said.endsWith("?")) {
                JsonObject content = new JsonObject();
                content.addProperty("text", "You asked \u201c" + said + "\u201d. Try one of these:");
                JsonArray buttons = new JsonArray();
                for (JsonObject spot : spots.subList(0, Math.min(3, spots.size()))) {
                    JsonObject button = new JsonObject();
                    button.addProperty("title", string(spot, "name"));
                    button.addProperty("value", string(spot, "name"));
                    button.addProperty("type", "imBack");
                    buttons.add(button);
                }
                content.add("buttons", buttons);
                JsonObject attachment = new JsonObject();
                attachment.addProperty("contentType", "application/vnd.microsoft.card.hero");
                attachment.add("content", content);
                JsonArray attachments = new JsonArray();
                attachments.add(attachment);
                JsonObject reply = message(null);
                reply.add("attachments", attachments);
                return reply;
            }
            return message("You said \u201c" + said + "\u201d (" + said.length() + " characters). No spot or plan has that name.");
        }

        static JsonObject message(String text) {
            JsonObject reply = new JsonObject();
            reply.addProperty("type", "message");
            reply.addProperty("timestamp", java.time.Instant.now().toString());
            reply.addProperty("channelId", "directline");
            JsonObject from = new JsonObject();
            from.addProperty("id", "bot");
            from.addProperty("name", "bot");
            reply.add("from", from);
            if (text != null) reply.addProperty("text", text);
            return reply;
        }

        private static JsonObject channelData(String type, String field, JsonArray list) {
            JsonObject data = new JsonObject();
            data.addProperty("type", "ChannelDataType." + type);
            data.add(field, list);
            return data;
        }

        /** Entries with a name word (three letters or more) among the words sent. */
        private static List<JsonObject> matching(List<JsonObject> entries, String said) {
            List<String> words = new ArrayList<>();
            for (String word : said.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
                if (word.length() >= 3 && !word.equals("plan") && !word.equals("plans")) words.add(word);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject entry : entries) {
                String name = string(entry, "name");
                if (name == null) continue;
                for (String word : name.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
                    if (words.contains(word)) {
                        found.add(entry);
                        break;
                    }
                }
                if (found.size() == 5) break;
            }
            return found;
        }

        /** A content spot in the bot's form; the fields the client reads without a check are always there. */
        static JsonObject botSpot(JsonObject spot) {
            JsonObject out = spot.deepCopy();
            if (!out.has("geo") || out.get("geo").isJsonNull()) {
                JsonObject geo = new JsonObject();
                geo.addProperty("type", "Point");
                geo.add("coordinates", new JsonArray());
                out.add("geo", geo);
            }
            JsonArray categories = new JsonArray();
            if (out.has("categories") && out.get("categories").isJsonArray()) {
                for (JsonElement category : out.getAsJsonArray("categories")) {
                    JsonObject type = category.getAsJsonObject().deepCopy();
                    if (!type.has("large") || !type.has("middle")) continue;
                    // The bot names three levels; content spots stop at the middle one.
                    if (!type.has("small")) type.add("small", type.get("middle"));
                    categories.add(type);
                }
            }
            out.add("categories", categories);
            return out;
        }

        /** A content plan as the bot's plan item (id and plan, with its lists and season always there). */
        static JsonObject botPlanItem(JsonObject contentPlan) {
            JsonObject out = new JsonObject();
            out.add("id", contentPlan.get("id"));
            JsonObject plan = contentPlan.deepCopy();
            for (String list : new String[]{"images", "spots", "start_point"}) {
                if (!plan.has(list) || !plan.get(list).isJsonArray()) plan.add(list, new JsonArray());
            }
            JsonArray spots = new JsonArray();
            for (JsonElement spot : plan.getAsJsonArray("spots")) spots.add(botSpot(spot.getAsJsonObject()));
            plan.add("spots", spots);
            JsonObject season = new JsonObject();
            season.addProperty("always_open", true);
            plan.add("season", season);
            out.add("plan", plan);
            return out;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
