/*
 * Request parameter for city regulation main data, identified by a mesh name together with an
 * NTTrafficRegulationKey date key. Two params are equal only when both the mesh name and the key
 * match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;

public class NTTrafficRegulationMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    private NTTrafficRegulationKey mKey;

    public NTTrafficRegulationMainRequestParam(String meshName, NTTrafficRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTTrafficRegulationKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof NTTrafficRegulationMainRequestParam) {
            return equals((NTTrafficRegulationMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTTrafficRegulationMainRequestParam param) {
        return mMeshName.equals(param.getMeshName())
                && mKey.equals(param.getKey());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes. Equal params have equal mesh and key hashes, so they always
        // produce the same value, as HashMap lookups require.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

}
