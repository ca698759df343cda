package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;

/**
 * Loader of meshcluster data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTMeshClusterLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestMeta(NTMeshClusterKey key, String serial);

    NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param);

    boolean addMetaRequestQueue(NTMeshClusterMetaRequestParam param);

    NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param);

    boolean addMainRequestQueue(NTMeshClusterMainRequestParam param);
}
