/*
 * Draws congestion arrows, split by detail road type and by severity (super congestion,
 * congestion, jam), and turns taps on them into click callbacks. Callers register segment groups
 * (normal and overlay) and per-severity painter lists for ordinary and express roads, and set the
 * road type filter, the detail road types and the widths. On each draw the GL camera is copied
 * into a native camera used later for touch, and for each allowed detail road type the groups'
 * multi-segments are gathered by severity and stroked in a fixed order. The normal multi-segments
 * that are actually drawn are recorded in multiSegmentsByRoadType, and a touch-up hit tests only
 * those, so taps follow the last drawn frame. Most methods are synchronized on the layer, so
 * drawing, touch handling and the setters do not interleave.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.congestion;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報の矢印情報を管理するレイヤー.<br>
 */
public class NTTrafficCongestionLayer extends NTMapLayer {

    /**
     * A null value draws both ordinary and express roads; ORDINARY or EXPRESS limits drawing to
     * that side.
     */
    private NTMapDataType.NTTrafficRoadType roadType;

    /**
     * Used only in the constructor to read the display density.
     */
    private Context context;

    /**
     * 一般道の渋滞種別ごとのペインター
     */
    private Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> ordinaryPainters;

    /**
     * 高速道路の渋滞種別ごとのペインター
     */
    private Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> expressPainters;

    /**
     * 一般道のオーバーレイ用渋滞情報のペインター
     */
    private Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> ordinaryBorderPainters;

    /**
     * 高速道路のオーバーレイ用渋滞情報のペインター
     */
    private Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> expressBorderPainters;

    /**
     * Only detail road types in this list are drawn or tappable; it starts empty, so nothing is
     * drawn until setDetailRoadTypes is called.
     */
    private List<NTMapDataType.NTTrafficDetailRoadType> detailRoadTypes;

    /**
     * Held in a HashSet, so adding the same group twice keeps one entry, and the order in which
     * groups are drawn is not fixed.
     */
    private final Set<NTTrafficCongestionSegmentGroup> segmentGroups;

    /**
     * Overlay groups are stroked only with the border painters and are never recorded for hit
     * testing, so they cannot be tapped.
     */
    private final Set<NTTrafficCongestionSegmentGroup> overlayGroups;

    /**
     * Keys are inserted EXPRESS, NATIONAL, MAJOR_LOCAL, PREFECTURE, MINOR, and the LinkedHashMap
     * keeps that order. handleSegmentTap walks it and stops at the first road type with a hit, so
     * express arrows win over ordinary ones. The lists are cleared at the start of every drawLayer
     * and refilled with the multi-segments drawn in that frame.
     */
    private final Map<NTMapDataType.NTTrafficDetailRoadType, List<NTTrafficCongestionMultiSegment>> multiSegmentsByRoadType;

    /** 渋滞情報の太さ */
    private float ordinaryBaseWidth, ordinaryWidthScale;
    /**
     * Width is base plus the fractional part of the tile zoom times the scale; with base 6, scale
     * 4 and zoom 14.5 the width is 6 + 0.5 × 4 = 8, and it drops back to the base at each whole
     * zoom level.
     */
    private float expressBaseWidth, expressWidthScale;

    /**
     * タッチ処理関連
     */
    private NTNvCamera camera;
    /**
     * These six lists are scratch buffers reused by drawRoadType; they are cleared before and
     * after each road type, so they hold nothing between calls.
     */
    private List<NTTrafficCongestionMultiSegment> superCongestionSegments;
    private List<NTTrafficCongestionMultiSegment> congestionSegments;
    private List<NTTrafficCongestionMultiSegment> jamSegments;
    private List<NTTrafficCongestionMultiSegment> overlaySuperCongestionSegments;
    private List<NTTrafficCongestionMultiSegment> overlayCongestionSegments;
    private List<NTTrafficCongestionMultiSegment> overlayJamSegments;

    /**
     * タップ判定範囲の一辺の長さ(px).
     */
    private int clickRadius;

