/*
 * App-facing callback receiving sent-activity ids and bot replies mapped to Response.
 */
package jp.co.sysazo.cogbot;

import jp.co.sysazo.cogbot.model.Response;

public interface ConversationCallback {

    void onMessage(String conversationId, String messageId);

    void onResponse(String conversationId, String messageId, Response response);

}
