/*
 * Pairs one indoor main request param with the main info loaded for it, and keeps the two in final
 * fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMainInfo;

/**
 * The main data a loader holds for one NTMapIndoorMainRequestParam.
 */
public class NTMapIndoorMainRequestResult {

    private final NTMapIndoorMainRequestParam mRequestParam;
    private final NTMapIndoorMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapIndoorMainRequestResult(NTMapIndoorMainRequestParam requestParam, NTMapIndoorMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapIndoorMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapIndoorMainInfo getMainInfo() {
        return mMainInfo;
    }
}
