/*
 * Holds one rendered annotation: its bitmap, world location, anchor origin code, offset, rotation
 * angle, and the bullet, city and force flags. Every field except the bitmap is fixed at
 * construction. destroy recycles the bitmap and clears the reference, after which getBitmap
 * returns null.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * アノテーションデータ
 */
public class NTNvTextObject {
    /**
     * Not final because destroy sets it to null.
     */
    private Bitmap mBitmap;
    private final NTGeoLocation mLocation;
    private final boolean mIsBullet;
    private final int mOrigin;
    private final PointF mOffset;
    private final int mAngle;
    private final boolean mIsCity;
    private final boolean mIsForce;

    public NTNvTextObject(final Bitmap bitmap, final NTGeoLocation location, final boolean isBullet, final int origin, final PointF offset, final int angle, final boolean isCity, final boolean isForce) {
        mBitmap = bitmap;
        mLocation = location;
        mIsBullet = isBullet;
        mOrigin = origin;
        mOffset = offset;
        mAngle = angle;
        mIsCity = isCity;
        mIsForce = isForce;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public boolean isBullet() {
        return mIsBullet;
    }

    public int getOrigin() {
        return mOrigin;
    }

    public PointF getOffset() {
        return mOffset;
    }

    public int getAngle() {
        return mAngle;
    }

    public boolean isCity() {
        return mIsCity;
    }

    public boolean isForce() {
        return mIsForce;
    }

    public void destroy() {
        // The null check means a second destroy does not recycle again; it only stores null once
        // more.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
