/*
 * Rectangular range of latitude and longitude, kept as the integer MillSec values of
 * NTGeoLocation. It tests containment and clamps a location into the box. All four bounds are
 * inclusive. The constructor copies the values from min and max, so later changes to those objects
 * do not affect the range. It does not check that min is below max.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 位置範囲を示す情報です。<br>
 *
 */
public class NTLocationRange {

    private final int minLatitudeMillSec;
    private final int maxLatitudeMillSec;
    private final int minLongitudeMillSec;
    private final int maxLongitudeMillSec;

    public NTLocationRange(NTGeoLocation min, NTGeoLocation max) {
        this.minLatitudeMillSec = min.getLatitudeMillSec();
        this.maxLatitudeMillSec = max.getLatitudeMillSec();
        this.minLongitudeMillSec = min.getLongitudeMillSec();
        this.maxLongitudeMillSec = max.getLongitudeMillSec();
    }

    /**
     * 位置範囲に含まれるか判定します。<br>
     */
    public boolean contains(NTGeoLocation location) {
        int latitudeMilliSec = location.getLatitudeMillSec();
        int longitudeMilliSec = location.getLongitudeMillSec();
        return minLatitudeMillSec <= latitudeMilliSec
                && maxLatitudeMillSec >= latitudeMilliSec
                && minLongitudeMillSec <= longitudeMilliSec
                && maxLongitudeMillSec >= longitudeMilliSec;
    }

    /**
     * 位置範囲に収まるように位置情報を修正します。<br>
     */
    public NTGeoLocation clamp(NTGeoLocation location) {
        int latitudeMilliSec = location.getLatitudeMillSec();
        int longitudeMilliSec = location.getLongitudeMillSec();

        // Each axis is clamped on its own; with a latitude range of 100 to 200, 50 becomes 100 and
        // 250 becomes 200. If min exceeds max, the second check wins and the result is max.
        if (latitudeMilliSec < minLatitudeMillSec) {
            latitudeMilliSec = minLatitudeMillSec;
        }
        if (latitudeMilliSec > maxLatitudeMillSec) {
            latitudeMilliSec = maxLatitudeMillSec;
        }

        if (longitudeMilliSec < minLongitudeMillSec) {
            longitudeMilliSec = minLongitudeMillSec;
        }
        if (longitudeMilliSec > maxLongitudeMillSec) {
            longitudeMilliSec = maxLongitudeMillSec;
        }

        // Always returns a new object, even when the input was already inside the range.
        return new NTGeoLocation(latitudeMilliSec, longitudeMilliSec);
    }

    /**
     * Builds a fresh object on each call, so callers may change it without affecting the range.
     */
    public NTGeoLocation getMinLocation() {
        return new NTGeoLocation(minLatitudeMillSec, minLongitudeMillSec);
    }

    public NTGeoLocation getMaxLocation() {
        return new NTGeoLocation(maxLatitudeMillSec, maxLongitudeMillSec);
    }

}
