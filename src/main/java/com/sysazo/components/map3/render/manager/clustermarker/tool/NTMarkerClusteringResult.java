/*
 * Immutable pair of a clustering condition and the cluster data built for it. The helper creates
 * one only when no queued task holds the same condition object, and callers read both values
 * through the getters.
 */
package com.sysazo.components.map3.render.manager.clustermarker.tool;

import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;

public class NTMarkerClusteringResult {
    private final NTClusterMarkerCondition mCondition;
    private final NTClusterMarkerData mClusterData;

    /**
     * マーカークラスタリングのタスクの結果を取り出すためのクラス
     *
     * @param condition   クラスタリングの条件
     * @param clusterData クラスタリング結果
     */
    public NTMarkerClusteringResult(NTClusterMarkerCondition condition, NTClusterMarkerData clusterData) {
        mCondition = condition;
        mClusterData = clusterData;
    }

    public NTClusterMarkerCondition getCondition() {
        return mCondition;
    }

    public NTClusterMarkerData getClusterData() {
        return mClusterData;
    }
}
