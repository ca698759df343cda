/*
 * Pairs one customized route info main request param with the main info loaded for it, and keeps
 * the two together in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;

/**
 * The main data a loader holds for one NTCustomizedRouteInfoMainRequestParam.
 */
public class NTCustomizedRouteInfoMainRequestResult {

    private final NTCustomizedRouteInfoMainRequestParam mRequestParam;
    private final NTCustomizedRouteInfoMainInfo mMainInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so the getters
     * hand back these same objects, null included.
     */
    public NTCustomizedRouteInfoMainRequestResult(NTCustomizedRouteInfoMainRequestParam requestParam, NTCustomizedRouteInfoMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTCustomizedRouteInfoMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTCustomizedRouteInfoMainInfo getMainInfo() {
        return mMainInfo;
    }
}
