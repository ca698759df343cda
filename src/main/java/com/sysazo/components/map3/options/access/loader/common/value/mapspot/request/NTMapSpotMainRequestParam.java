/*
 * Identifies one main-data request for a map spot by pairing a mesh name with an NTMapSpotKey, and
 * gives that pair value semantics so equal requests can be matched, for instance as map keys. Both
 * fields are final and set once in the constructor, and equals and hashCode read only these two,
 * so params built from equal names and keys are interchangeable.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;

public class NTMapSpotMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    private final NTMapSpotKey mKey;

    /**
     * コンストラクタ.
     *
     * @param meshName 地図メッシュ名称
     * @param key 地図種別キー
     */
    public NTMapSpotMainRequestParam(String meshName, NTMapSpotKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * 地図メッシュ名称取得.
     *
     * @return 地図メッシュ名称
     */
    public String getMeshName() {
        return mMeshName;
    }

    /**
     * 地図種別キー取得.
     *
     * @return 地図種別キー
     */
    public NTMapSpotKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapSpotMainRequestParam) {
            return equals((NTMapSpotMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Reached only after the instanceof check in equals(Object); it calls equals on its own
     * fields, so the mesh name and key must both be non-null.
     */
    private boolean equals(NTMapSpotMainRequestParam params) {
        return mMeshName.equals(params.mMeshName)
                && mKey.equals(params.mKey);
    }

    /**
     * XORs the hashes of the same two fields that equals compares, so it stays consistent with
     * equals as long as NTMapSpotKey's own equals and hashCode agree.
     */
    @Override
    public int hashCode() {
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
