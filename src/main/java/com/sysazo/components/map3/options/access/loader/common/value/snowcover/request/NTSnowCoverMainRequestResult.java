/*
 * Pairs the snow cover main request param with its main info; INTSnowCoverLoader.getMainCacheData
 * returns results of this type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;

/**
 * The main data a loader holds for one NTSnowCoverMainRequestParam.
 */
public class NTSnowCoverMainRequestResult {

    private final NTSnowCoverMainRequestParam mRequestParam;
    private final NTSnowCoverMainInfo mMainInfo;

    public NTSnowCoverMainRequestResult(NTSnowCoverMainRequestParam requestParam, NTSnowCoverMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    /**
     * Every NTSnowCoverMainRequestParam equals every other, so the params of any two of these
     * results compare equal.
     */
    public NTSnowCoverMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTSnowCoverMainInfo getMainInfo() {
        return mMainInfo;
    }
}
