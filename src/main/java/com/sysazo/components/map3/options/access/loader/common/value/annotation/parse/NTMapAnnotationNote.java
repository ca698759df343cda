/*
 * Holds one note entry and is the only annotation kind here that fills every INTMapAnnotationData
 * member from JSON. Two inputs are normalized on read: type becomes an empty string when absent,
 * and the two integer flags become booleans. Instances come from Gson as elements of a note
 * group's list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * ノートデータパーサークラス。
 */
public class NTMapAnnotationNote implements INTMapAnnotationData {

    @SerializedName(value = "angle")
    private int mAngle;

    @SerializedName(value = "appearance")
    private String mAppearance;

    @SerializedName(value = "height")
    private int mHeight;

    /**
     * Stored as an int from JSON and converted by isHorizon, so only the value 1 counts as true;
     * 0, 2 or a missing key all read as false.
     */
    @SerializedName(value = "isHorizon")
    private int mIsHorizon;

    @SerializedName(value = "isTown")
    private int mIsTown;

    @SerializedName(value = "lat")
    private int mLat;

    @SerializedName(value = "lon")
    private int mLon;

    @SerializedName(value = "node_id")
    private String mNodeId;

    @SerializedName(value = "ntjCode")
    private long mNtjCode;

    @SerializedName(value = "priority")
    private int mPriority;

    @SerializedName(value = "type")
    private String mType;

    @Override
    public String getType() {
        // Unlike the decoration and mark types, this getter never returns null, so callers can
        // compare or switch on it without a null check.
        return (mType == null) ? "" : mType;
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

    @Override
    public boolean isHorizon() {
        return mIsHorizon == 1;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public String getAppearance() {
        return mAppearance;
    }

    @Override
    public String getNodeId() {
        return mNodeId;
    }

    @Override
    public boolean isTown() {
        // Follows the same rule as isHorizon: only an exact 1 means town, and a missing key leaves
        // 0, which gives false.
        return mIsTown == 1;
    }
}
