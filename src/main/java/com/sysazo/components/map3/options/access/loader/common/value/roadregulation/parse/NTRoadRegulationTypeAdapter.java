package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.JsonParseException;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;

/**
 * Picks the road regulation feature class for each geometry type and stops parsing at any other type.
 */
public class NTRoadRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_LINE_STRING:
                return NTRoadRegulationMultiLineFeature.class;
            case MULTI_POINT:
                return NTRoadRegulationMultiPointFeature.class;
            default:
                throw new JsonParseException("geometry type not supported. type =" + type.value);
        }
    }
}
