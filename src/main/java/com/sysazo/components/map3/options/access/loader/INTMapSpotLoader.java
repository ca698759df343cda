package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;

/**
 * Loader of mapspot data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMapSpotLoader extends INTLoaderEvent {

    NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam requestParam);

    boolean addMainRequestQueue(NTMapSpotMainRequestParam queue);
}
