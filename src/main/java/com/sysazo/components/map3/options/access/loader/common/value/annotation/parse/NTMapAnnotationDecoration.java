/*
 * Holds one decoration entry of annotation JSON, bound by Gson through the @SerializedName keys on
 * its six private fields. Getters expose those fields through INTMapAnnotationData. Members that a
 * decoration does not carry return fixed defaults, so callers can read every annotation kind the
 * same way.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 装飾データパーサークラス。
 */
public class NTMapAnnotationDecoration implements INTMapAnnotationData {

    /**
     * No constructor or setter writes these fields, so a key absent from the JSON leaves its field
     * at the Java default of 0 or null.
     */
    @SerializedName(value = "angle")
    private int mAngle;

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
    public int getAngle() {
        return mAngle;
    }

    /**
     * Decoration JSON has no appearance, height, node id or flags, so this getter and the ones
     * below return null, 0 or false.
     */
    @Override
    public String getAppearance() {
        return null;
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
