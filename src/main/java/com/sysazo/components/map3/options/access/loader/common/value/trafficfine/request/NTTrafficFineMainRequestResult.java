/*
 * Pairs a traffic-fine main request parameter with the main info loaded for it, so the data stays
 * tied to the request that produced it. Both references are final, set once by the constructor and
 * returned as given by the getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;

/**
 * The main data a loader holds for one NTTrafficFineMainRequestParam.
 */
public class NTTrafficFineMainRequestResult {

    private final NTTrafficFineMainRequestParam mRequestParam;
    private final NTTrafficFineMainInfo mMainInfo;

    public NTTrafficFineMainRequestResult(NTTrafficFineMainRequestParam requestParam, NTTrafficFineMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTTrafficFineMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTTrafficFineMainInfo getMainInfo() {
        return mMainInfo;
    }
}
