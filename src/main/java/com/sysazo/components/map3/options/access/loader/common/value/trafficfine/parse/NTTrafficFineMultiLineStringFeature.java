/*
 * Gson target for one VICS-screen feature with MultiLineString geometry, filled from the
 * "geometry" and "properties" members. It has the same shape as the congestion feature, but its
 * properties carry only a road type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * GeoJsonのParseClass.<br>
 * Featureのうち「MultiLineString」に対応する.<br>
 */
public class NTTrafficFineMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    /** GeoJson geometryパース */
    @SerializedName(value = "geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /** GeoJson propertiesパース */
    @SerializedName(value = "properties")
    private NTTrafficFineProperty mTrafficFineProperty;


    /**
     * Null when the feature has no "geometry" member, just as the properties getter below can be
     * null.
     */
    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    /**
     * The property is backed by mTrafficFineProperty and may be null when absent.
     */
    public NTTrafficFineProperty getTrafficFineProperty() {
        return mTrafficFineProperty;
    }
}
