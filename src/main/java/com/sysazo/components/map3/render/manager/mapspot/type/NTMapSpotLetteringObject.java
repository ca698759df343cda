/*
 * Pairs one map spot with its lettering style and the bitmaps drawn from its VIEW-sourced labels.
 * The renderer builds it, and the objects data later converts it into a label.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType.NTMapSpotLetteringLabelType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;

import java.util.Map;

public class NTMapSpotLetteringObject {

    private final NTMapSpot mMapSpot;
    private final NTMapSpotLetteringStyleInfo mStyleInfo;
    /**
     * Only label types with a VIEW source have keys. A value is null when that label's view was
     * missing or measured to zero size.
     */
    private Map<NTMapSpotLetteringLabelType, Bitmap> mViewBitmapMap;

    public NTMapSpotLetteringObject(NTMapSpot mapSpot,
                                    NTMapSpotLetteringStyleInfo letteringStyleInfo,
                                    Map<NTMapSpotLetteringLabelType, Bitmap> viewBitmapMap) {
        mMapSpot = mapSpot;
        mStyleInfo = letteringStyleInfo;
        mViewBitmapMap = viewBitmapMap;
    }

    public NTMapSpot getMapSpot() {
        return mMapSpot;
    }

    public NTMapSpotLetteringStyleInfo getStyleInfo() {
        return mStyleInfo;
    }

    public Map<NTMapSpotLetteringLabelType, Bitmap> getViewBitmapMap() {
        return mViewBitmapMap;
    }

}
