/*
 * Map layer that holds a scroll cursor and drives it on each frame: drawLayer puts it at the
 * camera's center pixel, hands it the stored location and draws it, and handleTouch forwards
 * touches to it. load, drawLayer and handleTouch are synchronized on the layer, so they never run
 * at the same time for one instance. A cursor held in oldCursor has its textures deleted on the
 * next draw, where a GL object is available.
 */
package com.sysazo.components.map3.render.layer.scroll;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL11;

public class NTScrollCursorLayer extends NTMapLayer {

    private NTScrollCursor cursor;
    private NTScrollCursor oldCursor;

    private Context context;
    private NTGLHandler glHandler;

    /**
     * Starts as EMPTY_LOCATION, so the cursor draws neither bar nor label until setLocation gives
     * a target.
     */
    private NTGeoLocation location = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);

    /**
     * コンストラクタ.
     * 
     * @param context コンテキスト
     * @param glHandler グラフィッククラスアクセスオブジェクト
     */
    public NTScrollCursorLayer(Context context, NTGLHandler glHandler, INTMapEnvironment env) {
        super(env);
        this.context = context;
        this.glHandler = glHandler;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Requests a redraw so the new enabled state is shown without waiting for another trigger.
        super.requestRedraw();
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#load()
     */
    @Override
    public synchronized void load() {
        if (cursor != null) {
            cursor.reset();
        }
        if (oldCursor != null) {
            cursor.reset();
        }
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#prepare(javax.microedition.khronos.opengles.GL11)
     */
    @Override
    public void prepare(GL11 gl) {
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#unload()
     */
    @Override
    public void unload() {
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#drawLayer(javax.microedition.khronos.opengles.GL11, com.sysazo.components.map3.render.INTMapEnvironment)
     */
    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment env) {
        // A replaced cursor's textures are freed here because this is where a GL object is at
        // hand; the reference is then dropped.
        if (oldCursor != null) {
            oldCursor.deleteTextures(gl);
            oldCursor = null;
        }
        if (cursor == null) {
            return;
        }

        NTMapGLCamera camera = env.getMapGLCamera();

        // Perspective is set before drawing and again after, since cursor.draw switches to the 2D
        // ortho projection partway through.
        camera.setProjectionPerspective();
        cursor.setCenterPixel(camera.getCenterPixelX(), camera.getCenterPixelY());
        cursor.setLocation(location);
        cursor.draw(gl, env);
        camera.setProjectionPerspective();
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#handleTouch(com.sysazo.components.map3.render.internal.NTTouchEvent)
     */
    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        if (cursor == null) {
            return false;
        }
        return cursor.onTouchEvent(event);
    }

    public void setLocation(NTGeoLocation location) {
        // Updates the held location object in place; drawLayer passes it to the cursor on the next
        // frame.
        this.location.set(location);
    }

}
