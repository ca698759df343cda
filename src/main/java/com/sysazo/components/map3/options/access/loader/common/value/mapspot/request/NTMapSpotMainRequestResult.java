/*
 * Pairs one map spot main request param with the main info loaded for it, and keeps the two in
 * final fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotMainInfo;

/**
 * The main data a loader holds for one NTMapSpotMainRequestParam.
 */
public class NTMapSpotMainRequestResult {

    private final NTMapSpotMainRequestParam mRequestParam;
    private final NTMapSpotMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapSpotMainRequestResult(NTMapSpotMainRequestParam requestParam, NTMapSpotMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapSpotMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapSpotMainInfo getMainInfo() {
        return mMainInfo;
    }
}
