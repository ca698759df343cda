/*
 * GeoJSON feature for a city regulation point set. Gson fills the geometry member into a
 * multi-point geometry and the properties member into NTTrafficRegulationProperty, and the getters
 * return both exactly as parsed.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointGeometry;

/**
 * 市区規制のMultiPointFeature.
 *
 */
public class NTTrafficRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    /**
     * MultiPointのgeometry.
     */
    @SerializedName("geometry")
    private NTMultiPointGeometry mMultiPointGeometry;

    /**
     * 市区規制情報プロパティ.
     */
    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    /**
     * MultiPointのGeometryを取得.
     * @return  MultiPointのGeometry.
     */
    public NTMultiPointGeometry getMultiPointGeometry() {
        return mMultiPointGeometry;
    }

    /**
     * 市区規制情報プロパティを取得.
     * @return  市区規制情報プロパティ.
     */
    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        // Null when the JSON omitted the properties member, because Gson leaves absent fields at
        // their defaults.
        return mTrafficRegulationProperty;
    }

}
