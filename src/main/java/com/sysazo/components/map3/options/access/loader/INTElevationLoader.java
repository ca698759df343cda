package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;

/**
 * Loader of elevation data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTElevationLoader extends INTLoaderEvent {

    NTElevationMainRequestResult getMainCacheData(NTElevationMainRequestParam mapRequestParam);

    boolean addMainRequestQueue(NTElevationMainRequestParam mapRequestParam);
}
