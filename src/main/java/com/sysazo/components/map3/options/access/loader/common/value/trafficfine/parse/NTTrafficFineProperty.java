/*
 * Holds the road type read from a feature's "road_type" key; it stays 0 when that key is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 渋滞情報propertyクラス.<br>
 */
public class NTTrafficFineProperty {

    /** 道路種別 */
    @SerializedName(value = "road_type")
    private int mRoadType;

    /**
     * 道路種別を取得する.<br>
     *
     * @return 道路種別
     */
    public int getRoadType() {
        return mRoadType;
    }
}
