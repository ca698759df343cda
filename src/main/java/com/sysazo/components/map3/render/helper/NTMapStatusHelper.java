/*
 * Answers map view queries (centre location, zoom, tilt and conversions between screen points and
 * geographic locations) and starts palette changes and animations. It does all of this by
 * forwarding each call unchanged to the listener given at construction. NTPaletteHandler uses it
 * to read the map centre for automatic day/night and to apply the chosen palette.
 */
package com.sysazo.components.map3.render.helper;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.NTMapGLRenderer;

public class NTMapStatusHelper {

    private NTMapGLRenderer renderer;
    private NTMapStatusHelperListener listener;

    public interface NTMapStatusHelperListener {
        void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode);

        PointF convertPoint(PointF screenPoint);

        NTGeoLocation toGeoLocation(PointF screenPoint);

        PointF toScreenPoint(NTGeoLocation geoLocation);

        NTGeoLocation getCenterLocation();

        float getZoomLevel();

        float getTilt();

        void startAnimation(NTAnimation animation);

        boolean isScreenPointVisible(float x, float y);
    }

    public NTMapStatusHelper(NTMapGLRenderer renderer, NTMapStatusHelperListener listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    public NTGeoLocation getCenterLocation() {
        // NTPaletteHandler runs the result through NTMapUtils.isValidLocation before using it.
        return listener.getCenterLocation();
    }

    public float getZoomLevel() {
        // Returns a float, so any fractional zoom comes back as-is; NTCopyrightHandler reads its
        // zoom from the camera instead.
        return listener.getZoomLevel();
    }

    public float getTilt() {
        return listener.getTilt();
    }

    /**
     * This method and toScreenPoint convert in opposite directions between screen points and
     * geographic locations.
     */
    public NTGeoLocation toGeoLocation(PointF screenPoint) {
        return listener.toGeoLocation(screenPoint);
    }

    public PointF toScreenPoint(NTGeoLocation geoLocation) {
        return listener.toScreenPoint(geoLocation);
    }

    public PointF convertPoint(PointF screenPoint) {
        return listener.convertPoint(screenPoint);
    }

    public boolean isScreenPointVisible(float x, float y) {
        return listener.isScreenPointVisible(x, y);
    }

    public void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        // NTPaletteHandler calls this last in applyPalette, after the renderer helper and the
        // palette manager have been updated.
        listener.applyPalette(paletteType, dayNightMode);
    }

    public void startAnimation(NTAnimation animation) {
        listener.startAnimation(animation);
    }
}
