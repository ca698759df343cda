/*
 * Draws traffic regulation segment groups as strokes. Each frame, drawLayer sets the camera to
 * perspective and strokes every registered group's single multi-segment with each painter in list
 * order, passing width 0. Registration, painter replacement and drawing are synchronized on the
 * layer, so those calls do not change the group set during a draw.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.regulation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

public class NTTrafficRegulationLayer extends NTMapLayer {

    private Context mContext;
    private List<INTNvGLStrokePainter> mPainters;

    private final Set<NTTrafficRegulationSegmentGroup> mSegmentGroups;

    public NTTrafficRegulationLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        mContext = context;
        mSegmentGroups = new HashSet<NTTrafficRegulationSegmentGroup>();
        mPainters = new ArrayList<>();
    }

    /**
     * The given painters replace the current ones; a null list throws NullPointerException from
     * addAll, while null entries are kept and skipped at draw time.
     */
    public synchronized void setPainters(List<INTNvGLStrokePainter> painters) {
        mPainters.clear();
        mPainters.addAll(painters);
    }

    public synchronized void addSegmentGroup(NTTrafficRegulationSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        mSegmentGroups.add(segmentGroup);
    }

    public synchronized void removeSegmentGroup(NTTrafficRegulationSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        mSegmentGroups.remove(segmentGroup);
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment env) {
        // With no painters, the projection is left untouched and nothing is drawn.
        if (mPainters.isEmpty()) {
            return;
        }

        env.getMapGLCamera().setProjectionPerspective();
        // Painters are the outer loop, so one painter's pass covers all groups before the next
        // painter starts.
        for (INTNvGLStrokePainter painter : mPainters) {
            if (painter == null) {
                continue;
            }
            for (NTTrafficRegulationSegmentGroup segmentGroup : mSegmentGroups) {
                // getMultiSegment never returns null because each group creates its multi-segment
                // in its constructor; a group whose multi-segment is not visible draws nothing.
                segmentGroup.getMultiSegment().render(env.getMapGLCamera(), painter, 0);
            }
        }
    }

    @Override
    public void load() {

    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    public void unload() {

    }

    @Override
    protected boolean handleTouch(NTTouchEvent e) {
        return false;
    }
}
