/*
 * Holds the map location that a pinch zoom or rotation turns around. NTViewSettings makes one from
 * the fingers' midpoint.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * ズーム・回転の中心とするタッチ位置の情報です。<br>
 */
public class NTTouchCenterInfo {

    private final NTGeoLocation location;

    public NTTouchCenterInfo(NTGeoLocation location) {
        this.location = location;
    }

    public NTGeoLocation getLocation() {
        return location;
    }
}
