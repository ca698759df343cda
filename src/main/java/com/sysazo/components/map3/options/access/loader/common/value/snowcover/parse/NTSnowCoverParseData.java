/*
 * Gson target for snow cover data: an observed-time string and a list of observations, each a
 * coordinate pair with a cover value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTSnowCoverParseData {

    @SerializedName(value = "observed-time")
    private String mObservedTime;

    @SerializedName(value = "observations")
    private List<Observation> mObservationList;

    public String getObservedTime() {
        return mObservedTime;
    }

    public List<Observation> getObservationList() {
        return mObservationList;
    }

    /**
     * 積雪情報に関するクラスです.
     */
    public class Observation {

        @SerializedName(value = "coord")
        private List<Integer> mLocation;

        @SerializedName(value = "cover")
        private Integer mCover;

        /**
         * Builds a new location on each call, passing the second "coord" entry as the first
         * constructor argument and the first entry as the second. The list needs at least two
         * non-null entries.
         */
        public NTGeoLocation getLocation() {
            return new NTGeoLocation(mLocation.get(1), mLocation.get(0));
        }

        public Integer getCover() {
            return mCover;
        }
    }
}
