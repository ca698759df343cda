/*
 * Sits between the public entry class and the bot provider: it creates the provider, registers
 * itself as listener, starts initialization in its constructor, forwards each command unchanged,
 * and relays provider events to the subscriber. Provider errors are only logged here.
 */
package jp.co.sysazo.cogbot;

import android.location.Location;
import android.util.Log;

import jp.co.sysazo.cogbot.bot.BotContract;
import jp.co.sysazo.cogbot.bot.BotProvider;
import jp.co.sysazo.cogbot.bot.directline.DirectLine;
import jp.co.sysazo.cogbot.model.Response;

class DataManager implements BotContract {

    private static final String TAG = "DataManager";

    private CogbotSettings settings;

    private BotProvider provider;

    /**
     * Receives the relayed events; the entry class passes itself here.
     */
    private BotResultSubscriber subscriber;

    DataManager(CogbotSettings settings, BotResultSubscriber subscriber) {

        this.settings = settings;
        this.subscriber = subscriber;

        // The provider is fixed to DirectLine; setting the listener before initialize means the
        // asynchronous settings result is not lost to the provider's null-listener check.
        provider = new DirectLine(this.settings);
        provider.setListener(this);

        provider.initialize();
    }

    void startConversation(String userId) {

        // Command methods assume initialization succeeded, because the provider's REST client
        // exists only after onInitialized.
        provider.startConversation(userId);
    }

    void restartConversation(String conversationId) {

        provider.restartConversation(conversationId);
    }

    void endConversation(String conversationId) {

        provider.endConversation(conversationId);
    }

    void sendMessage(String id, String text) {

        provider.sendMessage(id, text);
    }

    void sendImage(String id, String fileName, String filePath,
                   String text) {

        provider.sendImage(id, fileName, filePath, text);
    }

    void setLocation(Location location) {

        provider.setLocation(location);
    }

    void setCountry(String value) {

        provider.setCountry(value);
    }

    void setSex(String value) {

        provider.setSex(value);
    }

    void setAge(Integer value) {

        provider.setAge(value);
    }

    @Override
    public void onInitialized() {

        subscriber.onInitialized();
    }

    @Override
    public void onInitFailed() {

        subscriber.onInitFailed();
    }

    @Override
    public void onConversationStarted(String id) {

        subscriber.onConversationStarted(id);
    }

    @Override
    public void onConversationFailed() {
    }

    @Override
    public void onSendFailed(String conversationId) {
    }

    @Override
    public void onMessageReceived(String conversationId, String messageId) {

        // messageId here is the id the service assigned to an activity this client sent.
        subscriber.onMessageReceived(conversationId, messageId);
    }

    @Override
    public void onResponseReceived(String conversationId, String messageId,
                                   Response response) {

        subscriber.onResponseReceived(conversationId, messageId, response);
    }

    @Override
    public void onConversationError(String conversationId) {

        subscriber.onConversationError(conversationId);
    }

    @Override
    public void onError(Throwable error) {

        // Errors such as unparseable socket frames are logged as warnings and not passed to the
        // subscriber.
        Log.w(TAG, "onError: ", error);
    }

}
