package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;

/**
 * Loader of snowcover data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTSnowCoverLoader extends INTLoaderEvent {

    NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam mapRequestParam);

    boolean addMainRequestQueue(NTSnowCoverMainRequestParam requestParam);
}
