/*
 * Pairs one pollen main request param with the main info loaded for it, and keeps the two in final
 * fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMainInfo;

/**
 * The main data a loader holds for one NTPollenMainRequestParam.
 */
public class NTPollenMainRequestResult {

    private final NTPollenMainRequestParam mRequestParam;
    private final NTPollenMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTPollenMainRequestResult(NTPollenMainRequestParam requestParam, NTPollenMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTPollenMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTPollenMainInfo getMainInfo() {
        return mMainInfo;
    }
}
