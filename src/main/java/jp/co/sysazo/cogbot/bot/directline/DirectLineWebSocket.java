/*
 * Opens an OkHttp web socket to a given URL and forwards its open, message, closing, closed and
 * failure events to one Listener. Each event is tagged with the conversation id fixed at
 * construction. Callers set the listener, call connect, and later disconnect; the socket handle
 * only exists once onOpen has run.
 */
package jp.co.sysazo.cogbot.bot.directline;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

class DirectLineWebSocket extends WebSocketListener {

    private static final String TAG = "DirectLineWebSocket";
    private final String conversationId;
    private final String url;
    private WebSocket webSocket;
    private Listener listener;

    DirectLineWebSocket(final String conversationId, final String url) {
        this.conversationId = conversationId;
        this.url = url;
    }

    /**
     * Must be set before connect, because every callback dereferences listener without a null
     * check.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void connect() {
        // A read timeout of zero disables it, so a quiet stream is not dropped while waiting for
        // the bot.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0L, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(url).build();
        client.newWebSocket(request, this);
        // The connect call is already queued, and shutdown lets queued work finish while refusing
        // new tasks, so this client cannot be reused for later calls.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * Until onOpen has stored the socket this does nothing; 1000 is the WebSocket normal-closure
     * code.
     */
    void disconnect() {
        if (webSocket != null) {
            this.webSocket.close(1000, "user close");
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.webSocket = webSocket;
        this.listener.onOpen(conversationId);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        this.listener.onTextMessage(conversationId, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        this.listener.onBinaryMessage(conversationId, bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        this.listener.onClosing(conversationId, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        this.listener.onClosed(conversationId, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        this.listener.onFailure(conversationId, t);
    }

    interface Listener {
        void onOpen(String conversationId);

        void onTextMessage(String conversationId, String text);

        void onBinaryMessage(String conversationId, ByteString bytes);

        void onClosing(String conversationId, int code, String reason);

        void onClosed(String conversationId, int code, String reason);

        void onFailure(String conversationId, Throwable t);
    }
}
