/*
 * Draws fine-grained traffic lines by detail road type. Segment groups are registered with
 * addSegmentGroup, and each group holds one multi-segment per detail type. Each frame, drawLayer
 * picks the road classes allowed by mRoadType and calls drawRoadType for each one in a fixed
 * order. drawRoadType gathers the matching multi-segment from every group and strokes them with
 * the express or normal painters, at a width that follows the zoom fraction. Painter and road-type
 * setters, group registration and drawing are synchronized on the layer, so those calls do not
 * change the group set during a draw.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.fine;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

public class NTTrafficFineLayer extends NTMapLayer {

    private Context mContext;

    private NTMapDataType.NTTrafficRoadType mRoadType;
    /**
     * Only detail road types in this list are drawn. It starts empty, so nothing is drawn until
     * setDetailRoadTypes supplies types.
     */
    private List<NTMapDataType.NTTrafficDetailRoadType> mDetailRoadTypes;

    /**
     * A road class's stroke width is its base plus its scale times the fractional part of the tile
     * zoom, so within one integer zoom level the width grows linearly from base toward base plus
     * scale.
     */
    private float mNormalBaseWidth;
    private float mNormalWidthScale;
    private float mExpressBaseWidth;
    private float mExpressWidthScale;
    private List<INTNvGLStrokePainter> mNormalPainters;
    private List<INTNvGLStrokePainter> mExpressPainters;

    private final Set<NTTrafficFineSegmentGroup> mSegmentGroups;
    /**
     * Reused buffer that drawRoadType fills for one road type and empties again before it returns.
     */
    private List<NTTrafficFineMultiSegment> mVisibleSegments;

    public NTTrafficFineLayer(Context context, INTMapEnvironment environment) {
        super(environment);

        mContext = context;

        mNormalPainters = new ArrayList<>();
        mExpressPainters = new ArrayList<>();
        mDetailRoadTypes = new ArrayList<>();

        mSegmentGroups = new HashSet<>();
        mVisibleSegments = new ArrayList<>();
    }

    /**
     * Replaces the painters for every non-express detail type; a null or empty argument leaves the
     * list empty, so those types draw nothing.
     */
    public synchronized void setNormalPainters(List<INTNvGLStrokePainter> painters) {
        mNormalPainters.clear();
        if (painters == null || painters.isEmpty()) {
            return;
        }
        mNormalPainters.addAll(painters);
    }

    public synchronized void setExpressPainters(List<INTNvGLStrokePainter> painters) {
        mExpressPainters.clear();
        if (painters == null || painters.isEmpty()) {
            return;
        }
        mExpressPainters.addAll(painters);
    }

    public synchronized void setRoadType(NTMapDataType.NTTrafficRoadType roadType) {
        mRoadType = roadType;
    }

    public void setDetailRoadTypes(List<NTMapDataType.NTTrafficDetailRoadType> detailRoadTypes) {
        // Copies the list, so later changes to the caller's list don't change what is drawn; a
        // null argument makes the copy constructor throw NullPointerException.
        mDetailRoadTypes = new ArrayList<>(detailRoadTypes);
    }

    public void setStrokeWidths(float normalBaseWidth, float normalWidthScale, float expressBaseWidth, float expressWidthScale) {
        mNormalBaseWidth = normalBaseWidth;
        mNormalWidthScale = normalWidthScale;
        mExpressBaseWidth = expressBaseWidth;
        mExpressWidthScale = expressWidthScale;
    }

    public synchronized void addSegmentGroup(NTTrafficFineSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        mSegmentGroups.add(segmentGroup);
    }

    public synchronized void removeSegmentGroup(NTTrafficFineSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        mSegmentGroups.remove(segmentGroup);
    }

    /**
     * Types are drawn in a fixed order, minor, prefecture, major local, national, then express, so
     * later types are drawn over earlier ones; a null mRoadType draws all five, while ORDINARY or
     * EXPRESS limits drawing to that class.
     */
    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment env) {
        NTMapGLCamera camera = env.getMapGLCamera();
        // Sets the shared camera to perspective projection before any segment is rendered.
        camera.setProjectionPerspective();

        // 描画順
        if (mRoadType == null || mRoadType == NTMapDataType.NTTrafficRoadType.ORDINARY) {
            drawRoadType(camera, NTMapDataType.NTTrafficDetailRoadType.MINOR);
            drawRoadType(camera, NTMapDataType.NTTrafficDetailRoadType.PREFECTURE);
            drawRoadType(camera, NTMapDataType.NTTrafficDetailRoadType.MAJOR_LOCAL);
            drawRoadType(camera, NTMapDataType.NTTrafficDetailRoadType.NATIONAL);
        }
        if (mRoadType == null || mRoadType == NTMapDataType.NTTrafficRoadType.EXPRESS) {
            drawRoadType(camera, NTMapDataType.NTTrafficDetailRoadType.EXPRESS);
        }
    }

    /**
     * Groups that have no multi-segment for roadType are skipped; the rest are stroked with the
     * express painters for EXPRESS and the normal painters for any other type.
     */
    public synchronized void drawRoadType(NTMapGLCamera camera, NTMapDataType.NTTrafficDetailRoadType roadType) {
        if (!mDetailRoadTypes.contains(roadType)) {
            return;
        }

        mVisibleSegments.clear();
        for (NTTrafficFineSegmentGroup group : mSegmentGroups) {
            NTTrafficFineMultiSegment segment = group.getMultiSegment(roadType);
            if (segment == null) {
                continue;
            }
            mVisibleSegments.add(segment);
        }

        // ズームレベルの小数部
        float zoom = camera.getTileZoomLevel() - (int) camera.getTileZoomLevel();
        List<INTNvGLStrokePainter> painters;
        float width;

        // Example: tile zoom 14.75 gives a fraction of 0.75; with express base 4 and scale 2 the
        // width is 4 + 2 × 0.75 = 5.5.
        if (roadType == NTMapDataType.NTTrafficDetailRoadType.EXPRESS) {
            painters = mExpressPainters;
            width = mExpressBaseWidth + (mExpressWidthScale * zoom);
        } else {
            painters = mNormalPainters;
            width = mNormalBaseWidth + (mNormalWidthScale * zoom);
        }
        drawSegments(camera, mVisibleSegments, painters, width);
        // Cleared after drawing so the buffer holds no segment references between frames.
        mVisibleSegments.clear();
    }

    /**
     * Returns false without drawing when there are no painters or no segments. Painters are the
     * outer loop, so every segment gets one painter's stroke before any segment gets the next, and
     * a later painter draws over an earlier one across all segments.
     */
    private boolean drawSegments(NTMapGLCamera camera, List<NTTrafficFineMultiSegment> segments, List<INTNvGLStrokePainter> painters, float cameraWidth) {
        if (painters == null || painters.isEmpty() || segments.isEmpty()) {
            return false;
        }

        for (INTNvGLStrokePainter painter : painters) {
            for (NTTrafficFineMultiSegment segment : segments) {
                if (segment != null) {
                    segment.render(camera, painter, cameraWidth);
                }
            }
        }
        return true;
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
