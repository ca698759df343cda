/*
 * Carries one traffic regulation entry: a location, a priority, regulation and road types, and
 * text fields for road name, section ends, cause, regulation and length. Instances are made only
 * through Builder, whose setters each return the builder for chaining. build copies the builder's
 * fields into a new object that offers getters only.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRegulationType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;

/**
 * 通行規制情報データ
 */
public class NTTrafficRegulationData {

    /**
     * There are no setters, so fields are fixed after build; the location object is kept by
     * reference.
     */
    private NTGeoLocation mLocation;
    private int mPriority;
    private NTTrafficRegulationType mRegulationType;
    private NTTrafficRoadType mRoadType;

    private String mRoadName;
    private String mFromName;
    private String mToName;
    private String mCause;
    private String mRegulation;
    private String mLength;

    /**
     * Reads the builder's fields by reference, so two objects built from one builder share the
     * same NTGeoLocation instance. Later builder calls do not affect objects already built.
     */
    private NTTrafficRegulationData(Builder builder) {
        mLocation = builder.mLocation;
        mPriority = builder.mPriority;
        mRegulationType = builder.mRegulationType;
        mRoadType = builder.mRoadType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mCause = builder.mCause;
        mRegulation = builder.mRegulation;
        mLength = builder.mLength;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public int getPriority() {
        return mPriority;
    }

    public NTTrafficRegulationType getRegulationType() {
        return mRegulationType;
    }

    public NTTrafficRoadType getRoadType() {
        return mRoadType;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getToName() {
        return mToName;
    }

    public String getCause() {
        return mCause;
    }

    public String getRegulation() {
        return mRegulation;
    }

    public String getLength() {
        return mLength;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Any field never set keeps its default: null for references and 0 for priority.
         */
        private NTGeoLocation mLocation = null;
        private int mPriority = 0;
        private NTTrafficRegulationType mRegulationType = null;
        private NTTrafficRoadType mRoadType;
        private String mRoadName;
        private String mFromName;
        private String mToName;
        private String mCause;
        private String mRegulation;
        private String mLength;

        public Builder location(NTGeoLocation val) {
            // Passes val through the NTGeoLocation constructor, so the builder holds its own
            // instance rather than the caller's.
            mLocation = new NTGeoLocation(val);
            return this;
        }

        public Builder priority(int val) {
            mPriority = val;
            return this;
        }

        public Builder regulationType(NTTrafficRegulationType val) {
            mRegulationType = val;
            return this;
        }

        public Builder roadType(NTTrafficRoadType val) {
            mRoadType = val;
            return this;
        }

        public Builder roadName(String val) {
            mRoadName = val;
            return this;
        }

        public Builder fromName(String val) {
            mFromName = val;
            return this;
        }

        public Builder toName(String val) {
            mToName = val;
            return this;
        }

        public Builder cause(String val) {
            mCause = val;
            return this;
        }

        public Builder regulation(String val) {
            mRegulation = val;
            return this;
        }

        public Builder length(String val) {
            mLength = val;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a new object with the builder's current
         * values.
         */
        public NTTrafficRegulationData build() {
            return new NTTrafficRegulationData(this);
        }
    }
}
