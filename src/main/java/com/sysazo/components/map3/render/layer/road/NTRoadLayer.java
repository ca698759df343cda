/*
 * Draws roads with a native renderer built from the given mesh loader, using a palette supplied
 * through setPalette. The layer starts disabled, and nothing is drawn until a palette has been
 * set. load clears the renderer's painters, and unload destroys the renderer.
 */
package com.sysazo.components.map3.render.layer.road;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.road.NTNvRoadRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadLayer extends NTMapLayer {

    private final NTNvRoadRenderer renderer;

    private NTNvPalette palette;

    public NTRoadLayer(final NTGLHandler handler, final INTNvMeshLoader loader, final INTMapEnvironment environment) {
        super(environment);
        this.renderer = new NTNvRoadRenderer(loader);
        // Starts disabled, so drawing begins only after the layer is enabled.
        super.setEnabled(false);
    }

    /**
     * The palette is passed to the renderer on every draw, so a new one applies from the next
     * frame.
     */
    public void setPalette(final NTNvPalette palette) {
        this.palette = palette;
    }

    @Override
    public void load() {
        renderer.clearPainter();
    }

    @Override
    public void unload() {
        renderer.destroy();
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    @Override
    protected void drawLayer(final GL11 gl, final INTMapEnvironment environment) {
        // Without a palette the frame draws nothing.
        if (palette == null) {
            return;
        }
        renderer.draw(gl, environment.getMapGLCamera(), palette);
    }

    @Override
    protected boolean handleTouch(final NTTouchEvent event) {
        return false;
    }
}
