/*
 * Pairs one administrative polygon meta request param with the meta info loaded for it, and keeps
 * the two together in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMetaInfo;

/**
 * The meta data a loader holds for one NTAdministrativePolygonMetaRequestParam.
 */
public class NTAdministrativePolygonMetaRequestResult {

    private final NTAdministrativePolygonMetaRequestParam mRequestParam;
    private final NTAdministrativePolygonMetaInfo mMetaInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so
     * getRequestParam and getMetaInfo return these same objects, null included.
     */
    public NTAdministrativePolygonMetaRequestResult(NTAdministrativePolygonMetaRequestParam requestParam, NTAdministrativePolygonMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTAdministrativePolygonMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTAdministrativePolygonMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
