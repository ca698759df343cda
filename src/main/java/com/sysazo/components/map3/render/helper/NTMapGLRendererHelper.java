/*
 * Reads user-location state from the renderer's marker layer and passes palette, preload-mesh and
 * traffic-info settings on to a listener supplied at construction. The query methods fetch the
 * marker layer from the renderer on each call; the three setters only call the listener.
 * NTPaletteHandler reaches the listener through setPalette, and NTPreloadMapHandler reaches the
 * route layer through setRoutePreloadRequested.
 */
package com.sysazo.components.map3.render.helper;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;
import com.sysazo.components.map3.render.layer.marker.NTMarkerLayer;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.layer.route.NTRouteLayer;
import com.sysazo.components.map3.type.NTAccuracyCircleData;

import java.util.LinkedHashSet;
import java.util.List;

public class NTMapGLRendererHelper {

    private NTMapGLRenderer renderer;
    /**
     * Not null-checked, so the setters below throw if null was passed to the constructor.
     */
    private NTMapGLRendererHelperListener listener;

    public interface NTMapGLRendererHelperListener {
        void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode);

        void applyPreloadMeshNames(LinkedHashSet<String> meshNames);

        void applyTrafficInfoType(NTMapDataType.NTTrafficInfoLayerType trafficInfoType);
    }

    public NTMapGLRendererHelper(NTMapGLRenderer renderer, NTMapGLRendererHelperListener listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    /**
     * False when there is no user location. Otherwise both checks must pass, and
     * isAccuracyCircleVisible runs only when the location is visible.
     */
    public boolean hasValidUserLocation() {
        NTUserLocation userLocationData = renderer.getMarkerLayer().getUserLocation();
        if (userLocationData == null) {
            return false;
        }
        return userLocationData.isVisible() && userLocationData.isAccuracyCircleVisible();
    }

    /**
     * Returns null, not an empty value, when the marker layer has no user location, so callers
     * must check for null.
     */
    public NTAccuracyCircleData getAccuracyCircleData() {
        NTMarkerLayer markerLayer = renderer.getMarkerLayer();
        if (markerLayer.getUserLocation() == null) {
            return null;
        }
        return markerLayer.getUserLocation().getAccuracyCircleData();
    }

    /**
     * Returns null rather than an empty list when there is no user location.
     */
    public List<NTMapNavigatorData> getNavigatorData() {
        NTMarkerLayer markerLayer = renderer.getMarkerLayer();
        if (markerLayer.getUserLocation() == null) {
            return null;
        }
        return markerLayer.getUserLocation().getNavigatorDataList();
    }

    public void setRoutePreloadRequested(boolean requested) {
        NTRouteLayer layer = renderer.getRouteLayer();
        // A null route layer makes the call a no-op, so a preload toggle that arrives before the
        // layer exists is dropped, not deferred.
        if (layer != null) {
            layer.setPreloadRequested(requested);
        }
    }

    /**
     * Only forwards to the listener; NTPaletteHandler calls it before updating the palette
     * manager.
     */
    public void setPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        listener.applyPalette(paletteType, dayNightMode);
    }

    public void setPreloadMeshNames(LinkedHashSet<String> meshNames) {
        listener.applyPreloadMeshNames(meshNames);
    }

    public void setTrafficInfoType(NTMapDataType.NTTrafficInfoLayerType trafficInfoType) {
        listener.applyTrafficInfoType(trafficInfoType);
    }
}
