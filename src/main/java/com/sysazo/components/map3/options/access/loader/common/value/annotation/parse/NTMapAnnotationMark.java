/*
 * Holds one mark entry of annotation JSON, read by Gson through the @SerializedName keys. It
 * shares the INTMapAnnotationData getters with the other kinds. A mark has an appearance but no
 * angle, so getAngle and the getters below it return constant 0, null or false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * マークデータパーサークラス。
 */
public class NTMapAnnotationMark implements INTMapAnnotationData {

    /**
     * When the JSON lacks this key, getAppearance returns null, so callers should check for null
     * before using it.
     */
    @SerializedName(value = "appearance")
    private String mAppearance;

    @SerializedName(value = "lat")
    private int mLat;

    @SerializedName(value = "lon")
    private int mLon;

    @SerializedName(value = "ntjCode")
    private long mNtjCode;

    @SerializedName(value = "priority")
    private int mPriority;

    @SerializedName(value = "type")
    private String mType;

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public long getNtjCode() {
        return mNtjCode;
    }

    @Override
    public int getLat() {
        return mLat;
    }

    @Override
    public int getLon() {
        return mLon;
    }

    @Override
    public String getAppearance() {
        return mAppearance;
    }

    @Override
    public int getAngle() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getNodeId() {
        return null;
    }

    @Override
    public boolean isHorizon() {
        return false;
    }

    @Override
    public boolean isTown() {
        return false;
    }
}
