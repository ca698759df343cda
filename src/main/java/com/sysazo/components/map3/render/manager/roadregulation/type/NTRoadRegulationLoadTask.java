/*
 * Pairs a request id with the loaded main result for that request. It exposes the mesh name taken
 * from the result's request parameters and the loaded main info. Both getters read through the
 * stored result on each call, so a null result fails on first access.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;

public class NTRoadRegulationLoadTask {

    private final long mRequestId;
    private final NTRoadRegulationMainRequestResult mResult;

    public NTRoadRegulationLoadTask(long requestId, NTRoadRegulationMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

}
