/*
 * Base for Gson-deserialized GeoJSON geometries. It exposes only the type string, and subclasses
 * add coordinates.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public abstract class NTAbstractGeoJsonGeometry {

    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }

}
