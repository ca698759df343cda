/*
 * Request parameter that identifies a traffic-fine main-data request by its mesh name alone.
 * equals and hashCode both use only that name, so two instances built from the same mesh name work
 * as the same map or set key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTTrafficFineMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    public NTTrafficFineMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof NTTrafficFineMainRequestParam) {
            return equals((NTTrafficFineMainRequestParam) o);
        }
        return false;
    }

    /**
     * Reached only after the instanceof check, and compares mesh names just as hashCode hashes
     * them.
     */
    private boolean equals(NTTrafficFineMainRequestParam param) {
        return mMeshName.equals(param.getMeshName());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }

}
