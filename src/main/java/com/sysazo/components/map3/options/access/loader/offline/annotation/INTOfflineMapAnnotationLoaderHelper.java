/*
 * Declares how offline annotation data is read from its store. Meta info is read per annotation
 * key, main info is read for a list of request parameters, and a separate check tells which
 * parameters the data lacks. Callers release the helper with destroy.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;

import java.util.List;
import java.util.Map;

/**
 * Reads offline annotations from where they are stored, for {@link NTAbstractOfflineMapAnnotationLoader}.
 */
public interface INTOfflineMapAnnotationLoaderHelper {

    NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey annotationKey);

    /**
     * Takes the meta info for the same key along with the parameters, so a caller needs that key's
     * meta before asking for main data. The returned map lets each result be looked up by the
     * parameter that asked for it.
     */
    Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey annotationKey,
            NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> paramList);

    /**
     * @return true for annotations that this data does not hold
     */
    boolean isUnavailableMainParam(NTMapAnnotationMainRequestParam param);

    void destroy();
}
