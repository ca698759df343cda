/*
 * A latitude and longitude pair read from JSON, plus a coordinate unit that is set afterwards.
 * toGeoLocation converts the pair to NTGeoLocation according to that unit.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;

import java.io.Serializable;

public class NTMapSpotCoordinate implements Serializable {

    @SerializedName(value = "lat")
    private double mLat;

    @SerializedName(value = "lon")
    private double mLon;

    // この座標がなんで表されているかを表す値なので、シリアライズはしない
    /** 座標単位 {@link NTMapDataType.NTCoordUnit} */
    private NTMapDataType.NTCoordUnit mCoordUnit;

    /**
     * setCoordUnit must run first, because a switch on a null mCoordUnit throws. DEGREE passes the
     * doubles unchanged, while MILLI_SEC truncates each to int, so 128.9 becomes 128. Any other
     * unit leaves the result null.
     */
    public NTGeoLocation toGeoLocation() {
        NTGeoLocation location = null;
        switch (mCoordUnit) {
            case DEGREE:
                location = new NTGeoLocation(mLat, mLon);
                break;
            case MILLI_SEC:
                location = new NTGeoLocation((int) mLat, (int) mLon);
                break;
        }
        return location;
    }

    void setCoordUnit(NTMapDataType.NTCoordUnit coordUnit) {
        mCoordUnit = coordUnit;
    }
}
