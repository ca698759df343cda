/*
 * Holds one mark icon: its bitmap, icon position, geographic location and size. Everything except
 * the bitmap is fixed at construction; destroy recycles the bitmap and clears it.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * アイコンの情報
 */
public class NTNvMarkObject {

    /**
     * Not final so that destroy can clear it; getBitmap returns null afterward.
     */
    private Bitmap mBitmap;

    // アイコン位置
    private final Point mIconPos;

    // アイコン座標
    private final NTGeoLocation mLocation;

    // アイコンサイズ
    private final float mWidth;
    private final float mHeight;

    public NTNvMarkObject(Bitmap bitmap,
                          Point iconPos,
                          NTGeoLocation location,
                          float width,
                          float height) {
        mBitmap = bitmap;

        // The Point and the location are stored by reference, so later changes made by the caller
        // show through the getters.
        mIconPos = iconPos;
        mLocation = location;

        mWidth = width;
        mHeight = height;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * アイコン位置を取得する
     */
    public Point getIconPos() {
        return mIconPos;
    }

    /**
     * アイコン座標を取得する
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 幅を取得する
     */
    public float getWidth() {
        return mWidth;
    }

    /**
     * 高さを取得する
     */
    public float getHeight() {
        return mHeight;
    }

    /**
     * 破棄する
     */
    public void destroy() {
        // recycle frees the bitmap's pixel memory; a second destroy skips this because the field
        // is already null.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
