/*
 * Pairs one customized route shape meta request param with the meta info loaded for it, and keeps
 * the two together in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;

/**
 * The meta data a loader holds for one NTCustomizedRouteShapeMetaRequestParam.
 */
public class NTCustomizedRouteShapeMetaRequestResult {

    private final NTCustomizedRouteShapeMetaRequestParam mRequestParam;
    private final NTCustomizedRouteShapeMetaInfo mMetaInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so
     * getRequestParam and getMetaInfo return these same objects, null included.
     */
    public NTCustomizedRouteShapeMetaRequestResult(NTCustomizedRouteShapeMetaRequestParam requestParam, NTCustomizedRouteShapeMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTCustomizedRouteShapeMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTCustomizedRouteShapeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
