package jp.co.sysazo.cogbot.bot.directline.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the settings request: where the Direct Line service and the log sink are, and the
 * token both take.
 */
public class Setting {
    @SerializedName("serviceUrl")
    private String serviceUrl;

    @SerializedName("token")
    private String token;

    @SerializedName("logUrl")
    private String logUrl;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getToken() {
        return token;
    }

    public String getLogUrl() {
        return logUrl;
    }
}
