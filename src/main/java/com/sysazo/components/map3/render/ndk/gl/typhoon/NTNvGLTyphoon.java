/*
 * Holds a native typhoon figure that is built around a center location and fed with a swept path,
 * storm and gale areas, and forecasts before rendering. Coordinates are integer millisecond
 * longitude and latitude. They come either from NTGeoLocation objects or from integer lists
 * ordered longitude first. Every public method forwards to the native object through the handle
 * created in the constructor. getBoundingRect has the native side fill the corners of a new
 * NTGeoRect, and destroy frees the native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.List;

public class NTNvGLTyphoon {
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * Native handle exposed through getNative; it becomes 0 after destroy.
     */
    private long mInstance = 0;

    public NTNvGLTyphoon(NTGeoLocation center) {
        mInstance = ndkCreate(center.getLongitudeMillSec(), center.getLatitudeMillSec());
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }


    public void render(NTNvGLCamera cameraObject) {
        // A null camera skips the render instead of failing.
        if (cameraObject == null) return;
        ndkRender(mInstance, cameraObject.getNative());
    }

    /**
     * The parameters are latitude first, but the native call takes longitude first, so the order
     * is swapped here.
     */
    public void addSweptPath(int latitude, int longitude) {
        ndkAddSweptPath(mInstance, longitude, latitude);
    }

    public void setSweptPathIntegerList(List<List<Integer>> locationList) {
        if (locationList == null || locationList.isEmpty()) {
            return;
        }
        // Each inner list must hold at least two values, with longitude at index 0 and latitude at
        // index 1. For example, [500000, 120000] adds longitude 500000 and latitude 120000 as one
        // path point, appended after any points already added.
        for (List<Integer> item : locationList) {
            int latitude = item.get(1);
            int longitude = item.get(0);
            addSweptPath(latitude, longitude);
        }
    }

    public void addSweptPath(NTGeoLocation location) {
        if (location == null) return;
        addSweptPath(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    public void setSweptPathLocationList(List<NTGeoLocation> locationList) {
        if (locationList == null || locationList.isEmpty()) {
            return;
        }
        for (NTGeoLocation item : locationList) {
            addSweptPath(item);
        }
    }

    public void setStormArea(NTGeoLocation location, int degree) {
        if (location == null) return;
        ndkSetStormArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), degree);
    }

    public void setStormArea(List<Integer> location, int degree) {
        // Lists shorter than two values are ignored, and any values after the first two are not
        // read.
        if (location == null || location.size() < 2) {
            return;
        }
        int longitude = location.get(0);
        int latitude = location.get(1);
        ndkSetStormArea(mInstance, longitude, latitude, degree);
    }

    public void setGaleArea(NTGeoLocation location, int degree) {
        if (location == null) return;
        ndkSetGaleArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), degree);
    }

    public void setGaleArea(List<Integer> location, int degree) {
        // Follows the same two-value rule as the storm area: index 0 is longitude and index 1 is
        // latitude.
        if (location == null || location.size() < 2) {
            return;
        }
        int longitude = location.get(0);
        int latitude = location.get(1);
        ndkSetGaleArea(mInstance, longitude, latitude, degree);
    }

    public void addForecast(NTNvTyphoonForecast forecast) {
        if (forecast == null) return;
        // Only the forecast's native handle is passed on; a null forecast sends nothing.
        ndkAddForecast(mInstance, forecast.getNative());
    }

    public void setLineWidth(float lineWidth) {
        ndkSetLineWidth(mInstance, lineWidth);
    }

    public NTGeoRect getBoundingRect() {
        // The native call writes the minimum and maximum corners straight into the rect's two
        // location fields, which it receives as Point objects.
        NTGeoRect rect = new NTGeoRect();
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    private static native long ndkCreate(int longitude, int latitude);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkRender(long instance, long cameraObject);

    private static native boolean ndkAddForecast(long instance, long forecast);

    private static native boolean ndkAddSweptPath(long instance, int longitude, int latitude);

    private static native boolean ndkSetStormArea(long instance, int longitude, int latitude, int degree);

    private static native boolean ndkSetGaleArea(long instance, int longitude, int latitude, int degree);

    private static native boolean ndkSetLineWidth(long instance, float width);

    private static native boolean ndkSetSweptPathColor(long instance, int color);

    private static native boolean ndkSetStormColor(long instance, int color, int fillColor);

    private static native boolean ndkSetGaleColor(long instance, int color, int fillColor);

    private static native boolean ndkSetCenterColor(long instance, int color, int fillColor);

    private static native boolean ndkGetBoundingRect(long instance, Point min, Point max);
}
