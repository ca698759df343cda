package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotSpeedCamera implements Serializable {

    @SerializedName(a = "type")
    private String mType;

    /**
     * The angle and the maximum speed read 0 when absent. The string fields read null.
     */
    @SerializedName(a = "angle")
    private int mAngle;

    @SerializedName(a = "direction")
    private String mDirection;

    @SerializedName(a = "road_name")
    private String mRoadName;

    @SerializedName(a = "road_ruby")
    private String mRoadRuby;

    @SerializedName(a = "road_type")
    private String mRoadType;

    @SerializedName(a = "max_speed")
    private int mMaxSpeed;

    @SerializedName(a = "kilopost")
    private String mKilopost;

    public String getType() {
        return mType;
    }

    public int getAngle() {
        return mAngle;
    }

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

    public String getKilopost() {
        return mKilopost;
    }
}
