/*
 * Gson target for conversation start and resume responses. Only conversationId and streamUrl have
 * getters, and expires_in parses as 0 when absent.
 */
package jp.co.sysazo.cogbot.bot.directline.entity;

import com.google.gson.annotations.SerializedName;

public class Conversation {
    @SerializedName("conversationId")
    private String conversationId;

    @SerializedName("token")
    private String token;

    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("streamUrl")
    private String streamUrl;

    @SerializedName("referenceGrammarId")
    private String referenceGrammarId;

    public String getConversationId() {
        return conversationId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
