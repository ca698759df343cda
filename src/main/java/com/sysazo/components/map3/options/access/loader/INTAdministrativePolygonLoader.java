/*
 * Loader of administrative polygon data with two request stages, meta and main. Each stage has a
 * cache lookup and a request queue, and the loader can also clear its cache and check a meta
 * serial. Life-cycle events and the change listener come from INTLoaderEvent.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;

/**
 * Loader of administrativepolygon data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTAdministrativePolygonLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(String metaSerial);

    NTAdministrativePolygonMetaRequestResult getMetaCacheData(NTAdministrativePolygonMetaRequestParam param);

    boolean addMetaRequestQueue(NTAdministrativePolygonMetaRequestParam metaRequestQueue);

    /**
     * The main stage mirrors the meta stage, with its own param and result types.
     */
    NTAdministrativePolygonMainRequestResult getMainCacheData(NTAdministrativePolygonMainRequestParam param);

    boolean addMainRequestQueue(NTAdministrativePolygonMainRequestParam mainRequestQueue);
}
