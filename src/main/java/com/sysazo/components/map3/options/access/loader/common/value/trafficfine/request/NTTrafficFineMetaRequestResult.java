/*
 * Pairs a traffic-fine meta request parameter with the meta info loaded for it, so the data stays
 * tied to the request that produced it. Both references are final, set once by the constructor and
 * returned as given by the getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;

/**
 * The meta data a loader holds for one NTTrafficFineMetaRequestParam.
 */
public class NTTrafficFineMetaRequestResult {

    private final NTTrafficFineMetaRequestParam mRequestParam;
    private final NTTrafficFineMetaInfo mMetaInfo;

    public NTTrafficFineMetaRequestResult(NTTrafficFineMetaRequestParam requestParam, NTTrafficFineMetaInfo metaInfo) {
        mRequestParam = requestParam;
        mMetaInfo = metaInfo;
    }

    public NTTrafficFineMetaRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTTrafficFineMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
