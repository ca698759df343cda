/*
 * Holds one multi-segment mesh cluster resource that can be set, read and released.
 */
package com.sysazo.components.map3.render.manager.meshcluster.type;

import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterMultiSegment;

/**
 * メッシュクラスタリソース.
 */
public class NTMeshClusterItem {

    private NTMeshClusterMultiSegment mMeshClusterMultiSegment;

    /**
     * メッシュクラスタリソースに{@link NTMeshClusterMultiSegment}を登録する.
     *
     * @param meshClusterContainer メッシュクラスタリソース
     */
    public void setMeshClusterMultiSegment(NTMeshClusterMultiSegment meshClusterContainer) {
        mMeshClusterMultiSegment = meshClusterContainer;
    }

    /**
     * メッシュクラスタリソースから{@link NTMeshClusterMultiSegment}を取得する.
     *
     * @return メッシュクラスタリソース
     */
    public NTMeshClusterMultiSegment getMeshClusterMultiSegment() {
        return mMeshClusterMultiSegment;
    }

    /**
     * メッシュクラスタリソースを破棄します.
     */
    public synchronized void destroy() {
        // The reference is cleared after destroying it, so a second destroy does nothing, while a
        // segment set later is destroyed by the next call.
        if (mMeshClusterMultiSegment != null) {
            mMeshClusterMultiSegment.destroy();
            mMeshClusterMultiSegment = null;
        }
    }
}
