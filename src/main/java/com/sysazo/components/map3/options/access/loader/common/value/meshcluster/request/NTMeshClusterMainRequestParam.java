/*
 * Identifies a main-data request for a mesh cluster by a mesh name and an NTMeshClusterKey. equals
 * and hashCode are built from exactly those two values, so duplicate requests compare equal. The
 * constructor normalizes neither value, so both must be non-null for equals and hashCode to run.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

public class NTMeshClusterMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    private NTMeshClusterKey mKey;

    /**
     * コンストラクタ
     *
     * @param meshName メッシュ名称
     * @param key メッシュキー
     */
    public NTMeshClusterMainRequestParam(String meshName, NTMeshClusterKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * メッシュ名称取得
     *
     * @return メッシュ名称
     */
    public String getMeshName() {
        return mMeshName;
    }

    /**
     * メッシュキー取得
     *
     * @return メッシュキー
     */
    public NTMeshClusterKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMeshClusterMainRequestParam) {
            return equals((NTMeshClusterMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMeshClusterMainRequestParam params) {
        // Key equality is delegated to NTMeshClusterKey, so it also requires the same data id and
        // the same query parameter entries.
        return mMeshName.equals(params.getMeshName()) && mKey.equals(params.getKey());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
