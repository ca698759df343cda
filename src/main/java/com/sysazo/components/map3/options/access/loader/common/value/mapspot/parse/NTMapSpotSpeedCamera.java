/*
 * Speed-camera detail of a spot: camera type, angle, direction, road name, road ruby, road type,
 * maximum speed and kilopost. The string fields stay null when their keys are absent from the
 * JSON.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotSpeedCamera implements Serializable {

    @SerializedName(value = "type")
    private String mType;

    /**
     * A primitive int, so a missing angle reads as 0 and cannot be told apart from a real angle of
     * 0.
     */
    @SerializedName(value = "angle")
    private int mAngle;

    @SerializedName(value = "direction")
    private String mDirection;

    @SerializedName(value = "road_name")
    private String mRoadName;

    @SerializedName(value = "road_ruby")
    private String mRoadRuby;

    @SerializedName(value = "road_type")
    private String mRoadType;

    /**
     * Also a primitive int, so a missing maximum speed and a value of 0 look the same to callers
     * of getMaxSpeed.
     */
    @SerializedName(value = "max_speed")
    private int mMaxSpeed;

    @SerializedName(value = "kilopost")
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
