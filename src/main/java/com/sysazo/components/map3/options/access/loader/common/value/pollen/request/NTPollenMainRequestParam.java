/*
 * Request parameter pairing a mesh name with an NTPollenKey, compared by value so equal requests
 * can be matched. Both values must be non-null, because equals and hashCode call methods on them
 * directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;

/**
 * 花粉のメイン情報リクエストパラメータを保持するクラス.<br>
 */
public class NTPollenMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTPollenKey mKey;

    /**
     * コンストラクタ.
     *
     * @param meshName メッシュ番号
     * @param key NTPollenKey
     */
    public NTPollenMainRequestParam(String meshName, NTPollenKey key) {
        super();
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * メッシュ番号の取得.
     *
     * @return メッシュ番号
     */
    public String getMeshName() {
        return mMeshName;
    }

    /**
     * NTPollenKeyの取得.
     *
     * @return NTPollenKey
     */
    public NTPollenKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTPollenMainRequestParam) {
            return equals((NTPollenMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTPollenMainRequestParam value) {
        // Equal only when the mesh names and all three key times match; the key comparison goes
        // through NTPollenKey.equals.
        return mMeshName.equals(value.getMeshName()) && mKey.equals(value.getKey());
    }

    @Override
    public int hashCode() {
        // Equal params have equal mesh names and keys, so their XORed hashes match as well.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
