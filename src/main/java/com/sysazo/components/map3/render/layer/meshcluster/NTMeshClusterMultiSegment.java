/*
 * Groups mesh cluster segments by line style and draws or hit tests them one style at a time.
 * addSegment files each segment under its style key. draw loads one style's segments into the
 * shared NTNvMultiSegment and renders them with one painter. checkClick searches the styles in a
 * caller-given order for the vertex nearest a tap and reports it to the listener; it answers false
 * until setClickable(true) has been called.
 */
package com.sysazo.components.map3.render.layer.meshcluster;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 座標管理クラス.<br>
 */
public class NTMeshClusterMultiSegment {

    /** 保持するメッシュクラスターの座標群. */
    private Map<NTMeshClusterLineInfo, List<NTMeshClusterSegment>> segmentMap = new HashMap<>();

    /** 座標群を保持するセグメントクラス */
    private NTNvMultiSegment multiSegment = new NTNvMultiSegment();

    /**
     * Receives the data of the segment picked in checkClick together with that segment's vertex
     * nearest to the tap.
     */
    public interface NTOnClickMeshClusterListener {
        /**
         * メッシュクラスターをクリックした時に呼び出される.<br>
         * 
         * @param data クリックしたメッシュクラスターのデータ
         * @param location クリックされた座標
         */
        void onClickMeshCluster(NTMeshClusterData data, NTGeoLocation location);
    }

    /**
     * May stay null; checkClick still returns true on a hit, without notifying anyone.
     */
    private NTOnClickMeshClusterListener listener;

    // タッチイベント制御用フラグ
    private boolean clickable;

    /**
     * Destroys every stored segment and the shared multi segment. segmentMap is then empty, so
     * draw and checkClick return early.
     */
    public synchronized void destroy() {
        for (Map.Entry<NTMeshClusterLineInfo, List<NTMeshClusterSegment>> line : segmentMap.entrySet()) {
            for (NTMeshClusterSegment segment : line.getValue()) {
                segment.destroy();
            }
        }
        segmentMap.clear();

        multiSegment.destroy();
    }

    /**
     * リスナーの登録.<br>
     * 
     * @param listener 設定するリスナー
     */
    public void setListener(NTOnClickMeshClusterListener listener) {
        this.listener = listener;
    }

    /**
     * クリック制御の設定.<br>
     * 
     * @param clickable trueならクリック可能, falseならクリック不可能
     */
    public synchronized void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 描画するメッシュクラスターデータの追加.<br>
     * 
     * @param info 追加するメッシュクラスターの表示情報
     * @param segment 追加するメッシュクラスターデータ
     */
    public synchronized void addSegment(NTMeshClusterLineInfo info, NTMeshClusterSegment segment) {
        if (segment == null || info == null) {
            return;
        }

        // Keys are matched by NTMeshClusterLineInfo's equals and hashCode; the same segment added
        // twice is kept twice.
        if (segmentMap.containsKey(info)) {
            segmentMap.get(info).add(segment);
        } else {
            List<NTMeshClusterSegment> segments = new ArrayList<>();
            segments.add(segment);
            segmentMap.put(info, segments);
        }
    }

    /**
     * メッシュクラスターを描画する.<br>
     * 
     * @param camera 現在の地図カメラ
     * @param info メッシュクラスターの表示情報
     * @param painter 表示に使用するペインター
     */
    synchronized void draw(NTNvGLCamera camera, NTMeshClusterLineInfo info, INTNvGLStrokePainter painter) {
        if (camera == null || painter == null) {
            return;
        }
        if (segmentMap.isEmpty() || !segmentMap.containsKey(info)) {
            return;
        }
        // multiSegment is reused for every style: it is cleared and refilled on each call, so it
        // holds only the segments of the style being rendered.
        multiSegment.clear();

        List<NTMeshClusterSegment> segments = segmentMap.get(info);
        for (NTMeshClusterSegment segment : segments) {
            multiSegment.addSegment(segment);
        }

        multiSegment.render(camera, painter);
    }

    /**
     * 保持するメッシュクラスターデータからクリックされたものを探す.<br>
     * 
     * @param lineInfoList 指定する表示順
     * @param location クリックされた座標
     * @param range クリック判定範囲
     * @return クリックされたメッシュクラスターがある場合はtrue, それ以外の場合はfalse
     */
    synchronized boolean checkClick(List<NTMeshClusterLineInfo> lineInfoList, NTGeoLocation location, NTLocationRange range) {
        // clickable starts false, so no hit is reported until setClickable(true).
        if (!clickable || segmentMap.isEmpty()) {
            return false;
        }

        // Reused for each style; it holds only that style's segments whose bounds meet the tap
        // box.
        List<NTMeshClusterSegment> matchRange = new LinkedList<>();
        NTMeshClusterSegment nearestSegment = null;
        NTGeoLocation nearestLocation = null;
        // Starts at the largest int so the first candidate always becomes the nearest.
        int nearestDist = Integer.MAX_VALUE;
        for (NTMeshClusterLineInfo info : lineInfoList) {
            if (!segmentMap.containsKey(info)) {
                continue;
            }
            matchRange.clear();
            List<NTMeshClusterSegment> segments = segmentMap.get(info);
            for (NTMeshClusterSegment segment : segments) {
                if (!segment.intersects(range)) {
                    continue;
                }
                matchRange.add(segment);
            }

            for (NTMeshClusterSegment segment : matchRange) {
                NTGeoLocation pair = segment.getNearestLocation(location);
                int dist = NTLocationUtil.calcDistance(location, pair);
                // Strictly less, so with two candidates both at distance 12 the one found first,
                // from the earlier style in lineInfoList, is kept.
                if (dist < nearestDist) {
                    nearestSegment = segment;
                    nearestLocation = pair;
                    nearestDist = dist;
                }
            }
        }

        // No segment of any listed style met the tap box.
        if (nearestSegment == null || nearestLocation == null) {
            return false;
        }
        if (listener != null) {
            // Reports the segment's nearest vertex, not the tap point itself.
            listener.onClickMeshCluster(nearestSegment.getData(), nearestLocation);
        }
        return true;
    }
}
