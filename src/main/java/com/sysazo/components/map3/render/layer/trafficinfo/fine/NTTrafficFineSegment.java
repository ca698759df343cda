/*
 * A location segment that carries fine traffic data and reports its detail road type, which the
 * segment group uses as its grouping key.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.fine;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public class NTTrafficFineSegment extends NTNvLocationSegment {

    private NTTrafficFineData mData;

    public NTTrafficFineSegment(Context context, NTTrafficFineData data) {
        super();
        this.mData = data;

        // Manhattan reduction scales with screen density, for example 3 × 2.0 = 6 on a density-2
        // screen; tolerance and reduction zoom are fixed and match the regulation segment.
        float density = context.getResources().getDisplayMetrics().density;
        setManhattanReduction(3.0f * density);
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    /**
     * Returns null when no data was given; the group then files the segment under a null key,
     * which drawRoadType never looks up.
     */
    NTMapDataType.NTTrafficDetailRoadType getDetailRoadType() {
        if (mData == null) {
            return null;
        }
        return mData.getDetailRoadType();
    }
}
