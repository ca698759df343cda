/*
 * Gson target for one congestion GeoJSON feature with MultiLineString geometry: the "geometry" and
 * "properties" members fill the two fields, and either stays null when its key is missing from the
 * feature. Instances come only from deserialization; nothing in this class sets the fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * GeoJsonのParseClass.<br>
 * Featureのうち「MultiLineString」に対応する.<br>
 */
public class NTTrafficCongestionMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    /** GeoJson geometryパース */
    @SerializedName(value = "geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /** GeoJson propertiesパース */
    @SerializedName(value = "properties")
    private NTTrafficCongestionProperty mTrafficCongestionProperty;


    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficCongestionProperty getTrafficCongestionProperty() {
        return mTrafficCongestionProperty;
    }
}
