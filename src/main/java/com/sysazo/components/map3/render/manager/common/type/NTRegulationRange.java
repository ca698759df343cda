/*
 * Gson-bound start and end strings read from the "start" and "end" keys and kept unparsed. Either
 * one is null when its key is absent.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTRegulationRange {

    // 開始
    @SerializedName("start")
    private String mStart;

    // 終了
    @SerializedName("end")
    private String mEnd;


    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }

}
