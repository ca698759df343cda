/*
 * Pairs one mesh cluster meta request param with the meta info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;

/**
 * The meta data a loader holds for one NTMeshClusterMetaRequestParam.
 */
public class NTMeshClusterMetaRequestResult {

    private final NTMeshClusterMetaRequestParam mRequestParam;
    private final NTMeshClusterMetaInfo mMetaInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMeshClusterMetaRequestResult(NTMeshClusterMetaRequestParam requestParam, NTMeshClusterMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTMeshClusterMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMeshClusterMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
