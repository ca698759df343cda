/*
 * Turns a GeoJSON string for city regulation and area detour data into a parsed root object. The
 * static create method builds a Gson instance that hands every NTAbstractGeoJsonFeature to
 * NTTrafficRegulationTypeAdapter, then wraps the root through the private constructor. create is
 * therefore the only way to obtain an instance.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 市区規制・地域迂回のGeoJSONデータ.
 *
 */
public class NTTrafficRegulationMainInfo {

    /**
     * パースしたGeoJSONのルートデータ.
     */
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * コンストラクタ.
     * @param geoJsonRoot   パースしたGeoJSONのルートデータ.
     */
    private NTTrafficRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * パースしたGeoJSONのルートデータを取得する.
     * @return  パースしたGeoJSONのルートデータ.
     */
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    /**
     * NTTrafficRegulationMainInfoを作成する.
     * @param jsonString    JsonのString値.
     * @return  パースしたGeoJSONデータ. 失敗時は{@code null}.
     */
    public static NTTrafficRegulationMainInfo create(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // The adapter is registered because Gson cannot instantiate an abstract feature class on
        // its own. The adapter supplies the deserialization for each feature in the collection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficRegulationTypeAdapter())
                .create();

        try {
            // Any exception thrown while parsing, and a null result from Gson, both end in the
            // null return below rather than in a partly built instance.
            NTAbstractGeoJsonRoot geoJsonRoot = gson.fromJson(jsonString, NTAbstractGeoJsonRoot.class);
            if (geoJsonRoot != null) {
                return new NTTrafficRegulationMainInfo(geoJsonRoot);
            }
        } catch (Exception e) {
        }

        return null;
    }

}
