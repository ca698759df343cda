/*
 * Pairs one annotation meta request param with the meta info loaded for it, and keeps the two in
 * final fields that nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;

/**
 * The meta data a loader holds for one NTMapAnnotationMetaRequestParam.
 */
public class NTMapAnnotationMetaRequestResult {

    private final NTMapAnnotationMetaRequestParam mRequestParam;
    private final NTMapAnnotationMetaInfo mMetaInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTMapAnnotationMetaRequestResult(NTMapAnnotationMetaRequestParam requestParam, NTMapAnnotationMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTMapAnnotationMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTMapAnnotationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
