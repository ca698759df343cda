/*
 * Base for native polygon builders. A subclass supplies the native builder handle to the
 * constructor, and callers set fill colour, line colour and line width through chainable setters.
 * build asks native code for a finished polygon and wraps it as NTNvGLPolygon. The getters and
 * getGeoRect read their values back from the native side, not from Java fields.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;

public abstract class NTNvGLPolygonBuilder {

    private long mInstance = 0;

    public NTNvGLPolygonBuilder(long instance) {
        mInstance = instance;
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    /**
     * Setters return this, so calls such as setColor(c).setLineColor(l).setLineWidth(w) can be
     * chained; the chain is typed NTNvGLPolygonBuilder, not the subclass.
     */
    public synchronized NTNvGLPolygonBuilder setColor(int color) {
        ndkSetColor(mInstance, color);
        return this;
    }

    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    public synchronized NTNvGLPolygonBuilder setLineColor(int lineColor) {
        ndkSetLineColor(mInstance, lineColor);
        return this;
    }

    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    public synchronized NTNvGLPolygonBuilder setLineWidth(float lineWidth) {
        ndkSetLineWidth(mInstance, lineWidth);
        return this;
    }

    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    public synchronized NTGeoRect getGeoRect() {
        NTGeoRect rect = new NTGeoRect();
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    public synchronized NTNvGLPolygon build() {
        // The returned polygon carries its own handle and its own destroy method, separate from
        // this builder; destroying one does not zero the other's field.
        long instance = ndkBuild(mInstance);
        return new NTNvGLPolygon(instance);
    }

    private static native long ndkBuild(long instance);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkSetColor(long instance, int color);

    private static native int ndkGetColor(long instance);

    private static native boolean ndkSetLineColor(long instance, int lineColor);

    private static native int ndkGetLineColor(long instance);

    private static native boolean ndkSetLineWidth(long instance, float lineWidth);

    private static native float ndkGetLineWidth(long instance);

    private static native boolean ndkGetBoundingRect(long instance, Point minPoint, Point maxPoint);

}
