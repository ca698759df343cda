/*
 * One page of activities from getActivities, together with its watermark; both are null when the
 * response omits their keys.
 */
package jp.co.sysazo.cogbot.bot.directline.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityRes {
    @SerializedName("activities")
    private List<Activity> activities;

    @SerializedName("watermark")
    private String watermark;

    public String getWatermark() {
        return watermark;
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
