/*
 * Listener the bot provider calls with results of initialization, conversation setup, sends,
 * incoming bot activities and socket errors.
 */
package jp.co.sysazo.cogbot.bot;

import jp.co.sysazo.cogbot.model.Response;

public interface BotContract {

    void onInitialized();

    void onInitFailed();

    void onConversationStarted(String id);

    void onConversationFailed();

    void onSendFailed(String conversationId);

    void onMessageReceived(String conversationId, String messageId);

    void onResponseReceived(String conversationId, String messageId, Response response);

    void onConversationError(String conversationId);

    void onError(Throwable error);

}
