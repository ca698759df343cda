/*
 * Request parameter pairing a mesh name with a congestion key, with equals and hashCode over both,
 * so two requests for the same mesh and key settings compare equal. Both equality methods
 * dereference the mesh name and the key, so neither may be null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;

/**
 * 渋滞情報メイン取得リクエストパラメータのクラス.<br>
 */
public class NTTrafficCongestionMainRequestParam extends NTBaseRequestParams {

    /** メッシュ名 */
    private String mMeshName;
    /** 渋滞情報取得キー */
    private NTTrafficCongestionKey mKey;

    /**
     * コンストラクタ.<br>
     *
     * @param meshName メッシュ名
     * @param key      渋滞情報取得キー
     */
    public NTTrafficCongestionMainRequestParam(final String meshName,
                                               final NTTrafficCongestionKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * メッシュ名を取得する.<br>
     *
     * @return メッシュ名
     */
    public String getMeshName() {
        return mMeshName;
    }

    /**
     * 渋滞情報取得キーを取得する.<br>
     *
     * @return 渋滞情報取得キー
     */
    public NTTrafficCongestionKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTTrafficCongestionMainRequestParam) {
            return equals((NTTrafficCongestionMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(final NTTrafficCongestionMainRequestParam param) {
        // The key comparison delegates to NTTrafficCongestionKey.equals, which in turn compares
        // the date and both switches.
        return mMeshName.equals(param.getMeshName()) && mKey.equals(param.getKey());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes keeps hashCode consistent with equals, since equal mesh names and
        // equal keys give equal parts.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

}
