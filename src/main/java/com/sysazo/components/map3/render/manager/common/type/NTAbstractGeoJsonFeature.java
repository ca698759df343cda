/*
 * Base for Gson-deserialized GeoJSON features. It holds the id and type strings read from the
 * matching JSON keys.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public abstract class NTAbstractGeoJsonFeature {

    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

}
