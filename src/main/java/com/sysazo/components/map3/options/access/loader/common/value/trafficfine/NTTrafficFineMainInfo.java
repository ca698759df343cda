/*
 * Parses one VICS-screen congestion GeoJSON text into a single root object and holds it read-only.
 * The only way to build it is create, which returns null for null or empty input, a parse
 * exception or a null parse result. A returned instance therefore always carries a non-null root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * VICS画面向け　渋滞情報メイン情報クラス.<br>
 */
public class NTTrafficFineMainInfo {

    /** 渋滞情報json */
    private final NTAbstractGeoJsonRoot mVicsFineJsonRoot;

    /**
     * 初期化.
     *
     * @param root 渋滞情報json
     */
    private NTTrafficFineMainInfo(NTAbstractGeoJsonRoot root) {
        mVicsFineJsonRoot = root;
    }

    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return mVicsFineJsonRoot;
    }

    /**
     * VICS画面向け　渋滞情報メインインスタンスを生成する.
     * 渋滞詳細情報詳細、異常時はnull
     *
     * @param vicsFineJson VICS画面向け　渋滞情報メインデータjson
     * @return VICS画面向け　渋滞情報メインインスタンス or null
     */
    public static NTTrafficFineMainInfo create(final String vicsFineJson) {
        if (TextUtils.isEmpty(vicsFineJson)) {
            return null;
        }
        // Abstract feature entries are built by NTTrafficFineTypeAdapter here, not by the
        // congestion adapter used in the congestion main info.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficFineTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot vicsFineGeoJsonRoot = null;
        // Any exception is swallowed, leaving the root null for the check below.
        try {
            vicsFineGeoJsonRoot = gson.fromJson(vicsFineJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // do nothing
        }
        if (vicsFineGeoJsonRoot == null) {
            return null;
        }
        return new NTTrafficFineMainInfo(vicsFineGeoJsonRoot);
    }
}
