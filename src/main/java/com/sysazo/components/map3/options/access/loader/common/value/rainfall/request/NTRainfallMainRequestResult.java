/*
 * Pairs one rainfall main request param with the main info loaded for it, and keeps the two in
 * final fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;

/**
 * The main data a loader holds for one NTRainfallMainRequestParam.
 */
public class NTRainfallMainRequestResult {

    private final NTRainfallMainRequestParam mRequestParam;
    private final NTRainfallMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTRainfallMainRequestResult(NTRainfallMainRequestParam requestParam, NTRainfallMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTRainfallMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTRainfallMainInfo getMainInfo() {
        return mMainInfo;
    }
}
