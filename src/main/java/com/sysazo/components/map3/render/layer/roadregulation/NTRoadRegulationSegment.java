/*
 * Wraps a native multi-segment line built from geographic points and renders it with a stroke
 * painter chosen by the caller. Points are appended with addLocations. render draws nothing on
 * indoor floors or when the painter is null. destroy frees the native segment, and both render and
 * destroy lock the instance.
 */
package com.sysazo.components.map3.render.layer.roadregulation;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadRegulationSegment {

    private Context context;
    private NTNvMultiSegment multiSegment;

    /**
     * コンストラクタ
     */
    public NTRoadRegulationSegment(final Context context) {
        this.context = context;
        this.multiSegment = new NTNvMultiSegment();
    }

    public synchronized void destroy() {
        multiSegment.destroy();
    }

    /**
     * Appends the points to the native segment.
     */
    public void addLocations(final List<NTGeoLocation> locations) {
        multiSegment.addLocationList(locations);
    }

    /**
     * Shares the instance lock with destroy, so freeing the native segment cannot overlap a draw
     * in progress.
     */
    public synchronized void render(final GL11 gl, final NTNvCamera camera,
                                    final NTFloorData floorData, final INTNvGLStrokePainter painter) {
        if (floorData.isIndoor()) {
            return;
        }

        if (painter == null) {
            return;
        }
        multiSegment.render(camera, painter);
    }

}
