/*
 * Builds a native polygon from an ordered run of geographic points. The constructor creates a
 * native builder and hands its handle to NTNvGLPolygonBuilder, and each added location is appended
 * on that handle until build or clearLocation.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTNvGLLinearPolygonBuilder extends NTNvGLPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLLinearPolygonBuilder() {
        super(ndkCreate());
    }

    public synchronized NTNvGLLinearPolygonBuilder addLinearLocationList(List<NTGeoLocation> locationList) {
        // A null list throws NullPointerException here, while null entries are skipped by
        // addLocation.
        for (NTGeoLocation location : locationList) {
            addLocation(location);
        }
        return this;
    }

    private synchronized void addLocation(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        // The values passed are those from getLongitudeMillSec and getLatitudeMillSec, in that
        // order.
        ndkAddLinearLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public synchronized void clearLocation() {
        ndkClearLinearLocations(getNative());
    }

    private static native long ndkCreate();

    private static native boolean ndkAddLinearLocation(long instance, int longitude, int latitude);

    private static native boolean ndkClearLinearLocations(long instance);

}
