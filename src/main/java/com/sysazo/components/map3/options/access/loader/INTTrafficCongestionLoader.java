package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;

/**
 * Loader of trafficcongestion data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTTrafficCongestionLoader extends INTLoaderEvent {

    NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam key);

    boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam request);
}
