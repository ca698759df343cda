/*
 * Keys mesh-cluster data by a data id plus a map of query parameters. Both inputs are copied at
 * construction, so later changes to the caller's string or map don't alter the key. A missing id
 * or parameter map is replaced with a default, so equals and hashCode always work on two non-null
 * values. createDefaultKey builds the key with no id and no parameters for the base map. Equality
 * needs the same id and the same parameter entries, whatever their insertion order.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class NTMeshClusterKey {

    private static final String DEFAULT_ID = "";

    private String mDataId;
    private Map<String, String> mQueryParams;

    /**
     * コンストラクタ
     *
     * @param meshClusterId 地図データID
     * @param optionParams クエリパラメータ群
     */
    public NTMeshClusterKey(String meshClusterId, Map<String, String> optionParams) {
        // A null or empty id becomes DEFAULT_ID; any other id is stored as a new String copy.
        mDataId = !TextUtils.isEmpty(meshClusterId) ? new String(meshClusterId) : DEFAULT_ID;
        // A null map becomes an empty HashMap, so a key built with null and one built with an
        // empty map are equal.
        mQueryParams = optionParams != null ? new HashMap<>(optionParams) : new HashMap<String, String>();
    }

    /**
     * 地図データID取得
     *
     * @return 地図データID
     */
    public String getDataId() {
        return mDataId;
    }

    /**
     * クエリパラメータ群取得.
     *
     * @return クエリパラメータ群
     */
    public Map<String, String> getQueryParam() {
        return mQueryParams;
    }

    /**
     * データIDを持っているかどうか<br>
     * データIDが設定されていない場合はベースマップ.
     *
     * @return 持っている場合はtrue、ベースマップの場合はfalse
     */
    public boolean hasDataId() {
        return !TextUtils.isEmpty(mDataId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMeshClusterKey) {
            return equals((NTMeshClusterKey) obj);
        }
        return false;
    }

    private boolean equals(NTMeshClusterKey key) {
        // Map equality is entry by entry, e.g. a map holding a=1 and b=2 equals one that received
        // the same two entries in reverse order.
        return mDataId.equals(key.getDataId()) && mQueryParams.equals(key.getQueryParam());
    }

    @Override
    public int hashCode() {
        return mDataId.hashCode() ^ mQueryParams.hashCode();
    }

    /**
     * ベースマップのキー作成.
     *
     * @return ベースマップのキー
     */
    public static NTMeshClusterKey createDefaultKey() {
        return new NTMeshClusterKey(DEFAULT_ID, null);
    }
}
