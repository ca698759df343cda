/*
 * Feature whose "geometry" object Gson binds as an NTLineStringGeometry. Id, type and properties
 * come from its base classes.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTLineStringGeometry mLineStringGeometry;


    public NTLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }

}
