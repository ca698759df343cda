/*
 * Callback contract reporting whether one access request succeeded or failed, tagged by which kind
 * of data it was for. The enum has one value per data kind, and most of them match a factory on
 * the map access class.
 */
package com.sysazo.components.map3.options.access;

public interface NTOnAccessRequestListener {
    void onAccessSuccess(NTMapRequestType type);

    void onAccessFailure(NTMapRequestType type);

    /**
     * Also includes PRELOAD_MAP, which has no matching factory on the map access class.
     */
    enum NTMapRequestType {
        MARS_CONFIG,
        MAP,
        PALETTE,
        ANNOTATION,
        PRELOAD_MAP,
        INDOOR,
        SATELLITE,
        TRAFFIC,
        TRAFFIC_CONGESTION,
        TRAFFIC_REGULATION,
        ROAD_REGULATION,
        ADMINISTRATIVE_CODE,
        ADMINISTRATIVE_POLYGON,
        LANDMARK3D,
        ELEVATION,
        RAINFALL,
        POLLEN,
        TYPHOON,
        SNOWCOVER,
        MAP_ICON,
        MAP_SPOT,
        CUSTOMIZED_ROUTE_INFO,
        CUSTOMIZED_ROUTE_SHAPE,
        MESH_CLUSTER,
        MAP_CAPTURE
    }
}
