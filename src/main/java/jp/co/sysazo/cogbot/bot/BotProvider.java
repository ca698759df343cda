/*
 * Transport-neutral bot operations: register a listener and initialize first, then start
 * conversations, send text or images, and set user attributes attached to later activities.
 */
package jp.co.sysazo.cogbot.bot;

import android.location.Location;

public interface BotProvider {

    void initialize();

    void setListener(BotContract listener);

    void startConversation(String userId);

    void restartConversation(String conversationId);

    void endConversation(String conversationId);

    void sendMessage(String id, String text);

    void sendImage(String id, String fileName, String filePath,
                   String text);

    void setLocation(Location location);

    void setCountry(String country);

    void setSex(String sex);

    void setAge(Integer age);
}
