/*
 * Pairs one annotation main request param with the main info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;

/**
 * The main data a loader holds for one NTMapAnnotationMainRequestParam.
 */
public class NTMapAnnotationMainRequestResult {

    private final NTMapAnnotationMainRequestParam mRequestParam;
    private final NTMapAnnotationMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapAnnotationMainRequestResult(NTMapAnnotationMainRequestParam requestParam, NTMapAnnotationMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTMapAnnotationMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapAnnotationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
