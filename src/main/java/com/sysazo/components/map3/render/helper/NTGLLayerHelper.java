/*
 * Gives other components the renderer's individual drawing layers without handing them the
 * renderer itself. Each getter forwards directly to an NTMapGLRenderer getter at call time, so it
 * returns whatever instance the renderer holds then, with no caching or null handling here.
 */
package com.sysazo.components.map3.render.helper;

import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.annotation.decoration.NTOneWayAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMarkAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.note.NTNoteAnnotationLayer;
import com.sysazo.components.map3.render.layer.building.NTMapBuildingLayer;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedRouteLayer;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.layer.figure.NTFigureLayer;
import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorLayer;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLayer;
import com.sysazo.components.map3.render.layer.maptile.NTMapTileLayer;
import com.sysazo.components.map3.render.layer.marker.NTMarkerLayer;
import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterLayer;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.layer.road.NTRoadLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.route.NTRouteLayer;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.layer.traffic.NTMapTrafficLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;

public class NTGLLayerHelper {

    /**
     * The only state; every getter reads through it, and NTRouteHandler and other callers hold
     * this helper rather than the renderer.
     */
    private NTMapGLRenderer renderer;

    public NTGLLayerHelper(NTMapGLRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Returns the base map tile layer.
     */
    public NTMapTileLayer getTileLayer() {
        return renderer.getMapTileLayer();
    }

    /**
     * The one-way, note and mark getters each return a different annotation layer type.
     */
    public NTOneWayAnnotationLayer getOneWayAnnotationLayer() {
        return renderer.getOneWayAnnotationLayer();
    }

    public NTNoteAnnotationLayer getNoteAnnotationLayer() {
        return renderer.getNoteAnnotationLayer();
    }

    public NTMarkAnnotationLayer getMarkAnnotationLayer() {
        return renderer.getMarkAnnotationLayer();
    }

    /**
     * This getter and the two below all return NTMapIndoorLayer, but each forwards to its own
     * renderer getter, so they can be different instances.
     */
    public NTMapIndoorLayer getIndoorLayer() {
        return renderer.getIndoorLayer();
    }

    public NTMapIndoorLayer getIndoorFloorDataLayer() {
        return renderer.getIndoorFloorDataLayer();
    }

    /**
     * Returns the renderer's indoor parts layer.
     */
    public NTMapIndoorLayer getIndoorPartsLayer() {
        return renderer.getIndoorPartsLayer();
    }

    /**
     * Like the other getters, it gives back the renderer's own instance rather than a copy made
     * here.
     */
    public NTMeshClusterLayer getMeshClusterLayer() {
        return renderer.getMeshClusterLayer();
    }

    public NTImageLabelLayer getImageLabelLayer() {
        return renderer.getImageLabelLayer();
    }

    /**
     * Both deprecated traffic getters return NTMapTrafficLayer, whereas the congestion, fine and
     * regulation getters below return separate trafficinfo layer types.
     */
    @Deprecated
    public NTMapTrafficLayer getVicsTrafficLayer() {
        return renderer.getVicsTrafficLayer();
    }

    @Deprecated
    public NTMapTrafficLayer getProbeTrafficLayer() {
        return renderer.getProbeTrafficLayer();
    }

    /**
     * The three trafficinfo getters each return their own layer type.
     */
    public NTTrafficCongestionLayer getTrafficCongestionLayer() {
        return renderer.getTrafficCongestionLayer();
    }

    public NTTrafficFineLayer getTrafficFineLayer() {
        return renderer.getTrafficFineLayer();
    }

    public NTTrafficRegulationLayer getTrafficRegulationLayer() {
        return renderer.getTrafficRegulationLayer();
    }

    /**
     * Road regulation has its own layer type, separate from the traffic regulation layer above.
     */
    public NTRoadRegulationLayer getRoadRegulationLayer() {
        return renderer.getRoadRegulationLayer();
    }

    /**
     * The plain figure layer and the GeoJSON figure layer below are separate types, each with its
     * own renderer getter.
     */
    public NTFigureLayer getFigureLayer() {
        return renderer.getFigureLayer();
    }

    public NTGeoJsonFigureLayer getGeoJsonFigureLayer() {
        return renderer.getGeoJsonFigureLayer();
    }

    /**
     * The elevation, rainfall, pollen and typhoon getters each forward to the renderer getter of
     * the same name.
     */
    public NTMapElevationLayer getElevationLayer() {
        return renderer.getElevationLayer();
    }

    public NTRainfallLayer getRainfallLayer() {
        return renderer.getRainfallLayer();
    }

    public NTPollenLayer getPollenLayer() {
        return renderer.getPollenLayer();
    }

    public NTTyphoonLayer getTyphoonLayer() {
        return renderer.getTyphoonLayer();
    }

    /**
     * The building, road and snow cover getters each forward to the renderer getter of the same
     * name.
     */
    public NTMapBuildingLayer getBuildingLayer() {
        return renderer.getBuildingLayer();
    }

    public NTRoadLayer getRoadLayer() {
        return renderer.getRoadLayer();
    }

    public NTSnowCoverLayer getSnowCoverLayer() {
        return renderer.getSnowCoverLayer();
    }

    public NTWeatherInfoLayer getWeatherInfoLayer() {
        return renderer.getWeatherInfoLayer();
    }

    /**
     * The marker layer is also what NTMapGLRendererHelper reads user location data from.
     */
    public NTMarkerLayer getMarkerLayer() {
        return renderer.getMarkerLayer();
    }

    /**
     * NTRouteHandler fetches its route layer through this getter in initialize.
     */
    public NTRouteLayer getRouteLayer() {
        return renderer.getRouteLayer();
    }

    /**
     * The customized route layer is a different type from the route layer above.
     */
    public NTCustomizedRouteLayer getCustomizedRouteLayer() {
        return renderer.getCustomizedRouteLayer();
    }

    /**
     * The name differs from the renderer method it calls, which is getSpotLetteringLayer.
     */
    public NTMapSpotLetteringLayer getMapSpotLetteringLayer() {
        return renderer.getSpotLetteringLayer();
    }
}
