/*
 * Holds an image's id, order and url as Gson reads them. id and order are primitive ints, so a
 * missing key reads as 0, not null.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("id")
    private int id;
    @SerializedName("order")
    private int order;
    @SerializedName("url")
    private String url;

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getUrl() {
        return url;
    }
}
