/*
 * Gson model of a GeoJSON MultiPoint. getLocationList turns each longitude-first position into an
 * NTGeoLocation.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTMultiPointGeometry extends NTAbstractGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<Double>> mCoordinates;


    public List<NTGeoLocation> getLocationList() {

        List<NTGeoLocation> locations = new ArrayList<>();
        if (mCoordinates == null
                || mCoordinates.isEmpty()) {
            return locations;
        }

        // Positions shorter than two numbers are skipped. A missing or empty coordinates array
        // returns a new empty list rather than null.
        for (List<Double> list : mCoordinates) {
            NTGeoLocation location = NTAbstractGeoJsonRoot.createGeoLocation(list);
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }

}
