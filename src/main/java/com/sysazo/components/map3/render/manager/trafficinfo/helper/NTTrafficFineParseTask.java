/*
 * Holds one mesh's fine VICS GeoJSON root and the request ID it was fetched under, waiting for
 * background parsing. Without an equals override, the helper's list and map lookups match tasks by
 * identity.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficFineParseTask {

    /** リクエストID. */
    private final long mRequestId;

    /** メッシュ. */
    private final String mMesh;

    /** VICS GeoJSONルート. */
    private NTAbstractGeoJsonRoot mVicsGeoJsonRoot;

    /**
     * コンストラクタ.
     *
     * @param requestId リクエストID
     * @param mesh メッシュ
     * @param vicsGeoJsonRoot VICS GeoJSONルート
     */
    public NTTrafficFineParseTask(final long requestId, final String mesh, final NTAbstractGeoJsonRoot vicsGeoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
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
}
