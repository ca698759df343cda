/*
 * Pairs one traffic congestion main request param with the main info loaded for it;
 * INTTrafficCongestionLoader.getMainCacheData returns results of this type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;

/**
 * The main data a loader holds for one NTTrafficCongestionMainRequestParam.
 */
public class NTTrafficCongestionMainRequestResult {

    private final NTTrafficCongestionMainRequestParam mRequestParam;
    private final NTTrafficCongestionMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTTrafficCongestionMainRequestResult(NTTrafficCongestionMainRequestParam requestParam, NTTrafficCongestionMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTTrafficCongestionMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTTrafficCongestionMainInfo getMainInfo() {
        return mMainInfo;
    }
}
