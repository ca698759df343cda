/*
 * Feature whose "geometry" object Gson binds as an NTMultiPointGeometry. Id, type and properties
 * come from its base classes.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonMultiPointFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiPointGeometry mMultiPointGeometry;


    public NTMultiPointGeometry getMultiPointGeometry() {
        return mMultiPointGeometry;
    }

}
