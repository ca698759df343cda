/*
 * Pairs one road regulation main request param with the main info loaded for it, and keeps the two
 * in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;

/**
 * The main data a loader holds for one NTRoadRegulationMainRequestParam.
 */
public class NTRoadRegulationMainRequestResult {

    private final NTRoadRegulationMainRequestParam mRequestParam;
    private final NTRoadRegulationMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTRoadRegulationMainRequestResult(NTRoadRegulationMainRequestParam requestParam, NTRoadRegulationMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTRoadRegulationMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
