/*
 * Wraps a native polygon handle, normally the one that NTNvGLPolygonBuilder.build returns. It
 * exposes fill colour, line colour, line width, bounding rectangle and rendering through static
 * native calls. Every public method except getNative is synchronized on the instance, so destroy
 * cannot run in the middle of render or a property call. After destroy the stored handle is 0.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTNvGLPolygon {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    /**
     * The handle is used as given; destroy later passes it to ndkDestroy and sets the field to 0.
     */
    public NTNvGLPolygon(long instance) {
        mInstance = instance;
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    public synchronized void render(NTNvGLCamera camera) {
        // A null camera makes render return without any native call.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, camera.getNative());
    }

    public synchronized void setColor(int color) {
        ndkSetColor(mInstance, color);
    }

    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    public synchronized void setLineColor(int color) {
        ndkSetLineColor(mInstance, color);
    }

    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    public synchronized void setLineWidth(float width) {
        ndkSetLineWidth(mInstance, width);
    }

    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    public synchronized NTGeoRect getGeoRect() {
        // Native code writes the corners into the rect's mMinLocation and mMaxLocation Point
        // fields, so each call fills a fresh NTGeoRect.
        NTGeoRect rect = new NTGeoRect();
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    private static native boolean ndkRender(long instance, long camera);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkSetColor(long instance, int color);

    private static native int ndkGetColor(long instance);

    private static native boolean ndkSetLineColor(long instance, int lineColor);

    private static native int ndkGetLineColor(long instance);

    private static native boolean ndkSetLineWidth(long instance, float lineWidth);

    private static native float ndkGetLineWidth(long instance);

    private static native boolean ndkGetBoundingRect(long instance, Point minPoint, Point maxPoint);
}
