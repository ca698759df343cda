/*
 * Wraps one native multi-segment for a single detail road type and keeps the Java segments added
 * to it, so destroy can release them too; addSegment, render and destroy are synchronized on the
 * instance.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.fine;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.LinkedList;
import java.util.List;

public class NTTrafficFineMultiSegment {

    private NTNvMultiSegment nvSegment;

    /**
     * Mirrors every segment passed to addSegment, so destroy can call destroy on each one before
     * destroying the native multi-segment.
     */
    private final List<NTTrafficFineSegment> mutableSegmentList = new LinkedList<>();

    public NTTrafficFineMultiSegment() {
        this.nvSegment = new NTNvMultiSegment();
    }

    public synchronized void destroy() {
        for (NTTrafficFineSegment segment : mutableSegmentList) {
            segment.destroy();
        }
        mutableSegmentList.clear();
        nvSegment.destroy();
    }

    public synchronized void addSegment(NTTrafficFineSegment segment) {
        nvSegment.addSegment(segment);
        mutableSegmentList.add(segment);
    }

    /**
     * cameraZoom receives the stroke width that the fine layer computes; a null painter draws
     * nothing.
     */
    public synchronized void render(NTNvGLCamera camera, INTNvGLStrokePainter painter, float cameraZoom) {
        if (painter == null) {
            return;
        }
        nvSegment.render(camera, painter, cameraZoom);
    }
}
