/*
 * Parses a road-regulation GeoJSON string into an NTAbstractGeoJsonRoot and wraps it;
 * createFromJson returns null for empty text, for text that fails to parse, or when Gson yields no
 * root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 道路規制のメイン情報を保持するクラス.
 */
public class NTRoadRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    private NTRoadRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        super();
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * 道路規制のGeoJsonルートデータの取得.
     *
     * @return 道路規制のGeoJsonルートデータ
     */
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    /**
     * GeoJson文字列のパースし、インスタンスを生成.
     *
     * @param geoJson GeoJson文字列
     * @return 生成したインスタンス
     */
    public static NTRoadRegulationMainInfo createFromJson(String geoJson) {
        if (TextUtils.isEmpty(geoJson)) {
            return null;
        }
        // Registering NTRoadRegulationTypeAdapter for NTAbstractGeoJsonFeature hands every value
        // of that declared type to the adapter while Gson handles the rest of the root; a new Gson
        // is built on each call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTRoadRegulationTypeAdapter())
                .create();
        try {
            NTAbstractGeoJsonRoot root = gson.fromJson(geoJson, NTAbstractGeoJsonRoot.class);
            if (root != null) {
                return new NTRoadRegulationMainInfo(root);
            }
        } catch (Exception e) {
        }
        // Reached when parsing threw or returned null; both cases give the same null result.
        return null;
    }
}
