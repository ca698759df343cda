/*
 * Holds the large, middle and small Size values that Gson reads from a category object. A key
 * missing from the JSON leaves its getter returning null.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("large")
    private Size large;
    @SerializedName("middle")
    private Size middle;
    @SerializedName("small")
    private Size small;

    public Size getLarge() {
        return large;
    }

    public Size getMiddle() {
        return middle;
    }

    public Size getSmall() {
        return small;
    }
}
