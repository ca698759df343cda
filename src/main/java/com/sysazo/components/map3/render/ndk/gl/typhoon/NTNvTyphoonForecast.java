/*
 * Holds a native forecast entry for a typhoon, which carries a center area and a storm area, each
 * set as a location plus a degree. The constructor creates the native object. The handle returned
 * by getNative is what NTNvGLTyphoon.addForecast passes to its own native object. destroy frees
 * the native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTNvTyphoonForecast {
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    private long mInstance = 0;

    public NTNvTyphoonForecast() {
        mInstance = ndkCreate();
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    public void setCenterArea(NTGeoLocation location, int degree) {
        // A null location sends nothing to the native object.
        if (location == null) return;
        ndkSetCenterArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), degree);
    }

    public void setCenterArea(List<Integer> location, int degree) {
        // Lists with fewer than two values are ignored. Index 0 is read as longitude and index 1
        // as latitude; any further values are not read.
        if (location == null || location.size() < 2) {
            return;
        }
        int longitude = location.get(0);
        int latitude = location.get(1);
        ndkSetCenterArea(mInstance, longitude, latitude, degree);
    }

    public void setStormArea(NTGeoLocation location, int degree) {
        if (location == null) return;
        ndkSetStormArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), degree);
    }

    public void setStormArea(List<Integer> location, int degree) {
        // Follows the same two-value rule as setCenterArea, so a one-element list leaves the storm
        // area untouched.
        if (location == null || location.size() < 2) {
            return;
        }
        int longitude = location.get(0);
        int latitude = location.get(1);
        ndkSetStormArea(mInstance, longitude, latitude, degree);
    }

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkSetCenterArea(long instance, int longitude, int latitude, int degree);

    private static native boolean ndkSetStormArea(long instance, int longitude, int latitude, int degree);
}
