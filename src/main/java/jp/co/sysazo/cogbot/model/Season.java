/*
 * Gson-mapped season with start and end strings and the always_open flag. Any missing key leaves
 * its field null, so getAlwaysOpen can return null.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

public class Season {
    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    @SerializedName("always_open")
    private Boolean alwaysOpen;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Boolean getAlwaysOpen() {
        return alwaysOpen;
    }
}
