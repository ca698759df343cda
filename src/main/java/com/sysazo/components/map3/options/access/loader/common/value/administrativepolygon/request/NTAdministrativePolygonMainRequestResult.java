/*
 * Pairs one administrative polygon main request param with the main info loaded for it, and keeps
 * the two together in final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMainInfo;

/**
 * The main data a loader holds for one NTAdministrativePolygonMainRequestParam.
 */
public class NTAdministrativePolygonMainRequestResult {

    private final NTAdministrativePolygonMainRequestParam mRequestParam;
    private final NTAdministrativePolygonMainInfo mMainInfo;

    /**
     * Both references are stored exactly as passed, with no copy and no null check, so
     * getRequestParam and getMainInfo return these same objects, null included.
     */
    public NTAdministrativePolygonMainRequestResult(NTAdministrativePolygonMainRequestParam requestParam, NTAdministrativePolygonMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTAdministrativePolygonMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTAdministrativePolygonMainInfo getMainInfo() {
        return mMainInfo;
    }
}
