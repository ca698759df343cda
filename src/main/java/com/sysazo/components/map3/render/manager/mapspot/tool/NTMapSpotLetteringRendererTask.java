/*
 * Stores a mesh, its request result and the style of each map spot. The mapper resolves the styles
 * once, in the constructor, and the renderer later reads them through getStyleInfoMap.
 */
package com.sysazo.components.map3.render.manager.mapspot.tool;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.INTMapSpotLetteringStyleMapper;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;

import java.util.HashMap;
import java.util.Map;

public class NTMapSpotLetteringRendererTask {

    private String mMesh;
    private NTMapSpotMainRequestResult mResult;
    private Map<NTMapSpot, NTMapSpotLetteringStyleInfo> mStyleInfoMap;

    public NTMapSpotLetteringRendererTask(String mesh, NTMapSpotMainRequestResult result, INTMapSpotLetteringStyleMapper styleMapper) {
        mMesh = mesh;
        mResult = result;
        mStyleInfoMap = new HashMap<>();
        // Must run after mResult is assigned, because it iterates the result's spot list.
        setUpStyleMap(styleMapper);
    }

    private void setUpStyleMap(INTMapSpotLetteringStyleMapper styleMapper) {
        for (NTMapSpot mapSpot : mResult.getMainInfo().getMapSpotList()) {
            // Null spots get no entry. A null style returned by the mapper is still stored, and
            // the renderer skips that spot later.
            if (mapSpot == null) {
                continue;
            }
            mStyleInfoMap.put(mapSpot, styleMapper.getStyle(mapSpot));
        }
    }

    public String getMesh() {
        return mMesh;
    }

    public NTMapSpotMainRequestResult getResult() {
        return mResult;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<NTMapSpot, NTMapSpotLetteringStyleInfo> getStyleInfoMap() {
        return mStyleInfoMap;
    }

}
