package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.JsonParseException;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;

/**
 * Picks the traffic regulation feature class for each geometry type and stops parsing at any other type.
 */
public class NTTrafficRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_LINE_STRING:
                return NTTrafficRegulationMultiLineStringFeature.class;
            case MULTI_POINT:
                return NTTrafficRegulationMultiPointFeature.class;
            default:
                throw new JsonParseException("geometry type not supported. type =" + type.value);
        }
    }
}
