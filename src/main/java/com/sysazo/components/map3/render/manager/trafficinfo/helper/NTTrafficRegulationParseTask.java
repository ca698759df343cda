/*
 * Immutable record of one pending parse: the request id that queued it, its mesh, and the parsed
 * GeoJSON root. It does not override equals or hashCode, so map lookups and list removals treat
 * each instance as distinct.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficRegulationParseTask {

    private final long mRequestId;
    private final String mMesh;
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    public NTTrafficRegulationParseTask(long requestId, String mesh, NTAbstractGeoJsonRoot geoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mGeoJsonRoot = geoJsonRoot;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMesh() {
        return mMesh;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    @Override
    public String toString() {
        // Shows only the mesh, not the request id.
        return "data : " + " mesh=" + getMesh();
    }
}
