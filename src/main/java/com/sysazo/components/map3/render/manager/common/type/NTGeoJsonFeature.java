/*
 * GeoJSON feature that keeps "properties" as a raw JsonObject, which can also be replaced through
 * the setter. Geometry-specific subclasses extend it.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class NTGeoJsonFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("properties")
    private JsonObject mProperties;

    public void setProperties(JsonObject properties) {
        this.mProperties = properties;
    }

    public JsonObject getProperties() {
        return mProperties;
    }

}
