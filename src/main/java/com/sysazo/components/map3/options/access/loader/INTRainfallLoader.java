package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;

/**
 * Loader of rainfall data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTRainfallLoader extends INTLoaderEvent {

    NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param);

    boolean addMainRequestQueue(NTRainfallMainRequestParam param);
}
