/*
 * Draws pollen data through a native renderer that takes screen density at construction and a mesh
 * loader through setMeshLoader. Each frame hands the camera to the renderer. While the renderer
 * reports data still loading, the layer requests another redraw, so frames keep coming until the
 * data arrives. Drawing, cache clearing, 2D/3D switching and unloading share the instance lock, so
 * they never run during a draw.
 */
package com.sysazo.components.map3.render.layer.pollen;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.pollen.NTNvPollenRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTPollenLayer extends NTMapLayer {

    private final NTNvPollenRenderer renderer = new NTNvPollenRenderer();

    public NTPollenLayer(final Context context,
                         final INTMapEnvironment environment) {
        super(environment);
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public synchronized void unload() {
        renderer.destroy();
    }

    public void setMeshLoader(final NTNvHeapMeshLoader loader) {
        renderer.setMeshLoader(loader);
    }

    /**
     * Drops the renderer's data cache.
     */
    public synchronized void clearCache() {
        renderer.clearDataCache();
    }

    public synchronized void set3D(boolean is3D) {
        renderer.switch3D(is3D);
    }

    @Override
    protected synchronized void drawLayer(final GL11 gl,
                                          final INTMapEnvironment environment) {
        // A true result means data is still arriving; requestRedraw keeps frames coming until it
        // is ready.
        final boolean loading = renderer.draw(gl, environment.getMapGLCamera());
        if (loading) {
            requestRedraw();
        }
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    @Override
    protected boolean handleTouch(final NTTouchEvent event) {
        return false;
    }
}
