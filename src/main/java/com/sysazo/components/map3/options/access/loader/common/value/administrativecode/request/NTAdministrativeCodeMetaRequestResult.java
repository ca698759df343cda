/*
 * Pairs one administrative code meta request param with the meta info loaded for it, so whoever
 * holds the result gets the request and its data together.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMetaInfo;

/**
 * The meta data a loader holds for one NTAdministrativeCodeMetaRequestParam.
 */
public class NTAdministrativeCodeMetaRequestResult {

    private final NTAdministrativeCodeMetaRequestParam mRequestParam;
    private final NTAdministrativeCodeMetaInfo mMetaInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so the getters
     * hand back these same objects, null included.
     */
    public NTAdministrativeCodeMetaRequestResult(NTAdministrativeCodeMetaRequestParam requestParam, NTAdministrativeCodeMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTAdministrativeCodeMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTAdministrativeCodeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
