/*
 * Pairs one satellite main request param with the main info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMainInfo;

/**
 * The main data a loader holds for one NTMapSatelliteMainRequestParam.
 */
public class NTMapSatelliteMainRequestResult {

    private final NTMapSatelliteMainRequestParam mRequestParam;
    private final NTMapSatelliteMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapSatelliteMainRequestResult(NTMapSatelliteMainRequestParam requestParam, NTMapSatelliteMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapSatelliteMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapSatelliteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
