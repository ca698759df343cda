/*
 * Request key for main map data, made of a mesh name, a draw priority and a local-mode flag.
 * Equality and hashing use only the mesh name and draw priority, so requests that differ only in
 * local mode are equal and share a hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;
    private NTMapDataType.NTMapDrawPriority mDrawPriority;
    private Boolean mIsLocalMode;

    /**
     * meshName and drawPriority must be non-null, because equals and hashCode dereference both.
     */
    public NTMapMainRequestParam(String meshName, boolean isLocalMode, NTMapDataType.NTMapDrawPriority drawPriority) {
        mMeshName = meshName;
        mIsLocalMode = isLocalMode;
        mDrawPriority = drawPriority;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public boolean isLocalMode() {
        return mIsLocalMode;
    }

    public NTMapDataType.NTMapDrawPriority getDrawPriority() {
        return mDrawPriority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapMainRequestParam) {
            return equals((NTMapMainRequestParam) obj);
        }

        return false;
    }

    private boolean equals(NTMapMainRequestParam param) {
        return mMeshName.equals(param.getMeshName())
                && mDrawPriority.equals(param.getDrawPriority());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes; for example, hashes 6 and 3 give 5. It stays consistent with
        // equals because both use the same two fields.
        return mMeshName.hashCode() ^ mDrawPriority.hashCode();
    }
}
