/*
 * Holds the road, section and congestion values of one congestion feature's "properties" object,
 * as Gson fills them by their JSON key names; only getters are exposed. Keys missing from the JSON
 * leave the int fields at 0 and the string fields at null, so a stored 0 cannot be told apart from
 * an absent value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 渋滞情報propertyのクラス.<br>
 */
public class NTTrafficCongestionProperty {

    /** 道路種別 */
    @SerializedName(value = "road_type")
    private int mRoadType;

    /** 路線名 */
    @SerializedName(value = "road_name")
    private String mRoadName;

    /** 渋滞種別 */
    @SerializedName(value = "jam")
    private int mJamType;

    /** 区間開始地点 */
    @SerializedName(value = "from_name")
    private String mFromName;

    /** 区間終了地点 */
    @SerializedName(value = "to_name")
    private String mToName;

    /** 渋滞区間長(m) */
    @SerializedName(value = "length")
    private int mLength;

    /** 混雑度 */
    @SerializedName(value = "level")
    private int mLevel;

    /** 渋滞旅行時間(秒) */
    @SerializedName(value = "traveltime")
    private int mTravelTime;

    /**
     * 混雑度を取得する.<br>
     *
     * @return 常に0
     */
    public int getLevel() {
        return 0;
    }

    /**
     * 道路種別を取得する.<br>
     *
     * @return 道路種別
     */
    public int getRoadType() {
        return mRoadType;
    }

    /**
     * 路線名を取得する.<br>
     *
     * @return 路線名
     */
    public String getRoadName() {
        // Null when the "road_name" key is absent or holds JSON null; the same holds for the from
        // and to names below.
        return mRoadName;
    }

    /**
     * 渋滞種別.<br>
     *
     * @return 渋滞種別
     */
    public int getJamType() {
        return mJamType;
    }

    /**
     * 区間開始地点を取得する.<br>
     *
     * @return 区間開始地点
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 区間終了地点を取得する.<br>
     *
     * @return 区間終了地点
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 渋滞区間長(m)を取得する.<br>
     *
     * @return 渋滞区間長(m)
     */
    public int getLength() {
        // Passed through unconverted from the "length" key, as is travel time from "traveltime".
        return mLength;
    }

    /**
     * 渋滞旅行時間(秒)を取得する.<br>
     *
     * @return 渋滞旅行時間(秒)
     */
    public int getTravelTime() {
        return mTravelTime;
    }
}
