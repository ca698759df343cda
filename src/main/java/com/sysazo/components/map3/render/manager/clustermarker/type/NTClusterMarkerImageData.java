/*
 * Pairs a cluster marker bitmap, which may be null, with the gravity that anchors it, and has no
 * setters. The constructor is package-private, so only types in this package create instances.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;

public class NTClusterMarkerImageData {

    private Bitmap mMarkerBitmap;

    private NTMapDataType.NTGravity mGravity;

    NTClusterMarkerImageData(Bitmap bitmap, NTMapDataType.NTGravity gravity) {
        mMarkerBitmap = bitmap;
        mGravity = gravity;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }

    public NTMapDataType.NTGravity getGravity() {
        return mGravity;
    }

}
