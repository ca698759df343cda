/*
 * Holds a route guide arrow and two stroke painters. render draws the arrow with the given camera
 * only while the visible flag is set, and unload forwards onUnload to both painters.
 */
package com.sysazo.components.map3.render.layer.guide;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLRouteGuideArrow;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import javax.microedition.khronos.opengles.GL11;

public class NTGuideArrow {

    interface NTGuideArrowListener {
    }

    private boolean visible;
    private NTNvGLStrokeSolidPainter borderPainter;
    private NTNvGLStrokeSolidPainter strokePainter;
    private NTNvGLRouteGuideArrow routeArrow;

    public void unload() {
        this.borderPainter.onUnload();
        this.strokePainter.onUnload();
    }

    /**
     * Synchronized so a render does not interleave with other synchronized calls on the same
     * arrow.
     */
    synchronized void render(GL11 gl, NTNvCamera camera) {
        if (!this.visible) {
            return;
        }

        this.routeArrow.render(gl, camera);
    }
}
