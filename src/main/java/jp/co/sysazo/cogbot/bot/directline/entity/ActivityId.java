/*
 * Gson target for responses that carry just the id of a posted activity.
 */
package jp.co.sysazo.cogbot.bot.directline.entity;

import com.google.gson.annotations.SerializedName;

public class ActivityId {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
