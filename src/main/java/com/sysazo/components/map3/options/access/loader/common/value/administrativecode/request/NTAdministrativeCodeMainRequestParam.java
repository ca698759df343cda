/*
 * Carries the mesh name and zoom-level key of a request for administrative code main data, so that
 * requests with the same mesh name and key compare and hash as equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;

/**
 * 行政コードメインデータリクエスト用のパラメータ。
 */
public class NTAdministrativeCodeMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    private NTAdministrativeCodeKey mKey;

    public NTAdministrativeCodeMainRequestParam(String meshName, NTAdministrativeCodeKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTAdministrativeCodeKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAdministrativeCodeMainRequestParam) {
            return equals((NTAdministrativeCodeMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTAdministrativeCodeMainRequestParam target) {
        // Both fields must be non-null here, since neither is checked; the key comparison uses
        // NTAdministrativeCodeKey's zoom-level equality.
        return mMeshName.equals(target.getMeshName()) && mKey.equals(target.getKey());
    }

    @Override
    public int hashCode() {
        // XOR of the two field hashes stays consistent with equals, which compares the same two
        // fields.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
