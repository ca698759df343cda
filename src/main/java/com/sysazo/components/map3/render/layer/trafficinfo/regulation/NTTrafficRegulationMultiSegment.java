/*
 * Wraps one native multi-segment for regulation segments and adds a visibility switch that render
 * checks on every call.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.regulation;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

public class NTTrafficRegulationMultiSegment {

    private NTNvMultiSegment nvSegment;

    /**
     * Defaults to false, so nothing renders until setVisible(true) is called.
     */
    private boolean visible;

    public NTTrafficRegulationMultiSegment() {
        this.nvSegment = new NTNvMultiSegment();
    }

    /**
     * Only the native multi-segment is destroyed, since this class keeps no list of the added
     * segments.
     */
    public synchronized void destroy() {
        nvSegment.destroy();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public synchronized void addSegment(NTTrafficRegulationSegment segment) {
        nvSegment.addSegment(segment);
    }

    /**
     * Returns before drawing when hidden or when painter is null; width is passed through
     * unchanged.
     */
    public synchronized void render(NTNvGLCamera camera, INTNvGLStrokePainter painter, float width) {
        if (!visible) {
            return;
        }

        if (painter == null) {
            return;
        }
        nvSegment.render(camera, painter, width);
    }
}
