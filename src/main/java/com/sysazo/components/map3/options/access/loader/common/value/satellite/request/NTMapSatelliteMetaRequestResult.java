/*
 * Pairs one satellite meta request param with the meta info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMetaInfo;

/**
 * The meta data a loader holds for one NTMapSatelliteMetaRequestParam.
 */
public class NTMapSatelliteMetaRequestResult {

    private final NTMapSatelliteMetaRequestParam mRequestParam;
    private final NTMapSatelliteMetaInfo mMetaInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapSatelliteMetaRequestResult(NTMapSatelliteMetaRequestParam requestParam, NTMapSatelliteMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTMapSatelliteMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapSatelliteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
