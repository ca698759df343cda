/*
 * Pairs one indoor meta request param with the meta info loaded for it, and keeps the two in final
 * fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMetaInfo;

/**
 * The meta data a loader holds for one NTMapIndoorMetaRequestParam.
 */
public class NTMapIndoorMetaRequestResult {

    private final NTMapIndoorMetaRequestParam mRequestParam;
    private final NTMapIndoorMetaInfo mMetaInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapIndoorMetaRequestResult(NTMapIndoorMetaRequestParam requestParam, NTMapIndoorMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTMapIndoorMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapIndoorMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
