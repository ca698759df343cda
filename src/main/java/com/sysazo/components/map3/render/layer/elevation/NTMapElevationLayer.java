/*
 * Wraps a native elevation renderer as a map layer: initRenderer creates it and passes the screen
 * density, setMeshLoader supplies its mesh source, and drawLayer draws it each frame with the map
 * camera. Every other call returns without effect until initRenderer has run, so the order is
 * initRenderer first, then setMeshLoader, clear or setThreeD as needed.
 */
package com.sysazo.components.map3.render.layer.elevation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTMapElevationLayer extends NTMapLayer {
    private Context context;
    private NTNvElevationRenderer renderer;

    public NTMapElevationLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        this.context = context;
    }

    public void initRenderer() {
        renderer = new NTNvElevationRenderer();
        // Density comes from the display metrics, for example 2.0 on a screen with twice the
        // baseline pixel density, and the renderer receives it once at creation.
        final float density = context.getResources().getDisplayMetrics().density;
        renderer.setDensity(density);
    }

    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        if (null == renderer) {
            return;
        }

        renderer.setMeshLoader(loader);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
        if (null == renderer) {
            return;
        }

        renderer.destroy();
    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (renderer == null) {
            return;
        }

        final NTMapGLCamera camera = environment.getMapGLCamera();
        // A true result from draw asks the layer for another frame, so drawing keeps going for as
        // long as the renderer reports that it needs it.
        if (renderer.draw(gl, camera)) {
            super.requestRedraw();
        }
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    public synchronized void clear() {
        if (renderer == null) {
            return;
        }

        renderer.clear();
    }

    public void setThreeD(boolean enable) {
        if (null == renderer) {
            return;
        }

        renderer.switch3D(enable);
    }
}
