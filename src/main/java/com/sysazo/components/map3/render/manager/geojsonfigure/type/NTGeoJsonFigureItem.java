/*
 * Groups GeoJSON figure line segments under one condition, keyed by line info. Each distinct line
 * info owns one multi-segment that collects the segments added for it. Clickability is pushed to
 * every stored multi-segment at once, and destroy releases them all and empties the map. The
 * mutating methods synchronize on the item.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureMultiSegment;
import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureSegment;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * GeoJson図形のアイテム.
 */
public class NTGeoJsonFigureItem {

    /**
     * Set at construction; its isClickable flag gates what setClickable applies to every line.
     */
    private NTGeoJsonFigureCondition mCondition;
    /**
     * One multi-segment per line info. Keys match through the line info's equals and hashCode, so
     * equal line infos share one multi-segment.
     */
    private Map<NTGeoJsonFigureLineInfo, NTGeoJsonFigureMultiSegment> mSegmentsMap;

    /**
     * コンストラクタ.
     *
     * @param condition 条件
     */
    public NTGeoJsonFigureItem(NTGeoJsonFigureCondition condition) {
        mCondition = condition;
        mSegmentsMap = new HashMap<>();
    }

    /**
     * コンディションの取得.
     *
     * @return コンディション
     */
    public NTGeoJsonFigureCondition getCondition() {
        return mCondition;
    }

    /**
     * クリック可否の設定（ラインごとにまとめて）.
     *
     * @param enabled クリックを受け付ける場合TRUE, それ以外はFALSE
     */
    public synchronized void setClickable(boolean enabled) {
        for (NTGeoJsonFigureMultiSegment multiSegment : mSegmentsMap.values()) {
            // A line is enabled only when both the condition allows clicks and the caller passes
            // true. For example, a non-clickable condition with enabled true still disables every
            // line. Multi-segments added after this call are not touched by it.
            multiSegment.setEnabled(getCondition().isClickable() && enabled);
        }
    }

    /**
     * ラインの追加.
     *
     * @param lineInfo ラインの情報
     * @param segment ライン
     */
    public synchronized void addSegment(NTGeoJsonFigureLineInfo lineInfo, NTGeoJsonFigureSegment segment) {
        // A null line info or segment is dropped silently, so nothing is ever stored under a null
        // key.
        if (segment == null || lineInfo == null) {
            return;
        }

        // An existing group gets the segment appended; otherwise a new multi-segment holding only
        // this segment is stored.
        if (mSegmentsMap.containsKey(lineInfo)) {
            mSegmentsMap.get(lineInfo).addSegment(segment);
        } else {
            NTGeoJsonFigureMultiSegment newMultiSegment = new NTGeoJsonFigureMultiSegment();
            newMultiSegment.addSegment(segment);
            mSegmentsMap.put(lineInfo, newMultiSegment);
        }
    }

    /**
     * ラインのリストの取得.
     *
     * @return ラインのリスト
     */
    public Set<NTGeoJsonFigureLineInfo> getLineInfoList() {
        // Returns the map's live key view, so it reflects later adds and is emptied by destroy.
        return mSegmentsMap.keySet();
    }

    /**
     * ラインの情報に対応するラインの集合の取得.
     *
     * @param lineInfo ラインの情報
     * @return ラインの集合
     */
    public NTGeoJsonFigureMultiSegment getMultiSegment(NTGeoJsonFigureLineInfo lineInfo) {
        // Null when no segment was added for this line info, or after destroy.
        return mSegmentsMap.get(lineInfo);
    }

    /**
     * 破棄.
     */
    public synchronized void destroy() {
        // Each multi-segment is destroyed before the map is cleared; afterwards addSegment starts
        // new groups from scratch.
        for (Map.Entry<NTGeoJsonFigureLineInfo, NTGeoJsonFigureMultiSegment> segmentsMap : mSegmentsMap.entrySet()) {
            segmentsMap.getValue().destroy();
        }
        mSegmentsMap.clear();
    }
}
