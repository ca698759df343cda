/*
 * Kinds of failure when reading a GeoJSON figure; five values.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

/**
 * GeoJSON図形の読み込みエラー種別です。
 */
public enum NTGeoJsonFigureErrorType {
    UNKNOWN,
    EMPTY_DATA,
    INVALID_SYNTAX,
    MISSING_FEATURES_KEY,
    NO_FEATURES
}
