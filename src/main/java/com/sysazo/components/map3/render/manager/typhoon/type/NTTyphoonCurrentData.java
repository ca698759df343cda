/*
 * Holds a typhoon's current observation as Gson reads it from JSON, with each field bound to its
 * key through @SerializedName. Nothing is computed here: every getter returns its field exactly as
 * stored, and the list getters return the stored lists themselves.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonCurrentData {

    /**
     * The date stays as the raw JSON string and is never parsed here, so its format is whatever
     * the source sends.
     */
    @SerializedName(value = "date")
    private String mDate;

    /**
     * Primitive int fields such as this one stay 0 when the key is absent, so a missing value
     * reads the same as a real zero.
     */
    @SerializedName(value = "typhoon_class_id")
    private int mTyphoonClassId;

    @SerializedName(value = "typhoon_class")
    private String mTyphoonClass;

    @SerializedName(value = "area_class")
    private String mAreaClass;

    @SerializedName(value = "intensity_class")
    private String mIntensityClass;

    @SerializedName(value = "location")
    private String mLocation;

    @SerializedName(value = "direction")
    private String mDirection;

    @SerializedName(value = "speed")
    private int mSpeed;

    @SerializedName(value = "pressure")
    private int mPressure;

    @SerializedName(value = "storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName(value = "gale_wind_speed")
    private int mGaleWindSpeed;

    @SerializedName(value = "max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName(value = "peak_wind_speed")
    private int mPeakWindSpeed;

    /**
     * Coordinates arrive as a plain list of integers, and this class checks neither their count
     * nor their order, so readers must check the size before indexing.
     */
    @SerializedName(value = "center_coordinate")
    private List<Integer> mCenterCoordinate;

    @SerializedName(value = "storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * The radii are boxed Integer, so unlike the int fields they are null when the key is missing
     * or null in JSON; unboxing without a check throws.
     */
    @SerializedName(value = "storm_circle_radius")
    private Integer mStormCircleRadius;

    /**
     * The gale circle has its own center list, read separately from the storm circle center and
     * the typhoon center.
     */
    @SerializedName(value = "gale_circle_coordinate")
    private List<Integer> mGaleCircleCoordinate;

    @SerializedName(value = "gale_circle_radius")
    private Integer mGaleCircleRadius;

    /**
     * 日時を取得.
     *
     * @return 日時
     */
    public String getDate() {
        return mDate;
    }

    /**
     * 台風のタイプIDを取得.
     *
     * @return 台風のタイプID
     */
    public int getTyphoonClassId() {
        return mTyphoonClassId;
    }

    /**
     * 台風のタイプを取得.
     *
     * @return 台風のタイプ
     */
    public String getTyphoonClass() {
        return mTyphoonClass;
    }

    /**
     * 予報区分を取得.
     *
     * @return 予報区分
     */
    public String getAreaClass() {
        return mAreaClass;
    }

    /**
     * 強さを取得.
     *
     * @return 強さ
     */
    public String getIntensityClass() {
        return mIntensityClass;
    }

    /**
     * 位置を取得.
     *
     * @return 位置
     */
    public String getLocation() {
        return mLocation;
    }

    /**
     * 進行方向を取得.
     *
     * @return 進行方向
     */
    public String getDirection() {
        return mDirection;
    }

    /**
     * 速度を取得.
     *
     * @return 速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 気圧を取得.
     *
     * @return 気圧
     */
    public int getPressure() {
        return mPressure;
    }

    /**
     * 暴風域の風速を取得.
     *
     * @return 暴風域の風速
     */
    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }

    /**
     * 強風域風速を取得.
     *
     * @return 強風域風速
     */
    public int getGaleWindSpeed() {
        return mGaleWindSpeed;
    }

    /**
     * 最大風速を取得.
     *
     * @return 最大風速
     */
    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    /**
     * 最大瞬間風速を取得.
     */
    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    /**
     * 台風の中心位置を取得.
     *
     * @return 台風の中心位置
     */
    public List<Integer> getCenterCoordinate() {
        // Callers get the stored list itself, so any change they make shows up in this object.
        return mCenterCoordinate;
    }

    /**
     * 暴風域の中心位置を取得.
     *
     * @return 暴風域の中心
     */
    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    /**
     * 暴風域の半径を取得.
     *
     * @return 暴風域の半径
     */
    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }

    /**
     * 強風域の中心を取得.
     *
     * @return 強風域の中心
     */
    public List<Integer> getGaleCircleCoordinate() {
        return mGaleCircleCoordinate;
    }

    /**
     * 強風域の半径を取得.
     *
     * @return 強風域の半径
     */
    public Integer getGaleCircleRadius() {
        return mGaleCircleRadius;
    }
}
