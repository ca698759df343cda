/*
 * Draws rainfall data through a native renderer that takes screen density at construction and a
 * mesh loader through setMeshLoader. Each frame passes the camera to the renderer, and while the
 * renderer returns true the layer requests another redraw, so frames continue until the data has
 * loaded. The 3D, snow-edge and cache setters take the instance lock that drawLayer also holds.
 */
package com.sysazo.components.map3.render.layer.rainfall;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.rainfall.NTNvRainfallRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTRainfallLayer extends NTMapLayer {

    private NTNvRainfallRenderer renderer = new NTNvRainfallRenderer();

    public NTRainfallLayer(final Context context, final INTMapEnvironment environment) {
        super(environment);
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void unload() {
        renderer.destroy();
    }

    public void setMeshLoader(final NTNvHeapMeshLoader loader) {
        renderer.setMeshLoader(loader);
    }

    public synchronized void clearCache() {
        renderer.clearDataCache();
    }


    public synchronized void set3D(boolean is3D) {
        renderer.switch3D(is3D);
    }

    /**
     * Forwards the snow-edge flag to the renderer.
     */
    public synchronized void setSnowEdge(boolean bSnowEdge) {
        renderer.setSnowEdge(bSnowEdge);
    }

    @Override
    public void load() {
    }

    @Override
    protected synchronized void drawLayer(final GL11 gl, final INTMapEnvironment environment) {
        // A true result means drawing is still in progress; requestRedraw schedules the next
        // frame.
        if (renderer.draw(gl, environment.getMapGLCamera())) {
            requestRedraw();
        }
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    @Override
    protected boolean handleTouch(final NTTouchEvent event) {
        return false;
    }
}
