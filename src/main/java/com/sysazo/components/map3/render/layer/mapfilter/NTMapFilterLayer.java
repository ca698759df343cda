/*
 * Fills part of the map view with one flat RGBA colour each frame, drawn in 2D projection from the
 * sky rectangle's bottom edge down to the client height across the full width. The four colour
 * channels are shared state guarded by the layer's monitor. reset sets every channel to -1, and a
 * -1 in any channel makes drawLayer draw nothing. Loading, preparing, unloading and touch handling
 * do nothing.
 */
package com.sysazo.components.map3.render.layer.mapfilter;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地図の上に表示するフィルター描画レイヤー
 */
public class NTMapFilterLayer extends NTMapLayer {

    private Context mContext;

    private float mRed;
    private float mGreen;
    private float mBlue;
    private float mAlpha;

    public NTMapFilterLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        mContext = context;
        reset();
    }

    @Override
    public synchronized void load() {
        // Nothing to do.
    }

    @Override
    public void prepare(GL11 gl) {
        // Nothing to do.
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // -1 is the "no filter" marker written by reset; because every channel is checked, a
        // single cleared channel is enough to skip drawing.
        if (mRed == -1 || mGreen == -1 || mBlue == -1 || mAlpha == -1) {
            return;
        }
        NTMapGLCamera camera = environment.getMapGLCamera();
        // Switching to 2D projection makes the sky rectangle and client size usable directly as
        // vertex coordinates.
        camera.setProjectionOrtho2D();
        drawRect(gl, 0, camera.getSkyRect().bottom, camera.getClientWidth(), camera.getClientHeight());
    }

    private void drawRect(GL11 gl, float left, float top, float right, float bottom) {
        gl.glColor4f(mRed, mGreen, mBlue, mAlpha);
        // The vertex order suits a triangle strip: (left,top),(right,top),(left,bottom) and then
        // (right,top),(left,bottom),(right,bottom) form the two triangles that cover the
        // rectangle.
        float[] vertices = new float[]{
                left, top,
                right, top,
                left, bottom,
                right, bottom,
        };
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, NTGLUtil.toFloatBuffer(vertices));
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    public void unload() {
        // Nothing to do.
    }

    public synchronized void reset() {
        mRed = -1;
        mGreen = -1;
        mBlue = -1;
        mAlpha = -1;
    }
}
