/*
 * Public entry point: the app builds it with a context, default user id, product, base URL and
 * language, sets its callbacks, then calls start, which creates the data layer and begins fetching
 * remote settings. Conversation, send and attribute calls are forwarded only after start has run;
 * before that they do nothing. Results come back through the subscriber methods, which repost them
 * on the handler's thread to the state or conversation callback.
 */
package jp.co.sysazo.cogbot;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import jp.co.sysazo.cogbot.model.Response;

public class Cogbot implements BotResultSubscriber {

    private static final String TAG = "Cogbot";

    /**
     * Used for conversations whenever setUserId has not supplied a non-null override.
     */
    private final String defaultUserId;

    /**
     * Null until start; every forwarding method checks it, so calls made earlier are dropped.
     */
    private DataManager dataManager;

    private final CogbotSettings settings;

    private String userId;

    private StateCallback stateCallback;

    private ConversationCallback conversationCallback;

    /**
     * Created only in setStateCallback; every notification, conversation ones included, is skipped
     * while it is null, so setStateCallback must be called before any events are expected.
     */
    private Handler handler;

    public Cogbot(Context context, String userId,
                  Product product, String url, String language) {

        defaultUserId = userId;
        settings = new CogbotSettings(context, product, url, language);
    }

    public void setStateCallback(StateCallback callback) {

        this.stateCallback = callback;
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, and all callbacks are later delivered on that thread.
        handler = new Handler();
    }

    public void setConversationCallback(ConversationCallback callback) {

        this.conversationCallback = callback;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public void start() {

        // Constructing DataManager starts initialization at once; calling start again replaces the
        // previous manager and begins a new settings fetch.
        dataManager = new DataManager(settings, this);
    }

    public void startConversation() {

        if (dataManager != null) {

            // An explicit user id takes precedence: with defaultUserId "a" and setUserId("b") the
            // conversation starts for "b", and after setUserId(null) it falls back to "a".
            if (userId != null) {
                dataManager.startConversation(userId);
            } else {
                dataManager.startConversation(defaultUserId);
            }
        }
    }

    public void restartConversation(String conversationId) {

        if (dataManager != null) {

            dataManager.restartConversation(conversationId);
        }
    }

    public void endConversation(String conversationId) {

        if (dataManager != null) {

            dataManager.endConversation(conversationId);
        }
    }

    public void sendMessage(String id, String text) {

        if (dataManager != null) {

            dataManager.sendMessage(id, text);
        }
    }

    public void sendImage(String id, String fileName, String filePath,
                          String text) {

        if (dataManager != null) {

            dataManager.sendImage(id, fileName, filePath, text);
        }
    }

    /**
     * Attribute setters store values in the provider, where they are attached to activities built
     * afterwards, not to ones already sent.
     */
    public void setLocation(Location location) {

        if (dataManager != null) {

            dataManager.setLocation(location);
        }
    }

    public void setAge(Integer value) {

        if (dataManager != null) {

            dataManager.setAge(value);
        }
    }

    public void setSex(String value) {

        if (dataManager != null) {

            dataManager.setSex(value);
        }
    }

    public void setCountry(String value) {

        if (dataManager != null) {

            dataManager.setCountry(value);
        }
    }

    @Override
    public void onInitialized() {

        // Posting moves the app's callback onto the handler's thread, whichever thread reported
        // the event.
        if (stateCallback != null && handler != null) {

            handler.post(this::notifyReady);
        }
    }

    private void notifyReady() {

        stateCallback.onReady();
    }

    @Override
    public void onInitFailed() {

        // A failed settings request is reported to the app as onIdle.
        if (stateCallback != null && handler != null) {

            handler.post(this::notifyIdle);
        }
    }

    private void notifyIdle() {

        stateCallback.onIdle();
    }

    @Override
    public void onConversationStarted(String conversationId) {

        // Both a successful start and a successful restart arrive here and are reported as
        // onStatusUpdate with the conversation id.
        if (stateCallback != null && handler != null) {

            handler.post(() -> notifyStatusUpdate(conversationId));
        }
    }

    private void notifyStatusUpdate(String conversationId) {

        stateCallback.onStatusUpdate(conversationId);
    }

    @Override
    public void onConversationError(String conversationId) {

        // Raised when a conversation's socket closes or fails; reported as onStatusError.
        if (stateCallback != null && handler != null) {

            handler.post(() -> notifyStatusFailure(conversationId));
        }
    }

    private void notifyStatusFailure(String conversationId) {

        stateCallback.onStatusError(conversationId);
    }

    @Override
    public void onMessageReceived(String conversationId, String messageId) {

        // Checks the conversation callback but still needs the handler that only setStateCallback
        // creates.
        if (conversationCallback != null && handler != null) {

            // messageId is the id the service assigned to an activity this client sent, not a bot
            // reply.
            handler.post(() -> notifyConversationMessage(conversationId, messageId));
        }
    }

    private void notifyConversationMessage(String conversationId, String messageId) {

        conversationCallback.onMessage(conversationId, messageId);
    }

    @Override
    public void onResponseReceived(String conversationId, String messageId,
                                   Response response) {

        if (conversationCallback != null && handler != null) {

            // Carries one bot activity already mapped to a Response; a socket frame with several
            // activities produces one post per activity.
            handler.post(() -> notifyConversationResponse(conversationId, messageId, response));
        }
    }

    private void notifyConversationResponse(String conversationId, String messageId,
                                            Response response) {

        conversationCallback.onResponse(conversationId, messageId, response);
    }
}
