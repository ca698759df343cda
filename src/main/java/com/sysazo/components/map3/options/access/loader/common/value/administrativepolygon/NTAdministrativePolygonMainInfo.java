/*
 * Wraps the raw bytes of administrative polygon main data: create returns null for null input and
 * otherwise stores the given array as is, and the getter hands back that same array.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

public class NTAdministrativePolygonMainInfo {

    private final byte[] mPolygonData;

    private NTAdministrativePolygonMainInfo(byte[] polygonData) {
        mPolygonData = polygonData;
    }

    public byte[] getPolygonData() {
        return mPolygonData;
    }

    public static NTAdministrativePolygonMainInfo create(byte[] data) {
        if (data == null) {
            return null;
        }
        return new NTAdministrativePolygonMainInfo(data);
    }
}
