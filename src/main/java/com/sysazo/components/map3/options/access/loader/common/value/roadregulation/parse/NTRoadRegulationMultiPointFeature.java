/*
 * Gson reads a road regulation GeoJSON feature drawn as points, filling the multi-point geometry
 * from "geometry" and the regulation attributes from "properties".
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointGeometry;

public class NTRoadRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    @SerializedName(value = "geometry")
    private NTMultiPointGeometry mMultiPointGeometry;

    /**
     * Stays null when the feature has no "properties" key, so a caller reading the regulation must
     * check for null.
     */
    @SerializedName(value = "properties")
    private NTRoadRegulationProperty mRoadRegulationProperty;

    public NTMultiPointGeometry getMultiPointGeometry() {
        return mMultiPointGeometry;
    }

    public NTRoadRegulationProperty getRoadRegulationProperty() {
        return mRoadRegulationProperty;
    }
}
