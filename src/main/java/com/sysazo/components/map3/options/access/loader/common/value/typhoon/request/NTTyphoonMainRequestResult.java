/*
 * Pairs a typhoon main request parameter with the main info loaded for it. Every
 * NTTyphoonMainRequestParam equals every other, so the stored parameter marks the request kind
 * rather than one particular request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;

/**
 * The main data a loader holds for one NTTyphoonMainRequestParam.
 */
public class NTTyphoonMainRequestResult {

    private final NTTyphoonMainRequestParam mRequestParam;
    private final NTTyphoonMainInfo mMainInfo;

    public NTTyphoonMainRequestResult(NTTyphoonMainRequestParam requestParam, NTTyphoonMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTTyphoonMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTTyphoonMainInfo getMainInfo() {
        return mMainInfo;
    }
}
