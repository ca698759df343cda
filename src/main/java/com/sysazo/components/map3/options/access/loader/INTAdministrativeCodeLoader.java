package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;

/**
 * Loader of administrativecode data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTAdministrativeCodeLoader extends INTLoaderEvent {

    boolean isLatestMeta(String serial);

    NTAdministrativeCodeMetaRequestResult getMetaCacheData(NTAdministrativeCodeMetaRequestParam param);

    boolean addMetaRequestQueue(NTAdministrativeCodeMetaRequestParam param);

    NTAdministrativeCodeMainRequestResult getMainCacheData(NTAdministrativeCodeMainRequestParam param);

    boolean addMainRequestQueue(NTAdministrativeCodeMainRequestParam param);
}