    /**
     * コンストラクタ.
     *
     * @param context     コンテキスト
     * @param environment 描画に必要な環境クラス
     */
    public NTTrafficCongestionLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        this.context = context;
        this.ordinaryPainters = new HashMap<>();
        this.expressPainters = new HashMap<>();
        this.ordinaryBorderPainters = new HashMap<>();
        this.expressBorderPainters = new HashMap<>();
        this.detailRoadTypes = new ArrayList<>();
        this.segmentGroups = new HashSet<>();
        this.overlayGroups = new HashSet<>();
        this.multiSegmentsByRoadType = new LinkedHashMap<>();
        this.multiSegmentsByRoadType.put(NTMapDataType.NTTrafficDetailRoadType.EXPRESS, new ArrayList<NTTrafficCongestionMultiSegment>());
        this.multiSegmentsByRoadType.put(NTMapDataType.NTTrafficDetailRoadType.NATIONAL, new ArrayList<NTTrafficCongestionMultiSegment>());
        this.multiSegmentsByRoadType.put(NTMapDataType.NTTrafficDetailRoadType.MAJOR_LOCAL, new ArrayList<NTTrafficCongestionMultiSegment>());
        this.multiSegmentsByRoadType.put(NTMapDataType.NTTrafficDetailRoadType.PREFECTURE, new ArrayList<NTTrafficCongestionMultiSegment>());
        this.multiSegmentsByRoadType.put(NTMapDataType.NTTrafficDetailRoadType.MINOR, new ArrayList<NTTrafficCongestionMultiSegment>());
        this.superCongestionSegments = new ArrayList<>();
        this.congestionSegments = new ArrayList<>();
        this.jamSegments = new ArrayList<>();
        this.overlaySuperCongestionSegments = new ArrayList<>();
        this.overlayCongestionSegments = new ArrayList<>();
        this.overlayJamSegments = new ArrayList<>();
        // The tap square has a side of 28 dp turned into pixels; at density 3 that is (int) 84.0 =
        // 84 px.
        this.clickRadius = (int) (28 * context.getResources().getDisplayMetrics().density);
        // The native camera belongs to this layer and is released in unload.
        this.camera = new NTNvCamera();
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
        camera.destroy();
    }

    /**
     * 一般道のペインターを保持する.
     *
     * @param superCongestion 超渋滞のペインター
     * @param congestion      渋滞のペインター
     * @param jam             混雑のペインター
     */
    public synchronized void setOrdinaryPainters(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam) {
        // Each painter setter replaces the whole map. A null or empty list leaves that severity
        // out, and drawSegments then skips it, so arrows of that severity are neither drawn nor
        // tappable.
        this.ordinaryPainters.clear();
        if (superCongestion != null && !superCongestion.isEmpty()) {
            this.ordinaryPainters.put(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION, superCongestion);
        }
        if (congestion != null && !congestion.isEmpty()) {
            this.ordinaryPainters.put(NTMapDataType.NTTrafficCongestionType.CONGESTION, congestion);
        }
        if (jam != null && !jam.isEmpty()) {
            this.ordinaryPainters.put(NTMapDataType.NTTrafficCongestionType.JAM, jam);
        }
    }

    /**
     * 高速道路のペインターを保持する.
     *
     * @param superCongestion 超渋滞のペインター
     * @param congestion      渋滞のペインター
     * @param jam             混雑のペインター
     */
    public synchronized void setExpressPainters(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam) {
        // Express painters are used only for the EXPRESS detail road type; every other detail type
        // uses the ordinary maps.
        this.expressPainters.clear();
        if (superCongestion != null && !superCongestion.isEmpty()) {
            this.expressPainters.put(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION, superCongestion);
        }
        if (congestion != null && !congestion.isEmpty()) {
            this.expressPainters.put(NTMapDataType.NTTrafficCongestionType.CONGESTION, congestion);
        }
        if (jam != null && !jam.isEmpty()) {
            this.expressPainters.put(NTMapDataType.NTTrafficCongestionType.JAM, jam);
        }
    }

    /**
     * 一般道のオーバーレイ用渋滞情報を描画するペインターを保持する.<br>
     *
     * @param superCongestion 超渋滞のペインター
     * @param congestion      渋滞のペインター
     * @param jam             混雑のペインター
     */
    public synchronized void setOrdinaryBorderPainters(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam) {
        // Border painters stroke only the overlay groups, never the normal groups.
        this.ordinaryBorderPainters.clear();
        if (superCongestion != null && !superCongestion.isEmpty()) {
            this.ordinaryBorderPainters.put(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION, superCongestion);
        }
        if (congestion != null && !congestion.isEmpty()) {
            this.ordinaryBorderPainters.put(NTMapDataType.NTTrafficCongestionType.CONGESTION, congestion);
        }
        if (jam != null && !jam.isEmpty()) {
            this.ordinaryBorderPainters.put(NTMapDataType.NTTrafficCongestionType.JAM, jam);
        }
    }

    /**
     * 高速道路のオーバーレイ用渋滞情報を描画するペインターを保持する.<br>
     *
     * @param superCongestion 超渋滞のペインター
     * @param congestion      渋滞のペインター
     * @param jam             混雑のペインター
     */
    public synchronized void setExpressBorderPainters(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam) {
        // Same replace-all rule as the ordinary border painters, used only for EXPRESS.
        this.expressBorderPainters.clear();
        if (superCongestion != null && !superCongestion.isEmpty()) {
            this.expressBorderPainters.put(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION, superCongestion);
        }
        if (congestion != null && !congestion.isEmpty()) {
            this.expressBorderPainters.put(NTMapDataType.NTTrafficCongestionType.CONGESTION, congestion);
        }
        if (jam != null && !jam.isEmpty()) {
            this.expressBorderPainters.put(NTMapDataType.NTTrafficCongestionType.JAM, jam);
        }
    }

    /**
     * 道路種別を設定する.
     *
     * @param roadType 道路種別
     */
    public synchronized void setRoadType(NTMapDataType.NTTrafficRoadType roadType) {
        this.roadType = roadType;
    }

    /**
     * 詳細道路種別を設定する.
     *
     * @param detailRoadTypes 描画対象の詳細道路種別
     */
    public synchronized void setDetailRoadTypes(List<NTMapDataType.NTTrafficDetailRoadType> detailRoadTypes) {
        // Copied so that later changes to the caller's list do not change what is drawn; a null
        // argument throws NullPointerException from the ArrayList constructor.
        this.detailRoadTypes = new ArrayList<>(detailRoadTypes);
    }

    /**
     * 矢印幅に関する設定を行う
     *
     * @param ordinaryBaseWidth  一般道での基本幅
     * @param ordinaryWidthScale 一般道で縮尺が1上がるときの幅変更量
     * @param expressBaseWidth   高速道路での基本幅
     * @param expressWidthScale  高速道路で縮尺が1上がるときの幅変更量
     */
    public void setCongestionWidths(float ordinaryBaseWidth, float ordinaryWidthScale, float expressBaseWidth, float expressWidthScale) {
        // These values are read on every draw and on every tap, so a change takes effect on the
        // next frame and on the next hit test.
        this.ordinaryBaseWidth = ordinaryBaseWidth;
        this.ordinaryWidthScale = ordinaryWidthScale;
        this.expressBaseWidth = expressBaseWidth;
        this.expressWidthScale = expressWidthScale;
    }

    /**
     * レイヤーに渋滞情報追加する.
     *
     * @param segmentGroup 追加する渋滞情報
     */
    public synchronized void addSegmentGroup(NTTrafficCongestionSegmentGroup segmentGroup) {
        // Null is ignored; the group is held by reference, so arrows added to it later are drawn
        // on the next frame.
        if (segmentGroup == null) {
            return;
        }
        segmentGroups.add(segmentGroup);
    }

    /**
     * レイヤーから渋滞情報を削除する.
     *
     * @param segmentGroup 削除する渋滞情報
     */
    public synchronized void removeSegmentGroup(NTTrafficCongestionSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        // Once removed, the group's arrows are not drawn from the next frame on and, after that
        // frame, can no longer be tapped.
        segmentGroups.remove(segmentGroup);
    }

    /**
     * レイヤーにオーバーレイ表示用の渋滞情報を追加する.
     *
     * @param segmentGroup 追加する渋滞情報
     */
    public synchronized void addOverlayGroup(NTTrafficCongestionSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        // Like addSegmentGroup, but the group is drawn only with border painters.
        overlayGroups.add(segmentGroup);
    }

    /**
     * レイヤーからオーバーレイ表示用の渋滞情報を削除する.
     *
     * @param segmentGroup 削除する渋滞情報
     */
    public synchronized void removeOverlayGroup(NTTrafficCongestionSegmentGroup segmentGroup) {
        if (segmentGroup == null) {
            return;
        }
        overlayGroups.remove(segmentGroup);
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // The camera is copied first, so handleTouch converts coordinates with the same view that
        // produced the recorded segments.
        updateCamera(environment);
        // The record from the last frame is cleared, so road types skipped in this frame leave
        // nothing tappable behind.
        for (Map.Entry<NTMapDataType.NTTrafficDetailRoadType, List<NTTrafficCongestionMultiSegment>> roadTypeEntry : multiSegmentsByRoadType.entrySet()) {
            roadTypeEntry.getValue().clear();
        }
        NTMapGLCamera mapCamera = environment.getMapGLCamera();
        // Sets the perspective projection before any arrow is rendered in this frame.
        mapCamera.setProjectionPerspective();
        // Ordinary types are drawn from MINOR up to NATIONAL, and EXPRESS comes last, so higher
        // road classes are drawn after lower ones.
        if (roadType == null || roadType == NTMapDataType.NTTrafficRoadType.ORDINARY) {
            drawRoadType(mapCamera, NTMapDataType.NTTrafficDetailRoadType.MINOR);
            drawRoadType(mapCamera, NTMapDataType.NTTrafficDetailRoadType.PREFECTURE);
            drawRoadType(mapCamera, NTMapDataType.NTTrafficDetailRoadType.MAJOR_LOCAL);
            drawRoadType(mapCamera, NTMapDataType.NTTrafficDetailRoadType.NATIONAL);
        }
        if (roadType == null || roadType == NTMapDataType.NTTrafficRoadType.EXPRESS) {
            drawRoadType(mapCamera, NTMapDataType.NTTrafficDetailRoadType.EXPRESS);
        }
    }

    /**
     * 特定の道路種別の渋滞情報を描画する.
     *
     * @param mapCamera    複数矢印を描画するカメラ
     * @param roadTypeWrap 描画対象の道路種別
     */
    public synchronized void drawRoadType(NTMapGLCamera mapCamera, NTMapDataType.NTTrafficDetailRoadType roadTypeWrap) {
        // A detail road type that is not enabled returns here and keeps its recorded list empty.
        if (!detailRoadTypes.contains(roadTypeWrap)) {
            return;
        }
        // The scratch lists are cleared again here because drawRoadType is public and may be
        // called outside drawLayer.
        superCongestionSegments.clear();
        congestionSegments.clear();
        jamSegments.clear();
        overlaySuperCongestionSegments.clear();
        overlayCongestionSegments.clear();
        overlayJamSegments.clear();
        for (NTTrafficCongestionSegmentGroup group : segmentGroups) {
            // A missing severity key means the group has no arrows of that severity on this road
            // type.
            Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> segmentsByJamType = group.getSegmentsByType(roadTypeWrap);
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION)) {
                superCongestionSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION));
            }
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.CONGESTION)) {
                congestionSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.CONGESTION));
            }
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.JAM)) {
                jamSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.JAM));
            }
        }
        for (NTTrafficCongestionSegmentGroup group : overlayGroups) {
            Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> segmentsByJamType = group.getSegmentsByType(roadTypeWrap);
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION)) {
                overlaySuperCongestionSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION));
            }
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.CONGESTION)) {
                overlayCongestionSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.CONGESTION));
            }
            if (segmentsByJamType.containsKey(NTMapDataType.NTTrafficCongestionType.JAM)) {
                overlayJamSegments.add(segmentsByJamType.get(NTMapDataType.NTTrafficCongestionType.JAM));
            }
        }
        // Only the fractional part of the zoom is kept; for zoom 15.3 the (int) cast gives 15 and
        // extraZoom is about 0.3.
        float extraZoom = mapCamera.getTileZoomLevel() - (int) mapCamera.getTileZoomLevel();
        Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> sourcePainters;
        Map<NTMapDataType.NTTrafficCongestionType, List<INTNvGLStrokePainter>> sourceBorderPainters;
        float width;
        // EXPRESS picks the express painters and width; every other detail type shares the
        // ordinary ones.
        if (roadTypeWrap == NTMapDataType.NTTrafficDetailRoadType.EXPRESS) {
            sourcePainters = expressPainters;
            sourceBorderPainters = expressBorderPainters;
            width = expressBaseWidth + extraZoom * expressWidthScale;
        } else {
            sourcePainters = ordinaryPainters;
            sourceBorderPainters = ordinaryBorderPainters;
            width = ordinaryBaseWidth + extraZoom * ordinaryWidthScale;
        }
        // Strokes are drawn in this order: jam border, jam, congestion border, super congestion
        // border, congestion, super congestion. Later strokes are drawn after earlier ones, so the
        // most severe arrows come last.
        final List<INTNvGLStrokePainter> jamBorderPainters = sourceBorderPainters.get(NTMapDataType.NTTrafficCongestionType.JAM);
        drawSegments(mapCamera, overlayJamSegments, jamBorderPainters, width);
        final List<INTNvGLStrokePainter> jamPainters = sourcePainters.get(NTMapDataType.NTTrafficCongestionType.JAM);
        // A severity is recorded for hit testing only when drawSegments returns true, that is when
        // it has painters and at least one multi-segment.
        if (drawSegments(mapCamera, jamSegments, jamPainters, width)) {
            multiSegmentsByRoadType.get(roadTypeWrap).addAll(jamSegments);
        }

        final List<INTNvGLStrokePainter> congestionBorderPainters = sourceBorderPainters.get(NTMapDataType.NTTrafficCongestionType.CONGESTION);
        drawSegments(mapCamera, overlayCongestionSegments, congestionBorderPainters, width);

        final List<INTNvGLStrokePainter> superCongestionBorderPainters = sourceBorderPainters.get(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION);
        drawSegments(mapCamera, overlaySuperCongestionSegments, superCongestionBorderPainters, width);
        final List<INTNvGLStrokePainter> congestionPainters = sourcePainters.get(NTMapDataType.NTTrafficCongestionType.CONGESTION);
        if (drawSegments(mapCamera, congestionSegments, congestionPainters, width)) {
            multiSegmentsByRoadType.get(roadTypeWrap).addAll(congestionSegments);
        }
        final List<INTNvGLStrokePainter> superCongestionPainters = sourcePainters.get(NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION);
        if (drawSegments(mapCamera, superCongestionSegments, superCongestionPainters, width)) {
            multiSegmentsByRoadType.get(roadTypeWrap).addAll(superCongestionSegments);
        }
        // Clearing afterwards keeps the scratch lists from holding the groups' multi-segments
        // between frames.
        superCongestionSegments.clear();
        congestionSegments.clear();
        jamSegments.clear();
        overlaySuperCongestionSegments.clear();
        overlayCongestionSegments.clear();
        overlayJamSegments.clear();
    }

    /**
     * Returns false when there are no painters or no segments, and true otherwise, even if every
     * entry is null. The outer loop is over painters, so each painter strokes all segments before
     * the next painter starts.
     */
    private boolean drawSegments(NTMapGLCamera camera, List<NTTrafficCongestionMultiSegment> segments, List<INTNvGLStrokePainter> painters, float width) {
        if (painters == null || painters.isEmpty()) {
            return false;
        }
        if (segments.isEmpty()) {
            return false;
        }
        for (INTNvGLStrokePainter painter : painters) {
            for (NTTrafficCongestionMultiSegment segment : segments) {
                if (segment == null) {
                    continue;
                }
                segment.render(camera, painter, width);
            }
        }
        return true;
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        // A disabled layer lets the touch pass through.
        if (!isEnabled()) {
            return false;
        }
        // Only touch-up events are considered; down and move events are never consumed.
        if (event.getType() != NTTouchEvent.NTTouchType.TOUCH_UP) {
            return false;
        }
        // Taps inside the camera's sky rectangle are ignored and not converted to a map location.
        if (camera.getSkyRect().contains(event.getPosition().x, event.getPosition().y)) {
            return false;
        }
        if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            // The screen position is turned into a world location with the camera saved at the
            // last draw.
            if (handleSegmentTap(camera.clientToWorld(event.getPosition().x, event.getPosition().y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a square hit area on the ground around the tap, then walks the recorded road types in
     * map order. Within one road type it keeps the hit whose returned point has the smallest
     * squared distance to the tap. It stops after the first road type that has any hit, then
     * notifies that arrow with the chosen point converted back to a world location. It returns
     * true only when an arrow was hit.
     */
    private boolean handleSegmentTap(NTGeoLocation tapLocation) {
        // A single buffer is written by each hitTest call, so the winning point is copied before
        // the next call overwrites it.
        final PointF tapLocationPoint = new PointF();
        final RectF tapRegion = computeHitRect(tapLocation);
        final PointF tapHitPoint = camera.worldToGround(tapLocation.getLatitudeMillSec(), tapLocation.getLongitudeMillSec());
        NTTrafficCongestionSegment clickSegment = null;
        PointF clickPoint = null;
        // Squared distances are compared, so no square root is needed and the order stays the
        // same.
        float clickedSegmentDiff = Float.MAX_VALUE;
        // Uses the same fractional-zoom width rule as drawRoadType, so hit tests match the drawn
        // widths.
        final float extraZoom = camera.getTileZoomLevel() - (int) camera.getTileZoomLevel();
        for (final Map.Entry<NTMapDataType.NTTrafficDetailRoadType, List<NTTrafficCongestionMultiSegment>> roadTypeListEntry : multiSegmentsByRoadType.entrySet()) {
            final float width;
            if (roadTypeListEntry.getKey() == NTMapDataType.NTTrafficDetailRoadType.EXPRESS) {
                width = expressBaseWidth + expressWidthScale * extraZoom;
            } else {
                width = ordinaryBaseWidth + ordinaryWidthScale * extraZoom;
            }
            for (NTTrafficCongestionMultiSegment segment : roadTypeListEntry.getValue()) {
                // Disabled multi-segments are skipped, and multi-segments start disabled until
                // setEnabled(true) is called.
                if (!segment.isEnabled()) {
                    continue;
                }
                final NTTrafficCongestionSegment hitTarget = segment.hitTest(camera, tapRegion, width, tapLocationPoint);
                if (hitTarget == null) {
                    continue;
                }
                final float diffX = tapHitPoint.x - tapLocationPoint.x;
                final float diffY = tapHitPoint.y - tapLocationPoint.y;
                final float diff = diffX * diffX + diffY * diffY;
                if (diff < clickedSegmentDiff) {
                    clickPoint = new PointF(tapLocationPoint.x, tapLocationPoint.y);
                    clickSegment = hitTarget;
                    clickedSegmentDiff = diff;
                }
            }
            // The first road type with any hit wins, even if a later road type has a closer hit.
            if (clickSegment != null) {
                break;
            }
        }
        if (clickSegment == null) {
            return false;
        }
        if (clickPoint != null) {
            // The ground point is truncated to int before it is converted back to a world
            // location.
            clickSegment.notifyClick(camera.groundToWorld((int) clickPoint.x, (int) clickPoint.y));
        }
        return true;
    }

    /**
     * The side length in degrees is clickRadius times the degrees per pixel at this zoom; 84 px at
     * 0.00001 °/px gives 0.00084°, so 0.00042° is added to and subtracted from both latitude and
     * longitude. Both corners are projected to ground coordinates, and min and max put the edges
     * in order whichever way the projection turns the axes.
     */
    private RectF computeHitRect(NTGeoLocation tapLocation) {
        final double degreesPerDot = NTMapUtils.getDegreesPerPixel(
                tapLocation,
                camera.getTileZoomLevel(),
                camera.getTileSize());
        final double requestedLength = clickRadius * degreesPerDot;
        final double requestedLengthHalf = requestedLength / 2d;
        final NTGeoLocation lowerLeft = new NTGeoLocation(
                tapLocation.getLatitude() - requestedLengthHalf,
                tapLocation.getLongitude() - requestedLengthHalf);
        final NTGeoLocation upperRight = new NTGeoLocation(
                tapLocation.getLatitude() + requestedLengthHalf,
                tapLocation.getLongitude() + requestedLengthHalf);
        final PointF tapHitPointLowerLeft = camera.worldToGround(lowerLeft);
        final PointF tapHitPointUpperRight = camera.worldToGround(upperRight);
        return new RectF(
                Math.min(tapHitPointLowerLeft.x, tapHitPointUpperRight.x),
                Math.min(tapHitPointLowerLeft.y, tapHitPointUpperRight.y),
                Math.max(tapHitPointLowerLeft.x, tapHitPointUpperRight.x),
                Math.max(tapHitPointLowerLeft.y, tapHitPointUpperRight.y));
    }

    private void updateCamera(INTMapEnvironment environment) {
        // Copies the map GL camera's state into the native camera used for touch conversion and
        // hit testing.
        camera.set(environment.getMapGLCamera());
    }

}
