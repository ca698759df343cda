package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * Loader of typhoon data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTTyphoonLoader extends INTLoaderEvent {

    NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param);

    boolean addMainRequestQueue(NTTyphoonMainRequestParam param);
}
