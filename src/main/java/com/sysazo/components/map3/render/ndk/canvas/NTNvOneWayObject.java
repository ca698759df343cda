/*
 * Stores one recorded one-way mark: icon position, location, width, height and angle. All are set
 * once in the constructor and read through getters.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 一方通行の記号情報
 */
public class NTNvOneWayObject {

    // 一方通行位置
    private final Point mIconPos;

    // 向き
    private final int mAngle;

    // 座標
    private final NTGeoLocation mLocation;

    // マットサイズ
    private final float mWidth;
    private final float mHeight;

    public NTNvOneWayObject(Point iconPos,
                            NTGeoLocation location,
                            float width,
                            float height,
                            int angle) {
        // Final fields fix the references only; the Point and location objects themselves can
        // still be changed by whoever created them.
        mIconPos = iconPos;
        mLocation = location;

        mWidth = width;
        mHeight = height;
        // Angle is the last constructor parameter, after width and height, even though its field
        // is declared before them.
        mAngle = angle;
    }

    /**
     * アイコン座標を取得する
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * アイコン位置を取得する
     */
    public Point getIconPos() {
        return mIconPos;
    }

    /**
     * マットの幅を取得する
     */
    public float getWidth() {
        return mWidth;
    }

    /**
     * マットの高さを取得する
     */
    public float getHeight() {
        return mHeight;
    }

    /**
     * 角度を取得する
     */
    public int getAngle() {
        return mAngle;
    }
}
