package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;

/**
 * Loader of customizedrouteinfo data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTCustomizedRouteInfoLoader extends INTLoaderEvent {

    NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param);

    boolean addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param);
}
