/*
 * Supplies a heading-type user location icon. NTMapNavigator.update recognises this class with
 * instanceof, draws only the icon, and turns it by getBaseHeading minus the camera direction; the
 * texture id or bitmap picks the image.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

public class NTHeadingMapNavigatorData extends NTMapNavigatorData {
    private int mTextureId;
    private Bitmap mBitmap;

    public final synchronized int getTextureId() {
        return mTextureId;
    }
    public final synchronized Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Package-private wrappers let NTMapNavigator read the base class state through this subclass.
     */
    NTGeoLocation getBaseLocation() {
        return super.getLocation();
    }
    float getBaseHeading() {
        return super.getHeading();
    }
    boolean isBaseTracking() {
        return super.isTracking();
    }
    final PointF getBaseScreenPoint() {
        return super.getScreenPoint();
    }
    final float getBaseFloorOffset(NTFloorData floor) {
        return super.getFloorOffset(floor);
    }
}
