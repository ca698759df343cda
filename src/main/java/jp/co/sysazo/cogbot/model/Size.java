package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

/**
 * One level (large, middle or small) of a spot category.
 */
public class Size {
    @SerializedName("code")
    private Integer code;

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private Integer order;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }
}
