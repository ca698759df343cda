/*
 * Immutable value of road type, detail road type and jam type, created through the fluent Builder
 * returned by builder(). equals() and hashCode() use only the road type and the jam type. Two
 * instances that differ only in detail road type are therefore equal and share a hash.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficDetailRoadType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;

public class NTTrafficFineData {

    private NTTrafficRoadType mRoadType;
    private NTTrafficDetailRoadType mDetailRoadType;
    private NTTrafficCongestionType mJamType;

    /**
     * Settings that are not made stay null. Each build() call snapshots the current values into a
     * new instance.
     */
    public static final class Builder {
        private NTTrafficRoadType mRoadType = null;
        private NTTrafficDetailRoadType mDetailRoadType;
        private NTTrafficCongestionType mJamType = null;

        public Builder roadType(NTTrafficRoadType roadType) {
            mRoadType = roadType;
            return this;
        }

        public Builder detailRoadType(NTTrafficDetailRoadType detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder jamType(NTTrafficCongestionType jamType) {
            mJamType = jamType;
            return this;
        }

        public NTTrafficFineData build() {
            return new NTTrafficFineData(this);
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private NTTrafficFineData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mJamType = builder.mJamType;
    }

    public NTTrafficRoadType getRoadType() {
        return mRoadType;
    }

    public NTTrafficDetailRoadType getDetailRoadType() {
        return mDetailRoadType;
    }

    public NTTrafficCongestionType getJamType() {
        return mJamType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NTTrafficFineData)) {
            return false;
        }
        NTTrafficFineData another = (NTTrafficFineData) obj;
        // Compared by reference, so two null road types match.
        if (mRoadType != another.mRoadType) {
            return false;
        }
        // Compared by reference, so two null jam types match.
        return mJamType == another.mJamType;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals(), so equal instances hash equally. A null
        // contributes 0; for example, a null road type yields 31 × 0 + the jam type's hash, which
        // is just the jam type's hash.
        int result = mRoadType != null ? mRoadType.hashCode() : 0;
        return 31 * result + (mJamType != null ? mJamType.hashCode() : 0);
    }

    public static Builder builder() {
        return new Builder();
    }

}
