/*
 * Gson-mapped area with id, name, summary and order. Any missing key leaves its field null, and
 * order is a boxed Integer, so a missing order differs from 0.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

public class Area {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("summary")
    private String summary;

    @SerializedName("order")
    private Integer order;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getOrder() {
        return order;
    }
}
