/*
 * Gson model of a GeoJSON MultiLineString, a list of lines each made of positions.
 * getLocationsList converts every line into its own list of NTGeoLocation.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTMultiLineStringGeometry extends NTAbstractGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<List<Double>>> mCoordinatesList;


    public List<List<NTGeoLocation>> getLocationsList() {

        List<List<NTGeoLocation>> listOfLocations = new ArrayList<>();
        if (mCoordinatesList == null
                || mCoordinatesList.isEmpty()) {
            return listOfLocations;
        }

        for(List<List<Double>> coordinates : mCoordinatesList) {
            List<NTGeoLocation> locations = new ArrayList<>();
            // Short positions are dropped inside each line, and a line left with no locations is
            // omitted, so outer indexes may not match the input. For example, [[[1]], [[139.7,
            // 35.6]]] yields one line.
            for (List<Double> points : coordinates) {
                NTGeoLocation location = NTAbstractGeoJsonRoot.createGeoLocation(points);
                if (location != null) {
                    locations.add(location);
                }
            }
            if (!locations.isEmpty()) {
                listOfLocations.add(locations);
            }
        }
        return listOfLocations;
    }

}
