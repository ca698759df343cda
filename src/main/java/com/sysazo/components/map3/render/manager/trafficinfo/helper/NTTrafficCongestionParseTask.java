/*
 * Holds one mesh's VICS and probe GeoJSON roots together with the request ID they were fetched
 * under, waiting for background parsing. The class does not override equals or hashCode, so the
 * helper's task list and parsed-result map match tasks by identity.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficCongestionParseTask {

    /** リクエストID. */
    private final long mRequestId;

    /** メッシュ. */
    private final String mMesh;

    /** VICS GeoJSONルート. */
    private NTAbstractGeoJsonRoot mVicsGeoJsonRoot;

    /** Probe GeoJSONルート. */
    private NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    /**
     * コンストラクタ.
     *
     * @param requestId リクエストID
     * @param mesh メッシュ
     * @param vicsGeoJsonRoot VICS GeoJSONルート
     * @param probeGeoJsonRoot Probe GeoJSONルート
     */
    public NTTrafficCongestionParseTask(final long requestId, final String mesh, final NTAbstractGeoJsonRoot vicsGeoJsonRoot, final NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
        mProbeGeoJsonRoot = probeGeoJsonRoot;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMesh() {
        return mMesh;
    }

    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }
}
