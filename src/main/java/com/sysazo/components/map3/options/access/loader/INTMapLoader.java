package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;

/**
 * Loader of map data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMapLoader extends INTLoaderEvent {

    void clearCache();

    boolean setMaxCacheSize(int size);

    int getMaxCacheSize();

    boolean isLatestMeta(String serial);

    NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param);

    boolean addMetaRequestQueue(NTMapMetaRequestParam param);

    NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param);

    boolean addMainRequestQueue(NTMapMainRequestParam param);
}
