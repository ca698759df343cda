/*
 * Abstract Java handle for a native route object; subclasses create that object with their own
 * ndkCreate and pass it to the constructor. It forwards painter registration, rendering, range
 * touch tests, reduction, visibility and priority to the native instance. It reads the first and
 * end locations and the bounding box back into fresh Java objects. Unlike the segment classes, its
 * native methods are instance methods, each called with the stored handle.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

public abstract class NTNvRoute {

    static {
        // NativeRenderライブラリ読み込み
        System.loadLibrary("NvShared");
        // This runs at class initialization, which comes before any subclass's static ndkCreate
        // can run, because a superclass is initialized before its subclasses.
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private native boolean ndkDestroy(long instance);

    private native boolean ndkAddPainter(long instance, long nvPainterBase);

    private native boolean ndkClearPainter(long instance);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkTouch(long instance, final int minx, final int miny, final int maxx, final int maxy);

    private native boolean ndkSetManhattanReduction(long instance, float reductionDegree);

    private native float ndkGetManhattanReduction(long instance);

    private native boolean ndkSetVisible(long instance, boolean visible);

    private native boolean ndkGetVisible(long instance);

    private native boolean ndkSetPriority(long instance, int priority);

    private native int ndkGetPriority(long instance);

    private native boolean ndkGetFirstLocation(long instance, Point location);

    private native boolean ndkGetEndLocation(long instance, Point location);

    private native boolean ndkGetBoundingBox(long instance, Point minPoint, Point maxPoint);

    // 変数.
    private long mInstance;

    /**
     * Takes the given handle as its own; destroy passes it to ndkDestroy and then zeroes it.
     */
    public NTNvRoute(long nvRouteNative) {
        mInstance = nvRouteNative;
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    /**
     * Null painters are ignored; otherwise the painter's native handle is registered with the
     * route.
     */
    public void addPainter(INTNvGLStrokePainter painter) {
        if (null == painter) {
            return;
        }
        ndkAddPainter(mInstance, painter.getNative());
    }

    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    /**
     * Requires a non-null camera, since its native handle is read directly.
     */
    public void render(NTNvCamera camera) {
        ndkRender(mInstance, camera.getNative());
    }

    /**
     * The range corners go to native with longitude as x and latitude as y; a null range returns
     * false.
     */
    public boolean touch(NTLocationRange range) {
        if (null == range) {
            return false;
        }
        NTGeoLocation minLoc = range.getMinLocation();
        NTGeoLocation maxLoc = range.getMaxLocation();
        return ndkTouch(mInstance, minLoc.getLongitudeMillSec(), minLoc.getLatitudeMillSec(), maxLoc.getLongitudeMillSec(), maxLoc.getLatitudeMillSec());
    }

    public void setManhattanReduction(float manhattanReduction) {
        ndkSetManhattanReduction(mInstance, manhattanReduction);
    }

    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    public void setVisible(boolean visible) {
        ndkSetVisible(mInstance, visible);
    }

    public boolean isVisible() {
        return ndkGetVisible(mInstance);
    }

    public void setPriority(int priority) {
        ndkSetPriority(mInstance, priority);
    }

    public int getPriority() {
        return ndkGetPriority(mInstance);
    }

    /**
     * A new NTGeoLocation is passed as the Point argument and returned whatever boolean the native
     * call gives back.
     */
    public NTGeoLocation getFirstLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetFirstLocation(mInstance, location);
        return location;
    }

    public NTGeoLocation getEndLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetEndLocation(mInstance, location);
        return location;
    }

    /**
     * The rectangle's own min and max objects serve as the output Points, as in
     * NTNvLocationSegment.
     */
    public NTGeoRect getBoundingBox() {
        NTGeoRect geoRect = new NTGeoRect();
        ndkGetBoundingBox(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    /**
     * -1 is the base value; NTNvRs6Route overrides this to return the RS6 data pointer its native
     * route holds.
     */
    public long getRs6RoutePointer() {
        return -1;
    }
}
