package com.sysazo.components.map3.options.access.loader.offline.map;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;

import java.util.List;
import java.util.Map;

/**
 * Reads offline map data (meta and meshes) from where it is stored, for {@link NTAbstractOfflineMapLoader}.
 */
public interface INTOfflineMapLoaderHelper {

    NTMapMetaInfo loadMetaInfo();

    Map<NTMapMainRequestParam, NTMapMainInfo> loadMainInfoMap(List<NTMapMainRequestParam> requestList);

    /**
     * @return true for a mesh that this data does not hold
     */
    boolean isUnavailableMainParam(NTMapMainRequestParam param);

    void destroy();
}
