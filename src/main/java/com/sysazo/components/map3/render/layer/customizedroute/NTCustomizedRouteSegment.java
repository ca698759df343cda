/*
 * A route segment with a name that keeps its own list of points, so a tap location can be matched
 * to the nearest point. Both location setters update the parent's data and this list. The
 * constructor passes each line of a GeoJSON multi-line feature through setLocationList, then sets
 * tolerance 1800 and reduction zoom level 13.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteSegment extends NTNvLocationSegment {

    private String routeName;
    private List<NTGeoLocation> locations;

    public NTCustomizedRouteSegment(final String routeName) {
        // Creates a named segment with no points; locations stays null until a location setter
        // runs.
        this(routeName, null);
    }

    public NTCustomizedRouteSegment(String routeName, final NTGeoJsonMultiLineFeature multiLineFeature) {
        this.routeName = routeName;
        if (multiLineFeature != null) {
            for (final List<NTGeoLocation> line : multiLineFeature.getMultiLineStringGeometry().getLocationsList()) {
                setLocationList(line);
            }
        }
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    @Override
    public void setLocationIntegerList(List<List<Integer>> locationList) {
        super.setLocationIntegerList(locationList);
        this.locations = new ArrayList<>();
        for (final List<Integer> latlonList : locationList) {
            // Each inner list is read with longitude at index 0 and latitude at index 1: [x, y]
            // becomes a location with latitude y and longitude x.
            this.locations.add(new NTGeoLocation(
                    latlonList.get(1).intValue(), latlonList.get(0).intValue()
            ));
        }
    }

    @Override
    public void setLocationList(List<NTGeoLocation> locationList) {
        super.setLocationList(locationList);
        // Stores the caller's list itself, so later changes the caller makes to it show up in
        // nearest-point searches.
        this.locations = locationList;
    }

    public String getRouteName() {
        return routeName;
    }

    public NTGeoLocation getNearestPoint(final NTGeoLocation touchPoint) {
        return NTLocationUtil.getNearestLocation(touchPoint, locations);
    }
}
