/*
 * A location segment for traffic regulation that holds no data of its own; the constructor only
 * sets its reduction parameters.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.regulation;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public class NTTrafficRegulationSegment extends NTNvLocationSegment {

    public NTTrafficRegulationSegment(Context context) {
        super();
        // Manhattan reduction is 3 density-independent pixels, for example 4.5 on a density-1.5
        // screen; the other settings equal those of the fine segment.
        float density = context.getResources().getDisplayMetrics().density;
        setManhattanReduction(3.0f * density);
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }
}
