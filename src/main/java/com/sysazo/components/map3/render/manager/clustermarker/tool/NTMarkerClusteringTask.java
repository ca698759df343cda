/*
 * Holds one unit of clustering work: the condition to cluster and, optionally, the clusters from
 * the previous run that should be updated. The helper's queue uses equals to reject duplicates, so
 * equality and hashCode both cover the two fields together.
 */
package com.sysazo.components.map3.render.manager.clustermarker.tool;

import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;

/**
 * マーカークラスタリング処理に必要な情報が含まれるクラス
 */
public class NTMarkerClusteringTask {

    private final NTClusterMarkerCondition mCondition;
    /**
     * Null when clustering must start from scratch, which sends the helper down its
     * build-from-nothing path.
     */
    private final NTClusterMarkerData mPreviousClusterData;

    public NTMarkerClusteringTask(NTClusterMarkerCondition condition, NTClusterMarkerData previousClusterData) {
        mCondition = condition;
        mPreviousClusterData = previousClusterData;
    }

    public NTClusterMarkerCondition getClusterMarkerCondition() {
        return mCondition;
    }

    public NTClusterMarkerData getPreviousClusterData() {
        return mPreviousClusterData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NTMarkerClusteringTask)) {
            return false;
        }
        return equals((NTMarkerClusteringTask) obj);
    }

    /**
     * Two tasks are equal when their conditions are equal by equals and their previous data is
     * either null in both or equal.
     */
    private boolean equals(NTMarkerClusteringTask o) {
        // 前回のクラスタリング結果はnullの場合がある
        return mCondition.equals(o.getClusterMarkerCondition())
                && (mPreviousClusterData == null
                        ? o.getPreviousClusterData() == null
                        : mPreviousClusterData.equals(o.getPreviousClusterData()));
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, with null previous data counting as 0, keeping equal tasks on equal
        // hash codes.
        return mCondition.hashCode() ^ (mPreviousClusterData == null ? 0 : mPreviousClusterData.hashCode());
    }

}
