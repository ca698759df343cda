/*
 * Map layer that keeps a list of guide arrows and renders them, in list order, with the map camera
 * switched to perspective projection. load calls unload on each arrow, and touches are never
 * consumed here.
 */
package com.sysazo.components.map3.render.layer.guide;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTGuideArrowLayer extends NTMapLayer {
    /**
     * Read only inside synchronized layer methods, which hold the layer's lock while iterating.
     */
    private final List<NTGuideArrow> arrows = new LinkedList<>();

    private final NTGuideArrow.NTGuideArrowListener listener;

    private final NTGLHandler glHandler;

    public NTGuideArrowLayer(NTGLHandler glHandler, INTMapEnvironment environment) {
        super(environment);
        this.glHandler = glHandler;
        this.listener = new NTGuideArrow.NTGuideArrowListener() {
        };
    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        // Always reports the touch as not handled.
        return false;
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        // Perspective projection is set before any arrow renders, so arrows draw with the 3D
        // camera rather than a 2D ortho setup left by another layer.
        camera.setProjectionPerspective();
        for (NTGuideArrow arrow : this.arrows) {
            arrow.render(gl, camera);
        }
    }

    @Override
    public synchronized void load() {
        for (NTGuideArrow arrow : this.arrows) {
            arrow.unload();
        }
    }

    @Override
    public synchronized void unload() {
    }
}
