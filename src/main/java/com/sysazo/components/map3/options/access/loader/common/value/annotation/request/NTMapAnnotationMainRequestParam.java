/*
 * Request key for the main annotation data of one mesh. It carries a mesh name, annotation key,
 * local-mode flag and draw priority. Equality and hashing use the mesh name, key and priority
 * only, so two requests that differ just in local mode are the same entry to any hash-based map or
 * set.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

/**
 * 注記データのリクエストパラメータ。
 */
public class NTMapAnnotationMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    private NTMapAnnotationKey mAnnotationKey;

    /**
     * A boxed field, but the constructor always fills it from a primitive, so the unboxing in
     * isLocalMode has a value to read.
     */
    private Boolean mIsLocalMode;

    private NTMapDataType.NTMapDrawPriority mDrawPriority;

    public NTMapAnnotationMainRequestParam(String meshName, NTMapAnnotationKey key, boolean isLocalMode, NTMapDataType.NTMapDrawPriority drawPriority) {
        mMeshName = meshName;
        mAnnotationKey = key;
        mIsLocalMode = isLocalMode;
        mDrawPriority = drawPriority;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTMapAnnotationKey getAnnotationKey() {
        return mAnnotationKey;
    }

    public boolean isLocalMode() {
        return mIsLocalMode;
    }

    public NTMapDataType.NTMapDrawPriority getMapDrawPriority() {
        return mDrawPriority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapAnnotationMainRequestParam) {
            return equals((NTMapAnnotationMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapAnnotationMainRequestParam instance) {
        // A null mesh name on either side makes the result false before the key and priority are
        // compared, even when both names are null.
        if (mMeshName == null || instance.getMeshName() == null) {
            return false;
        }
        if (!mMeshName.equals(instance.getMeshName())) {
            return false;
        }
        // Key and priority are dereferenced without null checks, so they must be non-null on this
        // instance whenever its mesh name is set.
        if (!mAnnotationKey.equals(instance.getAnnotationKey())) {
            return false;
        }
        if (!mDrawPriority.equals(instance.getMapDrawPriority())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null mesh name hashes to 0. Otherwise the result is the XOR of the three compared
        // fields' hashes, which keeps it consistent with equals because local mode appears in
        // neither.
        return mMeshName == null ? 0 :
                mMeshName.hashCode()
                        ^ mAnnotationKey.hashCode()
                        ^ mDrawPriority.hashCode();
    }
}
