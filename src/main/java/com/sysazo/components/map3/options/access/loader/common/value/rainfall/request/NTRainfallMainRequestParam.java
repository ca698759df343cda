/*
 * Request parameter pairing a mesh name with an NTRainfallKey, compared by value. Both values must
 * be non-null, since equals and hashCode call methods on them directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;

/**
 * 雨雲のメイン情報リクエストパラメータを保持するクラス.<br>
 */
public class NTRainfallMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTRainfallKey mKey;

    /**
     * コンストラクタ.
     *
     * @param meshName メッシュ番号
     * @param key 雨雲のキー
     */
    public NTRainfallMainRequestParam(String meshName, NTRainfallKey key) {
        super();
        // Stored without checks or normalization, unlike the key classes, which turn null into the
        // empty string.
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
     * 雨雲のキーの取得.
     *
     * @return 雨雲のキー
     */
    public NTRainfallKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRainfallMainRequestParam) {
            return equals((NTRainfallMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTRainfallMainRequestParam value) {
        // Equal only when the mesh names match and the keys carry the same conversion time.
        return mMeshName.equals(value.getMeshName()) && mKey.equals(value.getKey());
    }

    @Override
    public int hashCode() {
        // Equal params have equal mesh names and keys, so the XOR of their hashes matches too.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
