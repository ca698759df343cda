/*
 * Pairs one mesh cluster main request param with the main info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;

/**
 * The main data a loader holds for one NTMeshClusterMainRequestParam.
 */
public class NTMeshClusterMainRequestResult {

    private final NTMeshClusterMainRequestParam mRequestParam;
    private final NTMeshClusterMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMeshClusterMainRequestResult(NTMeshClusterMainRequestParam requestParam, NTMeshClusterMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMeshClusterMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMeshClusterMainInfo getMainInfo() {
        return mMainInfo;
    }
}
