package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;

/**
 * Loader of roadregulation data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTRoadRegulationLoader extends INTLoaderEvent {

    NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param);

    boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param);
}
