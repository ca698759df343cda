/*
 * Pairs one map main request param with the main info loaded for it, in final fields set only
 * here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;

/**
 * The main data a loader holds for one NTMapMainRequestParam.
 */
public class NTMapMainRequestResult {

    private final NTMapMainRequestParam mRequestParam;
    private final NTMapMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapMainRequestResult(NTMapMainRequestParam requestParam, NTMapMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapMainInfo getMainInfo() {
        return mMainInfo;
    }
}
