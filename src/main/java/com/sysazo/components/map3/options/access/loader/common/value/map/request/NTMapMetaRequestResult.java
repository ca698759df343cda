/*
 * Pairs one map meta request param with the meta info loaded for it, in final fields set only
 * here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;

/**
 * The meta data a loader holds for one NTMapMetaRequestParam.
 */
public class NTMapMetaRequestResult {

    private final NTMapMetaRequestParam mRequestParam;
    private final NTMapMetaInfo mMetaInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapMetaRequestResult(NTMapMetaRequestParam requestParam, NTMapMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTMapMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
