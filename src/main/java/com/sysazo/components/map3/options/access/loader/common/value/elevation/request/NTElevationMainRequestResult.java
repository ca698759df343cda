/*
 * Pairs one elevation main request param with the main info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import com.sysazo.components.map3.options.access.loader.common.value.elevation.NTElevationMainInfo;

/**
 * The main data a loader holds for one NTElevationMainRequestParam.
 */
public class NTElevationMainRequestResult {

    private final NTElevationMainRequestParam mRequestParam;
    private final NTElevationMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTElevationMainRequestResult(NTElevationMainRequestParam requestParam, NTElevationMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTElevationMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTElevationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
