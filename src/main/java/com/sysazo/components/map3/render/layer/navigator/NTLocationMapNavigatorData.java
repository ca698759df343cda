/*
 * Supplies a location-type user location icon that NTMapNavigator draws as a bar from getOrigin to
 * the current location, plus an icon pointed along that bar. The fill and border colours and
 * widths shape the bar, the texture id or bitmap picks the icon image, and the package-private
 * wrappers pass the base class state to NTMapNavigator.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

public class NTLocationMapNavigatorData extends NTMapNavigatorData {

    private NTGeoLocation mOrigin;
    private int mTextureId;
    private Bitmap mBitmap;
    private int mFillColor;
    private float mFillWidth;
    private int mBorderColor;
    private float mBorderWidth;

    /**
     * A null origin is replaced by NTMapNavigator.EMPTY_LOCATION during update.
     */
    public NTGeoLocation getOrigin() {
        return mOrigin;
    }

    public final synchronized int getTextureId() {
        return mTextureId;
    }

    public final synchronized Bitmap getBitmap() {
        return mBitmap;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public float getFillWidth() {
        return mFillWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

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
