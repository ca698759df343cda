package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;

/**
 * Loader of config data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMapMarsConfigLoader extends INTLoaderEvent {

    NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam param);

    boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam param);
}
