package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonParseException;

/**
 * Picks the plain GeoJSON feature class for each geometry type. Points, polygons and collections
 * parse as plain features with their properties, which the drawing callers skip; any other type
 * stops parsing.
 */
public class NTGeoJsonTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case LINE_STRING:
                return NTGeoJsonLineFeature.class;
            case MULTI_LINE_STRING:
                return NTGeoJsonMultiLineFeature.class;
            case MULTI_POINT:
                return NTGeoJsonMultiPointFeature.class;
            case POINT:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonFeature.class;
            default:
                throw new JsonParseException("geometry type not supported. type =" + type.value);
        }
    }
}
