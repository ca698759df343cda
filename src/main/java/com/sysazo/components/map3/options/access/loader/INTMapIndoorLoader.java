package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;

/**
 * Loader of indoor data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMapIndoorLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(String serial);

    NTMapIndoorMetaRequestResult getMetaCacheData(NTMapIndoorMetaRequestParam param);

    boolean addMetaRequestQueue(NTMapIndoorMetaRequestParam param);

    NTMapIndoorMainRequestResult getMainCacheData(NTMapIndoorMainRequestParam param);

    boolean addMainRequestQueue(NTMapIndoorMainRequestParam param);
}
