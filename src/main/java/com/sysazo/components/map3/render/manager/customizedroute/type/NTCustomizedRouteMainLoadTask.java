/*
 * Pairs a request id with the result of a customized route shape main request, and reads the route
 * id and the main shape info out of that result. Both the id and the result are fixed at
 * construction.
 */
package com.sysazo.components.map3.render.manager.customizedroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;

public class NTCustomizedRouteMainLoadTask {

    private final long mRequestId;
    private final NTCustomizedRouteShapeMainRequestResult mResult;

    public NTCustomizedRouteMainLoadTask(long requestId, NTCustomizedRouteShapeMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getRouteId() {
        // The route id is read from the stored result's request parameters on each call, not
        // stored separately.
        return mResult.getRequestParam().getRouteId();
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }
}
