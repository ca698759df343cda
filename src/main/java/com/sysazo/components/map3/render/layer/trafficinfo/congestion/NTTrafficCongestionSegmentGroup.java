/*
 * Sorts arrows first by detail road type and then by severity, with one multi-segment for each
 * pair that has arrows. The constructor gives every detail road type an empty inner map, so
 * getSegmentsByType returns a map for any type until destroy. Multi-segments are created the first
 * time an arrow of their pair is added. The layer reads these maps on every draw, and setEnabled
 * and destroy act on all multi-segments at once.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.congestion;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 矢印情報をまとめたグループを管理するクラス.
 */
public class NTTrafficCongestionSegmentGroup {

    private Map<NTMapDataType.NTTrafficDetailRoadType, Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment>> segmentsByType;

    /**
     * 渋滞情報をまとめたグループを生成する.
     */
    public NTTrafficCongestionSegmentGroup() {
        // Every detail road type is given an empty severity map up front, so the layer can call
        // containsKey on the result without a null check.
        this.segmentsByType = new HashMap<>();
        for (final NTMapDataType.NTTrafficDetailRoadType detailRoadType : NTMapDataType.NTTrafficDetailRoadType.values()) {
            this.segmentsByType.put(detailRoadType, new HashMap<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment>());
        }
    }

    /**
     * 持っているデータをすべて削除する.
     */
    public void destroy() {
        for (final Map.Entry<NTMapDataType.NTTrafficDetailRoadType, Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment>> detailRoadTypeData : this.segmentsByType.entrySet()) {
            for (Map.Entry<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> segmentEntry : detailRoadTypeData.getValue().entrySet()) {
                segmentEntry.getValue().destroy();
            }
        }
        // After this, the outer map is empty and getSegmentsByType returns null for every type.
        this.segmentsByType.clear();
    }

    /**
     * @param enabled 有効/無効
     */
    public void setEnabled(boolean enabled) {
        for (final Map.Entry<NTMapDataType.NTTrafficDetailRoadType, Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment>> detailRoadTypeData : this.segmentsByType.entrySet()) {
            for (final Map.Entry<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> segmentEntry : detailRoadTypeData.getValue().entrySet()) {
                // The new state is passed to every multi-segment, and the layer checks it when
                // resolving taps.
                segmentEntry.getValue().setEnabled(enabled);
            }
        }
    }

    /**
     * 渋滞矢印のデータを追加する.
     *
     * @param segment 保持するデータ
     */
    public void addSegment(NTTrafficCongestionSegment segment) {
        // The first JAM arrow on NATIONAL creates that multi-segment, and later JAM arrows on
        // NATIONAL are appended to it.
        final Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> congestionMap = this.segmentsByType.get(segment.getDetailRoadType());
        final NTMapDataType.NTTrafficCongestionType jamType = segment.getJamType();
        if (!congestionMap.containsKey(jamType)) {
            congestionMap.put(jamType, new NTTrafficCongestionMultiSegment());
        }
        congestionMap.get(jamType).addSegment(segment);
    }

    /**
     * 詳細道路種別に該当する、渋滞種別ごとのマルチセグメントの一覧を取得する.
     *
     * @param detailRoadType 詳細道路種別
     * @return 渋滞種別ごとのマルチセグメント
     */
    public Map<NTMapDataType.NTTrafficCongestionType, NTTrafficCongestionMultiSegment> getSegmentsByType(NTMapDataType.NTTrafficDetailRoadType detailRoadType) {
        // Returns the held map itself, so arrows added later are seen by the layer on its next
        // draw.
        return this.segmentsByType.get(detailRoadType);
    }

}
