/*
 * Gson model of a GeoJSON root object: features, type, an optional bbox array and raw properties.
 * The static createGeoLocation helpers turn GeoJSON positions, which put longitude first, into
 * NTGeoLocation, and the geometry classes in this package share them.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.List;

public class NTAbstractGeoJsonRoot {

    private static final double MAX_LATITUDE_DECIMAL_DEGREES = 180.;
    private static final double MAX_LONGITUDE_DECIMAL_DEGREES = 360.;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;

    @SerializedName("type")
    private String mType;

    @SerializedName("bbox")
    private List<Double> mBoundingBox;

    @SerializedName("properties")
    private JsonObject mProperties;


    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    public String getType() {
        return mType;
    }


    /**
     * 指定されているBoundingBox情報を取得する
     * @return BoundingBox情報.指定されていない場合nullを返す
     */
    public NTGeoRect getBoundingBox() {
        // Fewer than four values yields null, and only the first four are read. Indexes 1 and 0
        // form the start corner and indexes 3 and 2 the end corner, each passed latitude first.
        if (mBoundingBox == null
                || mBoundingBox.isEmpty()
                || mBoundingBox.size() < 4) {
            return null;
        }

        NTGeoLocation startLocation = createGeoLocation(
                mBoundingBox.get(1),
                mBoundingBox.get(0));
        NTGeoLocation endLocation = createGeoLocation(
                mBoundingBox.get(3),
                mBoundingBox.get(2));
        return new NTGeoRect(startLocation, endLocation);
    }

    public JsonObject getProperties() {
        return mProperties;
    }


    /**
     * Returns null for a null list or for fewer than two values. A third value, such as altitude,
     * is ignored.
     */
    static NTGeoLocation createGeoLocation(final List<Double> list) {
        if (list == null
                || list.isEmpty()
                || list.size() < 2) {
            return null;
        }

        return createGeoLocation(list.get(1), list.get(0));
    }

    static NTGeoLocation createGeoLocation(final double latitudeDecimalDegrees, final double longitudeDecimalDegrees) {
        // An absolute latitude above 180 or longitude above 360 is truncated to int and goes to
        // the int constructor. For example, 35.6 and 139.7 take the double path, while 128160000.0
        // takes the int path.
        if (Math.abs(latitudeDecimalDegrees) > MAX_LATITUDE_DECIMAL_DEGREES
                || Math.abs(longitudeDecimalDegrees) > MAX_LONGITUDE_DECIMAL_DEGREES) {
            return new NTGeoLocation((int) latitudeDecimalDegrees, (int) longitudeDecimalDegrees);
        }

        return new NTGeoLocation(latitudeDecimalDegrees, longitudeDecimalDegrees);
    }

}
