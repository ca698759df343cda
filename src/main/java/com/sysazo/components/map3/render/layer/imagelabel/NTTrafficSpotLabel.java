/*
 * Image label for a single traffic spot, keyed by a mesh string. The constructor copies the spot's
 * zoom range and fixes the floor display type. A click is forwarded to an optional listener. The
 * marker bitmap is built at the screen density, and the reset, draw and GL-release steps defer to
 * the base label.
 */
package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.mapIcon.NTTrafficSpot;

import javax.microedition.khronos.opengles.GL11;

/**
 * Map label for one traffic spot, identified by meshKey. It takes its zoom range from the spot when
 * one is given and is given the INVISIBLE floor display type.
 */
public class NTTrafficSpotLabel extends NTAbstractImageLabel {

    /**
     * Callback fired when this label is clicked; it receives the label itself, so the handler can
     * read its mesh key and spot.
     */
    public interface NTOnTrafficSpotLabelClickListener {
        public void onTrafficSpotClick(NTTrafficSpotLabel label);
    }

    /**
     * Final key that names the spot this label belongs to; it is set once at construction and is
     * never changed.
     */
    private final String meshKey;
    private NTTrafficSpot trafficSpot;
    private NTOnTrafficSpotLabelClickListener clickListener;

    public NTTrafficSpotLabel(Context context, String meshKey, NTTrafficSpot spot) {
        super(context);
        this.meshKey = meshKey;
        this.trafficSpot = spot;
        // A null spot or a spot without a zoom range leaves the base class's default zoom range in
        // place.
        if (spot != null && spot.getZoomRange() != null) {
            setZoomRange(spot.getZoomRange());
        }
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
    }

    /**
     * Synchronized, so a position update from another thread is serialized with the other
     * synchronized label calls.
     */
    public final synchronized void updateLocation(NTGeoLocation location) {
        setLocation(location);
    }

    public String getMeshKey() {
        return meshKey;
    }

    public NTTrafficSpot getTrafficSpot() {
        return trafficSpot;
    }

    public void setClickListener(NTOnTrafficSpotLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onTrafficSpotClick(this);
        }
    }

    @Override
    Bitmap loadBitmap() {
        // Scales the shared marker bitmap by the display density, so the marker keeps the same
        // physical size on different screens.
        return NTMarkerResource.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    void reset() {
        super.reset();
    }

    @Override
    boolean draw(GL11 gl, INTMapEnvironment environment) {
        return super.draw(gl, environment);
    }

    @Override
    synchronized void releaseGlResources(GL11 gl) {
        super.releaseGlResources(gl);
    }
}
