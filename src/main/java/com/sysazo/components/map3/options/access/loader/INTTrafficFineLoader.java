package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;

/**
 * Loader of trafficfine data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTTrafficFineLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(String serial);

    NTTrafficFineMetaRequestResult getMetaCacheData(NTTrafficFineMetaRequestParam param);

    boolean addMetaRequestQueue(NTTrafficFineMetaRequestParam param);

    NTTrafficFineMainRequestResult getMainCacheData(NTTrafficFineMainRequestParam param);

    boolean addMainRequestQueue(NTTrafficFineMainRequestParam param);
}
