/*
 * Pairs a native multi-segment with a Java list of the same segments, so a native hit can be
 * mapped back to its Java segment. addSegment feeds both in step, render hands one stroke painter
 * to the native side, and findSegmentAt turns the native hit pointer into the matching segment.
 */
package com.sysazo.components.map3.render.layer.geojsonfigure;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.List;

public class NTGeoJsonFigureMultiSegment {

    private final NTNvMultiSegment nvSegment;
    private final List<NTGeoJsonFigureSegment> segments;
    private boolean enabled;

    public NTGeoJsonFigureMultiSegment() {
        nvSegment = new NTNvMultiSegment();
        segments = new ArrayList<NTGeoJsonFigureSegment>();
        // Segments start disabled, and the layer's touch search skips them until setEnabled(true)
        // is called.
        enabled = false;
    }

    public void destroy() {
        for (NTGeoJsonFigureSegment s : segments) {
            s.destroy();
        }
        segments.clear();

        nvSegment.destroy();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;

    }

    public void addSegment(NTGeoJsonFigureSegment segment) {
        nvSegment.addSegment(segment);
        segments.add(segment);
    }

    public void render(NTNvCamera camera, INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }

        nvSegment.render(camera, painter);
    }

    public synchronized NTGeoJsonFigureSegment findSegmentAt(NTNvCamera camera, RectF touchRect, float distance, PointF drawPos) {
        long nativePtr = nvSegment.intersectsByGround(camera, touchRect, distance, drawPos);
        // A pointer of 0 means no segment was hit.
        if (nativePtr == 0) {
            return null;
        }

        // Linear scan comparing each segment's native pointer with the hit pointer; returns null
        // if none matches.
        for (NTGeoJsonFigureSegment segment : segments) {
            if (segment.matchesNative(nativePtr)) {
                return segment;
            }
        }

        return null;
    }
}
