/*
 * Gson model of one forecast point, bound to JSON keys through @SerializedName and returned
 * unchanged by its getters. Unlike the current data, it has a center circle and a storm circle but
 * no gale fields or class strings.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonForecastData {

    /**
     * This is the offset in hours from the last observation to this forecast. As an int, it reads
     * 0 when the key is absent.
     */
    @SerializedName(value = "in_hours")
    private int mInHours;

    @SerializedName(value = "date")
    private String mDate;

    @SerializedName(value = "location")
    private String mLocation;

    @SerializedName(value = "direction")
    private String mDirection;

    @SerializedName(value = "speed")
    private int mSpeed;

    /**
     * Gson takes the key from the annotation, so renaming this field does not change parsing.
     * Callers, however, depend on the getter's name getPuressure.
     */
    @SerializedName(value = "pressure")
    private int mPuressure;

    @SerializedName(value = "storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName(value = "max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName(value = "peak_wind_speed")
    private int mPeakWindSpeed;

    /**
     * The forecast center is a circle with its own radius, while the current data has a single
     * center list.
     */
    @SerializedName(value = "center_circle_coordinate")
    private List<Integer> mCenterCircleCoordinate;

    /**
     * Both radii are boxed Integer and are null when absent, so callers must check them before
     * doing arithmetic.
     */
    @SerializedName(value = "center_circle_radius")
    private Integer mCenterCircleRadius;

    @SerializedName(value = "storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    @SerializedName(value = "storm_circle_radius")
    private Integer mStormCircleRadius;

    /**
     * 最終観測日時から何時間後の予報か　を取得.
     *
     * @return 最終観測日時から何時間後の予報か
     */
    public int getInHours() {
        return mInHours;
    }

    /**
     * 予測日時を取得.
     *
     * @return 予測日時
     */
    public String getDate() {
        return mDate;
    }

    /**
     * 予測位置を取得.
     *
     * @return 予測位置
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
     * 中心気圧を取得.
     *
     * @return 中心気圧
     */
    public int getPuressure() {
        return mPuressure;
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
     * 最大風速を取得.
     *
     * @return 最大風速
     */
    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    /**
     * 最大瞬間風速を取得.
     *
     * @return 最大瞬間風速
     */
    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    /**
     * 台風の中心位置を取得.
     *
     * @return 台風の中心位置
     */
    public List<Integer> getCenterCircleCoordinate() {
        return mCenterCircleCoordinate;
    }

    /**
     * 中心円の半径を取得.
     *
     * @return 中心円の半径
     */
    public Integer getCenterCircleRadius() {
        return mCenterCircleRadius;
    }

    /**
     * 暴風域の中心位置を取得.
     *
     * @return 暴風域の中心位置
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
}
