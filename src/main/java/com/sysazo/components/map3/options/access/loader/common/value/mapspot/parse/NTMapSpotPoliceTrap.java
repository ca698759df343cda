/*
 * Police-trap detail of a spot: direction, road name, road ruby, road type and maximum speed. The
 * strings stay null when their keys are absent, but max_speed is a primitive int that reads as 0,
 * so a limit of 0 cannot be told apart from a missing one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

public class NTMapSpotPoliceTrap {

    @SerializedName(value = "direction")
    private String mDirection;

    @SerializedName(value = "road_name")
    private String mRoadName;

    @SerializedName(value = "road_ruby")
    private String mRoadRuby;

    @SerializedName(value = "road_type")
    private String mRoadType;

    @SerializedName(value = "max_speed")
    private int mMaxSpeed;

    public String getDirection() {
        return mDirection;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getRoadRuby() {
        return mRoadRuby;
    }

    public String getRoadType() {
        return mRoadType;
    }

    public int getMaxSpeed() {
        return mMaxSpeed;
    }
}
