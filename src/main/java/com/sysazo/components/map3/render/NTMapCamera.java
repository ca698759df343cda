/*
 * Extends NTNvCamera so its tile size comes from the context and zoom is set and read as a tile
 * zoom level. For each level, NTMapDataType picks the zoom step.
 */
package com.sysazo.components.map3.render;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.NTMapUtils;

public class NTMapCamera extends NTNvCamera {

    public NTMapCamera(Context context) {
        super.setTileSize(NTMapUtils.getTileSize(context));
    }

    public void releaseCamera() {
        super.destroy();
    }

    public void setZoomLevel(float zoomLevel) {
        super.setScaleInfoByTileZoomLevel(zoomLevel, NTMapDataType.getZoomStep(zoomLevel));
    }

    public float getZoomLevel() {
        return super.getTileZoomLevel();
    }

}
