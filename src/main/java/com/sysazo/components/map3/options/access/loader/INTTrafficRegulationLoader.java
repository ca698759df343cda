package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;

/**
 * Loader of trafficregulation data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTTrafficRegulationLoader extends INTLoaderEvent {

    NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param);

    boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param);
}
