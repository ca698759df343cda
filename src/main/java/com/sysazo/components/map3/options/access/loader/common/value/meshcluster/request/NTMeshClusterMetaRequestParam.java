/*
 * Identifies a metadata request for a mesh cluster by its NTMeshClusterKey and a serial. The
 * one-argument constructor delegates with DEFAULT_SERIAL, and the two-argument form maps a null or
 * empty serial to that same default. As a result, requests with and without a serial differ only
 * when a non-empty serial is given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

public class NTMeshClusterMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    private NTMeshClusterKey mKey;

    /**
     * コンストラクタ.
     *
     * @param key メッシュキー
     */
    public NTMeshClusterMetaRequestParam(NTMeshClusterKey key) {
        this(key, DEFAULT_SERIAL);
    }

    /**
     * コンストラクタ.
     *
     * @param key メッシュキー
     * @param serial シリアル
     */
    public NTMeshClusterMetaRequestParam(NTMeshClusterKey key, String serial) {
        // Normalizing here keeps mSerial non-null for equals and hashCode; e.g. new
        // NTMeshClusterMetaRequestParam(k, null) equals new NTMeshClusterMetaRequestParam(k).
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
        mKey = key;
    }

    /**
     * メッシュキー取得
     *
     * @return メッシュキー
     */
    public NTMeshClusterKey getKey() {
        return mKey;
    }

    /**
     * シリアル取得
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMeshClusterMetaRequestParam) {
            return equals((NTMeshClusterMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMeshClusterMetaRequestParam params) {
        return mSerial.equals(params.getSerial()) && mKey.equals(params.getKey());
    }

    @Override
    public int hashCode() {
        // Combines the serial and the key, the same fields equals compares.
        return mSerial.hashCode() ^ mKey.hashCode();
    }
}
