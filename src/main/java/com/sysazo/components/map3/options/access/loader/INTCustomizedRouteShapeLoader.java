package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;

/**
 * Loader of customizedrouteshape data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTCustomizedRouteShapeLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(String metaSerial);

    NTCustomizedRouteShapeMetaRequestResult getMetaCacheData(NTCustomizedRouteShapeMetaRequestParam param);

    boolean addMetaRequestQueue(NTCustomizedRouteShapeMetaRequestParam param);

    NTCustomizedRouteShapeMainRequestResult getMainCacheData(NTCustomizedRouteShapeMainRequestParam param);

    boolean addMainRequestQueue(NTCustomizedRouteShapeMainRequestParam param);
}
