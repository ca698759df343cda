/*
 * Gson reads a GeoJSON feature's "geometry" object into a multi-line-string geometry. The class
 * adds only that typed geometry to the shared feature base and has no properties field.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

public class NTRoadRegulationMultiLineFeature extends NTAbstractGeoJsonFeature {

    @SerializedName(value = "geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
