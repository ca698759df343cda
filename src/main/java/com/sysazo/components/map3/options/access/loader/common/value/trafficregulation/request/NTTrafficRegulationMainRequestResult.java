/*
 * Pairs a traffic-regulation main request parameter with the main info loaded for it, so the data
 * stays tied to the request that produced it. Both references are final, set once by the
 * constructor and handed back unchanged by the getters, with no copying or null checks.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;

/**
 * The main data a loader holds for one NTTrafficRegulationMainRequestParam.
 */
public class NTTrafficRegulationMainRequestResult {

    private final NTTrafficRegulationMainRequestParam mRequestParam;
    private final NTTrafficRegulationMainInfo mMainInfo;

    public NTTrafficRegulationMainRequestResult(NTTrafficRegulationMainRequestParam requestParam, NTTrafficRegulationMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTTrafficRegulationMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTTrafficRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
