/*
 * Base for polygon figures backed by a native polygon: fill color, line color and line width live
 * in fields and are pushed to the native polygon whenever one exists, then update asks the layer
 * to redraw. Rendering uses the map camera and does nothing while no native polygon is set, and
 * destroyGLPolygon releases it together with the bounding rectangle.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractPolygon extends NTAbstractFigure {

    private static final int DEFAUL_CENTER_COLOR = 0x40FF0040;

    private static final int DEFAUL_OUTSIDE_OLOR = 0xFFFF0040;

    protected NTNvGLPolygon mNvGlPolygon;

    protected int mColor = DEFAUL_CENTER_COLOR;
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    protected float mLineWidth = 0f;

    protected NTGeoRect mGeoRect;

    public NTAbstractPolygon(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
    }

    public synchronized void setColor(int color) {
        mColor = color;
        // The field is set even without a native polygon, so getColor still returns the new value;
        // the null check only skips the push to the native side.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(mColor);
        }
        update();
    }

    public int getColor() {
        return mColor;
    }

    public synchronized void setLineColor(int color) {
        mLineColor = color;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(mLineColor);
        }
        update();
    }

    public int getLineColor() {
        return mLineColor;
    }

    public synchronized void setLineWidth(float width) {
        mLineWidth = width;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(mLineWidth);
        }
        update();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    @Override
    void destroy() {
        destroyGLPolygon();
    }

    @Override
    boolean isInGeoRect(NTGeoRect geoRect) {
        // A polygon with no bounding rectangle, as after destroyGLPolygon, never counts as on
        // screen, so the layer skips it.
        if (mGeoRect == null) {
            return false;
        }

        return mGeoRect.intersects(geoRect);
    }

    @Override
    void dispose(GL11 gl) {

    }

    @Override
    synchronized void onRender(GL11 gl, INTMapEnvironment environment) {
        if (mNvGlPolygon == null) {
            return;
        }

        NTMapGLCamera glCamera = environment.getMapGLCamera();
        mNvGlPolygon.render(glCamera);
    }

    protected synchronized void destroyGLPolygon() {
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // Clearing the rectangle together with the polygon keeps isInGeoRect from reporting a
            // polygon that no longer exists.
            mGeoRect = null;
        }
    }

    @Override
    public void onUnload() {

    }
}
