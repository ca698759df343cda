/*
 * GeoJSON feature for a detour route. Gson fills the JSON member named geometry into a
 * multi-line-string geometry, and the class exposes only that field.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * 迂回路のMultiLineStringFeature.
 *
 */
public class NTTrafficRegulationMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    /**
     * MultiLineStringのgeometry.
     */
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /**
     * MutliLineStringのGeometryを取得.
     * @return  MultiLineStringのGeometry.
     */
    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        // Null when the JSON had no geometry member, because Gson leaves unmatched fields unset.
        return mMultiLineStringGeometry;
    }

}
