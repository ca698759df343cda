/*
 * Holds road regulation segments and draws each of them with every stroke painter in a list.
 * Callers may add and remove segments on any thread through a synchronized list. drawLayer
 * snapshots that list under its lock, switches the camera to perspective projection, then renders
 * in painter-major order. Nothing is drawn while the painter list is empty.
 */
package com.sysazo.components.map3.render.layer.roadregulation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadRegulationLayer extends NTMapLayer {

    /**
     * Wrapped in a synchronized list, and also locked explicitly around add, remove and the draw
     * snapshot.
     */
    private final List<NTRoadRegulationSegment> segments =
            Collections.synchronizedList(new LinkedList<NTRoadRegulationSegment>());
    /**
     * Reused every frame as the copy of segments that the draw loop iterates.
     */
    private final List<NTRoadRegulationSegment> visibleSegments = new LinkedList<>();
    private Context context;
    private List<INTNvGLStrokePainter> painters;

    public NTRoadRegulationLayer(final Context context, final INTMapEnvironment environment) {
        super(environment);
        this.context = context;
        this.painters = new ArrayList<>();
    }

    /**
     * Replaces the current painters with a copy of the given list, so later changes to the
     * caller's list have no effect.
     */
    public void setPainters(final List<INTNvGLStrokePainter> painters) {
        this.painters.clear();
        this.painters.addAll(painters);
    }

    public void addSegment(final NTRoadRegulationSegment segment) {
        synchronized (segments) {
            this.segments.add(segment);
        }
    }

    public void removeSegment(final NTRoadRegulationSegment segment) {
        synchronized (segments) {
            this.segments.remove(segment);
        }
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    @Override
    public void unload() {

    }

    @Override
    protected void drawLayer(final GL11 gl, final INTMapEnvironment environment) {
        if (painters.isEmpty()) {
            return;
        }
        // The projection is set before any segment renders, since segments draw with this camera.
        environment.getMapGLCamera().setProjectionPerspective();
        synchronized (segments) {
            visibleSegments.clear();
            visibleSegments.addAll(this.segments);
            // Every segment is drawn with one painter before the next painter starts, so each
            // painter's strokes form one layer over all segments. With painters A and B and
            // segments s1 and s2, the order is A-s1, A-s2, B-s1, B-s2.
            for (final INTNvGLStrokePainter painter : painters) {
                for (final NTRoadRegulationSegment segment : visibleSegments) {
                    segment.render(gl, environment.getMapGLCamera(), environment.getFloorData(), painter);
                }
            }
        }
    }

    @Override
    protected boolean handleTouch(final NTTouchEvent event) {
        return false;
    }
}
