package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;

/**
 * Loader of pollen data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTPollenLoader extends INTLoaderEvent {

    boolean isLatestMeta(String serial);

    NTPollenMetaRequestResult getMetaCacheData(NTPollenMetaRequestParam metaParam);

    boolean addMetaRequestQueue(NTPollenMetaRequestParam metaParam);

    NTPollenMainRequestResult getMainCacheData(NTPollenMainRequestParam mainParam);

    boolean addMainRequestQueue(NTPollenMainRequestParam mainParam);
}
