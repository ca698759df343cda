/*
 * Wraps one native polyline of integer coordinates and keeps a Java-side bounding rectangle for
 * it. A segment either creates its own native instance or adopts an existing native pointer.
 * Locations are loaded by setLocationList or setLocationIntegerList; each clears the native
 * points, adds the new ones, then reads the bounding box back into mGeoRect. Rendering, range
 * touch tests and the reduction, tolerance and zoom settings are forwarded to the native instance
 * through its handle, and destroy releases that handle.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.List;

public class NTNvLocationSegment {

    static {
        // NativeRenderライブラリ読み込み
        System.loadLibrary("NvShared");
        // The libraries are loaded in this order when the class is initialized, so they are
        // present before any native method below runs.
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkAddLocation(long instance, int x, int y);

    private static native boolean ndkClearLocation(long instance);

    private static native boolean ndkSetManhattanReduction(long instance, float reductionDegree);

    private static native float ndkGetManhattanReduction(long instance);

    private static native boolean ndkSetTolerance(long instance, int tolerance);

    private static native int ndkGetTolerance(long instance);

    private static native boolean ndkSetReductZoomLevel(long instance, float zoomLevel);

    private static native float ndkGetReductZoomLevel(long instance);

    private static native boolean ndkRender(long instance, long camera, long painter);

    private static native boolean ndkTouch(long instance, final int minx, final int miny, final int maxx, final int maxy);

    private static native boolean ndkGetBoundingBox(long instance, Point minPoint, Point maxPoint);

    // 変数.
    private long mInstance;
    /**
     * Holds the bounds of the current points and is refreshed only after a full list load.
     * clearLocation alone does not refresh it, and the pointer-adopting constructor leaves it null
     * until a list is loaded.
     */
    private NTGeoRect mGeoRect;

    // コンストラクタ
    public NTNvLocationSegment() {
        mInstance = ndkCreate();
        mGeoRect = new NTGeoRect();
    }

    /**
     * Adopts an existing native segment handle instead of calling ndkCreate. destroy on this
     * wrapper still passes that handle to ndkDestroy.
     */
    public NTNvLocationSegment(long nvLocationSegmentPtr) {
        mInstance = nvLocationSegmentPtr;
    }

    /**
     * After destroy the handle is 0, so any later call on this object hands 0 to the native side.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    public void render(NTNvCamera camera, INTNvGLStrokePainter painter) {
        if (null == camera || null == painter) {
            return;
        }
        ndkRender(mInstance, camera.getNative(), painter.getNative());
    }

    /**
     * Each inner list holds x at index 0 and y at index 1. For [500, 300], addLocation(300, 500)
     * is called, which swaps the values back into ndkAddLocation(instance, 500, 300). This matches
     * the longitude-then-latitude order of addLocation(NTGeoLocation).
     */
    public void setLocationIntegerList(List<List<Integer>> list) {
        clearLocation();
        for (List<Integer> location : list) {
            addLocation(location.get(1), location.get(0));
        }
        mGeoRect = getBoundingBox();
    }

    private void addLocation(int lat, int lon) {
        ndkAddLocation(mInstance, lon, lat);
    }

    public void setLocationList(List<NTGeoLocation> list) {
        clearLocation();
        for (NTGeoLocation location : list) {
            addLocation(location);
        }
        mGeoRect = getBoundingBox();
    }

    /**
     * Null entries in the list are skipped rather than added, so they do not affect the bounds.
     */
    private void addLocation(NTGeoLocation location) {
        if (null == location) {
            return;
        }
        ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * The new rectangle's own min and max location objects are passed as the output Point
     * arguments of ndkGetBoundingBox.
     */
    private NTGeoRect getBoundingBox() {
        NTGeoRect geoRect = new NTGeoRect();
        ndkGetBoundingBox(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    public void clearLocation() {
        ndkClearLocation(mInstance);
    }

    public void setManhattanReduction(float manhattanReduction) {
        ndkSetManhattanReduction(mInstance, manhattanReduction);
    }

    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    public void setTolerance(int tolerance) {
        ndkSetTolerance(mInstance, tolerance);
    }

    public int getTolerance() {
        return ndkGetTolerance(mInstance);
    }

    public void setReductZoomLevel(float zoomLevel) {
        ndkSetReductZoomLevel(mInstance, zoomLevel);
    }

    public float getReductZoomLevel() {
        return ndkGetReductZoomLevel(mInstance);
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    /**
     * Tests against the cached Java rectangle only, so it reflects the points as of the last list
     * load and makes no native call.
     */
    public boolean isInGeoRect(NTGeoRect rect) {
        return mGeoRect.intersects(rect);
    }

    /**
     * Unlike isInGeoRect, this asks the native segment itself, passing the range corners with
     * longitude as x and latitude as y. A null range returns false without a native call.
     */
    public boolean intersects(NTLocationRange range) {
        if (null == range) {
            return false;
        }
        NTGeoLocation minLoc = range.getMinLocation();
        NTGeoLocation maxLoc = range.getMaxLocation();
        return ndkTouch(mInstance, minLoc.getLongitudeMillSec(), minLoc.getLatitudeMillSec(), maxLoc.getLongitudeMillSec(), maxLoc.getLatitudeMillSec());
    }
}
