/*
 * A route-style location segment that carries one GeoJSON feature's JSON and its condition and
 * reports clicks to a listener. After a native hit test the layer identifies it through
 * matchesNative and then calls onClick with the hit location.
 */
package com.sysazo.components.map3.render.layer.geojsonfigure;

import com.google.gson.JsonObject;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public class NTGeoJsonFigureSegment extends NTNvLocationSegment {

    private final JsonObject json;

    private NTGeoJsonFigureCondition condition;

    private NTOnGeoJsonFigureSegmentClickListener clickListener;

    public NTGeoJsonFigureSegment(NTGeoJsonFigureCondition condition, JsonObject json) {
        this.condition = condition;
        this.json = json;
        setTolerance(1800);
        setReductZoomLevel(13f);
    }

    boolean matchesNative(long nativePtr) {
        // Identity is by native pointer, the value the native hit test returns.
        return super.getNative() == nativePtr;
    }

    void onClick(NTGeoLocation location) {
        // Passes the segment itself and the hit location to the listener given through
        // setOnClickListener.
        clickListener.onClickGeoJsonFigureSegment(this, location);
    }

    public void setOnClickListener(NTOnGeoJsonFigureSegmentClickListener listener) {
        clickListener = listener;
    }

    public JsonObject getJson() {
        return json;
    }

    public NTGeoJsonFigureCondition getCondition() {
        return condition;
    }

    public interface NTOnGeoJsonFigureSegmentClickListener {
        void onClickGeoJsonFigureSegment(NTGeoJsonFigureSegment segment, NTGeoLocation location);
    }
}
