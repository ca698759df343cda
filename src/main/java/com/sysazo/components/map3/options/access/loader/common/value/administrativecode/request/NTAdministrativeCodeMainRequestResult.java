/*
 * Pairs one administrative code main request param with the main info loaded for it, so whoever
 * holds the result gets the request and its data together.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMainInfo;

/**
 * The main data a loader holds for one NTAdministrativeCodeMainRequestParam.
 */
public class NTAdministrativeCodeMainRequestResult {

    private final NTAdministrativeCodeMainRequestParam mRequestParam;
    private final NTAdministrativeCodeMainInfo mMainInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so the getters
     * hand back these same objects, null included.
     */
    public NTAdministrativeCodeMainRequestResult(NTAdministrativeCodeMainRequestParam requestParam, NTAdministrativeCodeMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTAdministrativeCodeMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTAdministrativeCodeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
