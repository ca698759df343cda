/*
 * Package-private callback set through which the data layer reports initialization, conversation,
 * message and response events to the public entry class.
 */
package jp.co.sysazo.cogbot;

import jp.co.sysazo.cogbot.model.Response;

interface BotResultSubscriber {

    void onInitialized();

    void onConversationStarted(String conversationId);

    void onMessageReceived(String conversationId, String messageId);

    void onResponseReceived(String conversationId, String messageId, Response response);

    void onInitFailed();

    void onConversationError(String conversationId);

}
