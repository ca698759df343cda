/*
 * Bundles a route's JSON properties object with its mesh-cluster line info; both references are
 * stored as given, with no null check or copy, and are exposed only through getters.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import com.google.gson.JsonObject;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

public class NTCustomizedRouteData {

    private JsonObject mPropertiesObject;
    private NTMeshClusterLineInfo mLineInfo;

    public NTCustomizedRouteData(JsonObject propertiesObject, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public JsonObject getPropertiesObject() {
        return mPropertiesObject;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

}
