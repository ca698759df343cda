/*
 * Pairs one customized route shape main request param with the main info loaded for it, and keeps
 * the two together in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;

/**
 * The main data a loader holds for one NTCustomizedRouteShapeMainRequestParam.
 */
public class NTCustomizedRouteShapeMainRequestResult {

    private final NTCustomizedRouteShapeMainRequestParam mRequestParam;
    private final NTCustomizedRouteShapeMainInfo mMainInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so
     * getRequestParam and getMainInfo return these same objects, null included.
     */
    public NTCustomizedRouteShapeMainRequestResult(NTCustomizedRouteShapeMainRequestParam requestParam, NTCustomizedRouteShapeMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTCustomizedRouteShapeMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
