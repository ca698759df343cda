/*
 * Holds one weather forecast point for NTWeatherInfoLayer: the forecast data, a texture supplied
 * from outside, a screen position, a rotation and a zoom range fixed in the constructor. The layer
 * checks isZoomVisible and the texture size, sets the screen position and then calls draw. draw
 * does nothing until a texture has been set and the data has a location.
 */
package com.sysazo.components.map3.render.layer.weather;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

public class NTLocationWeatherLabel {
    private NTLocationWeatherForecastData forecastData;
    private float rotation;
    private NTTexture texture;
    private NTVector2 screenPosition;
    private boolean rotationEnabled;
    private boolean highlighted;
    /**
     * Fixed at construction; isZoomVisible treats null as always visible, though every constructor
     * branch assigns a range.
     */
    private NTZoomRange zoomRange;

    public NTLocationWeatherLabel(final NTLocationWeatherForecastData forecastData, final NTMapDataType.NTWeatherInfoMode mode) {
        this.forecastData = forecastData;
        rotation = 0;
        texture = null;
        screenPosition = null;
        rotationEnabled = false;
        highlighted = false;
        // Wind-direction labels use zoom 5 to 24 whatever their rank. Otherwise a rank priority at
        // or above ORDINARY's narrows the range to 8 to 24, so an ORDINARY point is only shown
        // from zoom 8.
        if (mode == NTMapDataType.NTWeatherInfoMode.WIND_DIRECTION) {
            zoomRange = new NTZoomRange(5, 24);
        } else {
            if (getRankPriority() >= NTLocationWeatherForecastData.NTWeatherObservationPointRank.ORDINARY.getPriority()) {
                zoomRange = new NTZoomRange(8, 24);
            } else {
                zoomRange = new NTZoomRange(5, 24);
            }
        }
    }

    public void clearTexture() {
        texture = null;
    }

    public void draw(final GL11 gl, final NTMapGLCamera camera) {
        if (texture == null || getLocation() == null) {
            return;
        }

        // Only when no position has been set is it computed from the location. It is then kept for
        // later calls until setScreenPosition replaces it.
        if (screenPosition == null) {
            NTVector2 clientPoint = new NTVector2();
            camera.worldToClient(getLocation(), clientPoint);
            screenPosition = clientPoint;
        }

        // With rotation enabled, the angle is the label's rotation plus the camera direction, so
        // 30 + 90 gives 120. Otherwise the texture is drawn unrotated.
        final float angle = rotationEnabled ? rotation + camera.getDirection() : 0;
        // Highlighted labels use drawAt and the rest use drawOrtho, both at the same screen point
        // and angle.
        if (highlighted) {
            texture.drawAt(gl, camera, screenPosition.x, screenPosition.y, angle);
        } else {
            texture.drawOrtho(gl, camera, screenPosition.x, screenPosition.y, angle);
        }
    }

    public NTGeoLocation getLocation() {
        return forecastData.getLocation();
    }

    public void setRotation(final float rotation) {
        this.rotation = rotation;
    }

    /**
     * Zero when no texture is set, so the layer reserves a zero-size rect for such a label.
     */
    public int getTextureWidth() {
        return texture != null ? texture.getTextureWidth() : 0;
    }

    public int getTextureHeight() {
        return texture != null ? texture.getTextureHeight() : 0;
    }

    public void setTexture(final NTTexture texture) {
        this.texture = texture;
    }

    public void setScreenPosition(final NTVector2 screenPosition) {
        this.screenPosition = screenPosition;
    }

    public int getRankPriority() {
        return forecastData.getObservationPointRank().getPriority();
    }

    public void setRotationEnabled(final boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    final boolean isZoomVisible(final float zoomLevel) {
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    public NTLocationWeatherForecastData getForecastData() {
        return forecastData;
    }

    public boolean hasTexture() {
        return texture != null;
    }
}
