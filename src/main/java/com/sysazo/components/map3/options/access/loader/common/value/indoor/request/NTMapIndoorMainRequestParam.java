/*
 * Request key for main indoor data, identified only by mesh name. Because equals and hashCode both
 * derive from that name, two params for the same mesh count as one entry in hash-based
 * collections.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapIndoorMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    /**
     * meshName must be non-null, because equals and hashCode call methods on it without a null
     * check.
     */
    public NTMapIndoorMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapIndoorMainRequestParam) {
            return equals((NTMapIndoorMainRequestParam) obj);
        }

        return false;
    }

    private boolean equals(NTMapIndoorMainRequestParam param) {
        return mMeshName.equals(param.getMeshName());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }
}
