/*
 * Drawing settings for administrative-boundary polygons: a fill colour, an outline colour and
 * width, and the zoom range they apply to. All fields are final, set by the constructor and read
 * back through getters.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 行政界ポリゴンの描画設定です。
 */
public class NTAdministrativePolygonData {

    private final int polygonColor;
    private final int polylineColor;
    private final float polylineWidth;
    /**
     * Held by reference; getZoomRange returns the same object that was passed in.
     */
    private final NTZoomRange zoomRange;

    public NTAdministrativePolygonData(int polygonColor, int polylineColor, float polylineWidth, NTZoomRange zoomRange) {
        this.polygonColor = polygonColor;
        this.polylineColor = polylineColor;
        this.polylineWidth = polylineWidth;
        this.zoomRange = zoomRange;
    }

    public int getPolygonColor() {
        return polygonColor;
    }

    public int getPolylineColor() {
        return polylineColor;
    }

    public float getPolylineWidth() {
        return polylineWidth;
    }

    public NTZoomRange getZoomRange() {
        return zoomRange;
    }
}
