/*
 * Identifies a road regulation request by mesh name plus key, so two requests for the same mesh
 * and key compare equal and hash alike, as map and set keys require.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;

public class NTRoadRegulationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTRoadRegulationKey mKey;

    /**
     * Both arguments must be non-null, since equals and hashCode call methods on them without
     * checking.
     */
    public NTRoadRegulationMainRequestParam(final String meshName, final NTRoadRegulationKey key) {
        super();
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTRoadRegulationKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRoadRegulationMainRequestParam) {
            return this.equals((NTRoadRegulationMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Reached only from equals(Object) after the type check. It compares the mesh names first and
     * the keys only when the names match.
     */
    private boolean equals(NTRoadRegulationMainRequestParam param) {
        return this.mMeshName.equals(param.getMeshName()) && this.mKey.equals(param.getKey());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
