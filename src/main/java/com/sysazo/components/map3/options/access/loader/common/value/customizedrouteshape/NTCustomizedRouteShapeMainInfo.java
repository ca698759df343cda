/*
 * Holds the GeoJSON text of a customized route shape and is created only through create, which
 * returns null for null or empty text. The string is stored as given, with no parsing or
 * validation.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

import android.text.TextUtils;

/**
 * カスタマイズルート図形情報
 */
public class NTCustomizedRouteShapeMainInfo {

    /** カスタマイズルート図形GeoJson */
    private final String mGeoJson;

    private NTCustomizedRouteShapeMainInfo(String geoJson) {
        mGeoJson = geoJson;
    }

    /**
     * カスタマイズルート図形GeoJsonの取得
     *
     * @return カスタマイズルート図形GeoJson
     */
    public String getGeoJson() {
        return mGeoJson;
    }

    /**
     * NTCustomizedRouteShapeMainInfoを生成する.
     *
     * @param geoJson 引数からNTCustomizedRouteShapeMainInfoを構築するためのGeoJson文字列
     * @return NTCustomizedRouteShapeMainInfo
     */
    public static NTCustomizedRouteShapeMainInfo create(final String geoJson) {
        if (TextUtils.isEmpty(geoJson)) {
            return null;
        }
        return new NTCustomizedRouteShapeMainInfo(geoJson);
    }

}
