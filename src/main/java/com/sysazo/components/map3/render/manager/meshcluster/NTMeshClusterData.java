/*
 * Pairs a JSON properties object with a line style, storing both references as given without
 * copying or null checks.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;

public class NTMeshClusterData {

    private JsonObject mPropertiesObject;
    private NTMeshClusterLineInfo mLineInfo;

    public NTMeshClusterData(JsonObject properties, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = properties;
        mLineInfo = lineInfo;
    }

    public JsonObject getPropertiesObject() {
        return mPropertiesObject;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

}
