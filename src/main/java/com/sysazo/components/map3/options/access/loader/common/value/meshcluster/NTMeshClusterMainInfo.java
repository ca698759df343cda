/*
 * Parses a mesh-cluster GeoJSON string into an NTAbstractGeoJsonRoot and wraps it. Instances come
 * only from createFromJson, because the constructor is private. That method returns null rather
 * than throwing for empty text, text Gson can't map, or a parse that yields no root, so a non-null
 * result always holds a root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;

public class NTMeshClusterMainInfo {

    /** メッシュbaseJson. */
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * コンストラクタ.
     *
     * @param meshClusterJson メッシュbaseJson
     */
    private NTMeshClusterMainInfo(NTAbstractGeoJsonRoot meshClusterJson) {
        mGeoJsonRoot = meshClusterJson;
    }

    /**
     * メッシュbaseJson取得
     *
     * @return メッシュbaseJson
     */
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    /**
     * Jsonから{@link NTMeshClusterMainInfo}を生成します.
     *
     * @param base JsonStr
     * @return 生成した{@link NTMeshClusterMainInfo}
     */
    public static NTMeshClusterMainInfo createFromJson(String base) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }

        // The adapter is registered for NTAbstractGeoJsonFeature, so every value Gson reads as
        // that type is built by NTGeoJsonTypeAdapter instead of by default reflection; a new Gson
        // is created on each call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter()).create();
        NTMeshClusterMainInfo ret = null;
        try {
            NTAbstractGeoJsonRoot root = gson.fromJson(base, NTAbstractGeoJsonRoot.class);
            if (root != null) {
                ret = new NTMeshClusterMainInfo(root);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the adapter is swallowed and reported as a null
            // result.
            ret = null;
        }
        return ret;
    }
}
