/*
 * Contract for an annotation loader with two request kinds, main and meta. Each kind has a queue
 * method that reports success as a boolean and a cache lookup keyed by the same request parameter.
 * isLatestMeta checks a cached entry against a server version string, and the draw priority setter
 * passes the map's priority to the loader.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;

public interface INTMapAnnotationLoader extends INTLoaderEvent {

    void clearCache();

    /**
     * Returns a boolean rather than throwing, so callers must check it. The queue helper returns
     * false both for a duplicate request and for a full queue.
     */
    boolean addMainRequestQueue(NTMapAnnotationMainRequestParam param);

    boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam param);

    NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param);

    NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param);

    /**
     * Compares the entry stored under the key with the given server version string.
     */
    boolean isLatestMeta(NTMapAnnotationKey key, String serverVersion);

    void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority);
}
