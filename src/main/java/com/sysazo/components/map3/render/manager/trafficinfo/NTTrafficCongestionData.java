/*
 * Immutable value describing one congestion stretch: road type, detail road type, road name, jam
 * type, from and to names, length and travel time. Instances come only from the fluent Builder
 * returned by builder(), whose build() copies the builder's current values through the private
 * constructor. equals() compares all eight fields, and hashCode() combines the same eight fields
 * with a multiplier of 31, so equal instances hash equally.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.text.TextUtils;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficDetailRoadType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;

/**
 * The fields are not final, but only the private constructor assigns them and no setters exist, so
 * values never change after build().
 */
public class NTTrafficCongestionData {

    private NTTrafficRoadType mRoadType;
    private NTTrafficDetailRoadType mDetailRoadType;
    private String mRoadName;
    private NTTrafficCongestionType mJamType;
    private String mFromName;
    private String mToName;
    private int mLength;
    private int mTravelTime;

    /**
     * Every setting is optional: unset reference fields stay null and the ints stay 0. build() can
     * be called more than once, and each call snapshots the builder's values at that moment into a
     * new instance.
     */
    public static final class Builder {
        /**
         * The explicit null is the same as the field default, so passing null to roadType()
         * matches not calling it.
         */
        private NTTrafficRoadType mRoadType = null;
        private NTTrafficDetailRoadType mDetailRoadType;
        private String mRoadName;
        private NTTrafficCongestionType mJamType = null;
        private String mFromName;
        private String mToName;
        private int mLength;
        private int mTravelTime;

        public Builder roadType(NTTrafficRoadType roadType) {
            mRoadType = roadType;
            return this;
        }

        public Builder detailRoadType(NTTrafficDetailRoadType detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder jamType(NTTrafficCongestionType jamType) {
            mJamType = jamType;
            return this;
        }

        public Builder fromName(String fromName) {
            mFromName = fromName;
            return this;
        }

        public Builder toName(String toName) {
            mToName = toName;
            return this;
        }

        public Builder length(int length) {
            mLength = length;
            return this;
        }

        public Builder travelTime(int travelTime) {
            mTravelTime = travelTime;
            return this;
        }

        public NTTrafficCongestionData build() {
            return new NTTrafficCongestionData(this);
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private NTTrafficCongestionData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mRoadName = builder.mRoadName;
        mJamType = builder.mJamType;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mLength = builder.mLength;
        mTravelTime = builder.mTravelTime;
    }

    public NTTrafficRoadType getRoadType() {
        return mRoadType;
    }

    public NTTrafficDetailRoadType getDetailRoadType() {
        return mDetailRoadType;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public NTTrafficCongestionType getJamType() {
        return mJamType;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getToName() {
        return mToName;
    }

    public int getLength() {
        return mLength;
    }

    public int getTravelTime() {
        return mTravelTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NTTrafficCongestionData)) {
            return false;
        }

        NTTrafficCongestionData another = (NTTrafficCongestionData) obj;
        // The three type fields are compared by reference, so two nulls match and a null never
        // matches a non-null value.
        if (mRoadType != another.mRoadType) {
            return false;
        }
        if (mDetailRoadType != another.mDetailRoadType) {
            return false;
        }
        if (mJamType != another.mJamType) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal and null versus text as different; otherwise
        // it compares contents, so distinct String objects holding the same text match.
        if (!TextUtils.equals(mRoadName, another.mRoadName)) {
            return false;
        }
        if (!TextUtils.equals(mFromName, another.mFromName)) {
            return false;
        }
        if (!TextUtils.equals(mToName, another.mToName)) {
            return false;
        }
        if (mLength != another.mLength) {
            return false;
        }
        return mTravelTime == another.mTravelTime;
    }

    @Override
    public int hashCode() {
        // Null fields add 0 to the hash. With every reference field null, length 5 and travel time
        // 60, the result stays 0 through the first six steps, becomes 31 × 0 + 5 = 5, then 31 × 5
        // + 60 = 215.
        int result = mRoadType != null ? mRoadType.hashCode() : 0;
        result = 31 * result + (mDetailRoadType != null ? mDetailRoadType.hashCode() : 0);
        result = 31 * result + (mRoadName != null ? mRoadName.hashCode() : 0);
        result = 31 * result + (mJamType != null ? mJamType.hashCode() : 0);
        result = 31 * result + (mFromName != null ? mFromName.hashCode() : 0);
        result = 31 * result + (mToName != null ? mToName.hashCode() : 0);
        result = 31 * result + mLength;
        return 31 * result + mTravelTime;
    }

    /**
     * Starts from a Builder with every field at its default.
     */
    public static Builder builder() {
        return new Builder();
    }

}
