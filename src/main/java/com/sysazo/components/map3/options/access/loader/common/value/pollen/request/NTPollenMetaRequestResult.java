/*
 * Pairs the pollen meta request param with the meta info loaded for it, in final fields that
 * nothing changes after construction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

/**
 * The meta data a loader holds for one NTPollenMetaRequestParam.
 */
public class NTPollenMetaRequestResult {

    private final NTPollenMetaRequestParam mRequestParam;
    private final NTPollenMetaInfo mMetaInfo;

    public NTPollenMetaRequestResult(NTPollenMetaRequestParam requestParam, NTPollenMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    /**
     * Every NTPollenMetaRequestParam equals every other, so the params of any two of these results
     * compare equal.
     */
    public NTPollenMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTPollenMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
