/*
 * Feature whose "geometry" object Gson binds as an NTMultiLineStringGeometry. Id, type and
 * properties come from its base classes.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonMultiLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;


    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

}
