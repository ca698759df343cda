/*
 * Holds a latitude/longitude span in milliseconds of arc on an android Point, with longitude in x
 * and latitude in y; -1 in both marks the unset state.
 */
package com.sysazo.components.common.location;

import android.graphics.Point;

/**
 * 位置＋距離のテーブル.
 * 
 */
public class NTCoordinateSpan extends Point {

    /**
     * コンストラクタ.
     */
    public NTCoordinateSpan() {
        super(-1, -1);
    }

    /**
     * 無効値に戻す.
     */
    public void clear() {
        x = -1;
        y = -1;
    }

    /**
     * 緯度経度を設定.
     * 
     * @param latitude
     *            緯度(degree)
     * @param longitude
     *            経度(degree)
     */
    public void setLatLng(final double latitude, final double longitude) {

        if (-1.0 == latitude || -1.0 == longitude) {
            clear();
            return;
        }

        // Degrees are multiplied by 3,600,000 and truncated toward zero, so 0.5 degrees becomes
        // 1,800,000. A -1.0 in either argument clears both fields instead.
        x = Double.valueOf(longitude * (3600.0 * 1000.0)).intValue();
        y = Double.valueOf(latitude * (3600.0 * 1000.0)).intValue();
    }

    /*
     * @see android.graphics.Point#set(int, int)
     */
    @Override
    public void set(final int latitude, final int longitude) {

        // This overrides Point.set(x, y) but reads its first argument as latitude, which is stored
        // in y.
        if (-1 == latitude || -1 == longitude) {
            clear();
            return;
        }

        this.x = longitude;
        this.y = latitude;
    }

    /**
     * 経度(degree)を取得.
     */
    public double getLongitude() {
        if (-1 == x) {
            return -1.0;
        }
        return ((double) x) / (3600.0 * 1000.0);
    }

    /**
     * 緯度(degree)を取得.
     */
    public double getLatitude() {
        if (-1 == y) {
            return -1.0;
        }
        return ((double) y) / (3600.0 * 1000.0);
    }

}
