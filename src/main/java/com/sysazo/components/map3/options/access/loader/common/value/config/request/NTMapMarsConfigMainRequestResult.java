/*
 * Pairs one config main request param with the main info loaded for it, and keeps the two in final
 * fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;

/**
 * The main data a loader holds for one NTMapMarsConfigMainRequestParam.
 */
public class NTMapMarsConfigMainRequestResult {

    private final NTMapMarsConfigMainRequestParam mRequestParam;
    private final NTMapMarsConfigMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapMarsConfigMainRequestResult(NTMapMarsConfigMainRequestParam requestParam, NTMapMarsConfigMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapMarsConfigMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapMarsConfigMainInfo getMainInfo() {
        return mMainInfo;
    }
}
