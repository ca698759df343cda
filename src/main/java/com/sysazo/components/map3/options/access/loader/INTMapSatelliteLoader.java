package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;

/**
 * Loader of satellite data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMapSatelliteLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(String serial);

    NTMapSatelliteMetaRequestResult getMetaCacheData(NTMapSatelliteMetaRequestParam param);

    boolean addMetaRequestQueue(NTMapSatelliteMetaRequestParam param);

    NTMapSatelliteMainRequestResult getMainCacheData(NTMapSatelliteMainRequestParam param);

    boolean addMainRequestQueue(NTMapSatelliteMainRequestParam param);
}
