/*
 * Holds the properties object of a city regulation feature, filled by Gson reflection from
 * snake_case JSON keys mapped through SerializedName. The class has no setters and no constructor
 * logic, so every value is exactly what the JSON supplied.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 市区規制情報プロパティ.
 *
 */
public class NTTrafficRegulationProperty {

    /**
     * 道路種別.
     */
    @SerializedName("road_type")
    private int mRoadType;

    /**
     * 道路名.
     */
    @SerializedName("road_name")
    private String mRoadName;

    /**
     * 規制開始地点.
     */
    @SerializedName("from_name")
    private String mFromName;

    /**
     * 規制終了地点.
     */
    @SerializedName("to_name")
    private String mToName;

    /**
     * 原因(通行障害など).
     */
    @SerializedName("cause")
    private String mCause;

    /**
     * 規制内容.
     */
    @SerializedName("regulation")
    private String mRegulation;

    /**
     * 規制延長.
     */
    @SerializedName("length")
    private String mLength;

    /**
     * 優先度.
     */
    @SerializedName("priority")
    private int mPriority;

    /**
     * 地図アイコン名.
     */
    @SerializedName("icon_name")
    private String mIconName;

    /**
     * 道路種別を取得する.
     * @return  道路種別.
     */
    public int getRoadType() {
        // Reads 0 when road_type is absent, because Gson leaves a missing int member at the Java
        // default.
        return mRoadType;
    }

    /**
     * 道路名を取得する.
     * @return  道路名.
     */
    public String getRoadName() {
        // Like the other string members, this is null when its JSON key is missing.
        return mRoadName;
    }

    /**
     * 規制開始地点を取得する.
     * @return  規制開始地点.
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 規制終了地点を取得する.
     * @return  規制終了地点.
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 原因(通行障害など)を取得する.
     * @return  原因(通行障害など).
     */
    public String getCause () {
        return mCause;
    }

    /**
     * 規制内容を取得する.
     * @return  規制内容.
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 規制延長を取得する.
     * @return  規制延長.
     */
    public String getLength() {
        // Kept as the raw JSON string; callers that need a number must parse it themselves.
        return mLength;
    }

    /**
     * 優先度を取得する.
     * @return  優先度.
     */
    public int getPriority() {
        // Like road type, this is 0 when the priority key is missing, which cannot be told apart
        // from an explicit 0.
        return mPriority;
    }

    /**
     * 地図アイコン名を取得する.
     * @return  地図アイコン名.
     */
    public String getIconName() {
        return mIconName;
    }

}
