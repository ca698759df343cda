/*
 * Draws one kind of traffic data through a native renderer that is built from the manager's mesh
 * loader for the layer's traffic type. A frame is drawn only when a palette has been set and the
 * manager allows that type for the current environment. load resets the renderer's stroke painter
 * and unload destroys the renderer. Touches are never handled here.
 */
package com.sysazo.components.map3.render.layer.traffic;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.mapIcon.NTTrafficManager;
import com.sysazo.components.map3.render.ndk.gl.traffic.NTNvTrafficRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報を描画するレイヤ.
 */
public class NTMapTrafficLayer extends NTMapLayer {

    /**
     * Stays null until setPalette is called, and drawLayer draws nothing while it is null.
     */
    private NTNvPalette palette;

    private final NTMapDataType.NTTrafficType trafficType;

    private final NTNvTrafficRenderer renderer;

    private final NTTrafficManager trafficManager;

    public NTMapTrafficLayer(NTMapDataType.NTTrafficType trafficType, NTTrafficManager trafficManager, INTMapEnvironment environment) {
        super(environment);
        this.trafficType = trafficType;
        this.trafficManager = trafficManager;
        // The renderer is bound to the mesh loader of this layer's traffic type, so each instance
        // draws one type only.
        this.renderer = new NTNvTrafficRenderer(this.trafficManager.getMeshLoader(this.trafficType));
    }

    public void setPalette(NTNvPalette palette) {
        this.palette = palette;
    }

    public void clear() {
        renderer.clear();
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (palette == null) {
            return;
        }
        // The manager decides per frame, from the environment, whether this traffic type may be
        // drawn.
        if (!this.trafficManager.canRender(trafficType, environment)) {
            return;
        }
        renderer.draw(gl, environment.getMapGLCamera(), palette);
    }

    @Override
    public void load() {
        // Loading only clears the renderer's cached stroke painter; the mesh data comes through
        // the manager's loader.
        renderer.clearStrokePainter();
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        // Returns false, so the layer never reports a touch as handled.
        return false;
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
        renderer.destroy();
    }

}
