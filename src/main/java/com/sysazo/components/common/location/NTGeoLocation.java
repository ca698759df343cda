/*
 * Stores a coordinate as integer milliseconds of arc on an android Point, with longitude in x and
 * latitude in y; -1 in either field marks the invalid state. Setters take milliseconds, degrees or
 * another instance, and getters return degrees or the raw value. The Parcelable creator rebuilds
 * instances through Point's parcel reading.
 */
package com.sysazo.components.common.location;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置を表すクラス.<br>
 * <br>
 */
public class NTGeoLocation extends Point {

    /** 無効値. */
    public static final int INVALID = -1;

    /**
     * コンストラクタ.<br>
     */
    public NTGeoLocation() {
        super(INVALID, INVALID);
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param target
     *            複製元の座標
     */
    public NTGeoLocation(final NTGeoLocation target) {
        set(target);
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param latitude
     *            緯度(ミリ秒)
     * @param longitude
     *            経度(ミリ秒)
     */
    public NTGeoLocation(final int latitude, final int longitude) {
        set(latitude, longitude);
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param latitude
     *            緯度(度)
     * @param longitude
     *            経度(度)
     */
    public NTGeoLocation(final double latitude, final double longitude) {
        set(latitude, longitude);
    }

    /**
     * 座標を定義値に戻す.<br>
     */
    public void clear() {
        x = INVALID;
        y = INVALID;
    }

    /**
     * 座標を設定する.<br>
     * 
     * @param latitude
     *            緯度
     * @param longitude
     *            経度
     */
    @Override
    public void set(final int latitude, final int longitude) {

        // A -1 in either argument clears both fields, so no half-valid coordinate is stored. The
        // first argument is latitude and lands in y, the reverse of Point.set(x, y).
        if (INVALID == latitude || INVALID == longitude) {
            clear();
            return;
        }

        x = longitude;
        y = latitude;
    }

    /**
     * 座標を設定する.<br>
     * 
     * @param latitude
     *            緯度
     * @param longitude
     *            経度
     */
    public void set(final double latitude, final double longitude) {
        // Unlike the int setter, this does not test for -1. 35.5 degrees becomes 127,800,000,
        // truncated toward zero.
        x = Double.valueOf(longitude * (3600.0 * 1000.0)).intValue();
        y = Double.valueOf(latitude * (3600.0 * 1000.0)).intValue();
    }

    /**
     * 座標を設定する.<br>
     * 
     * @param target
     *            座標
     */
    public void set(final NTGeoLocation target) {
        // A null source clears this location.
        if (target == null) {
            clear();
            return;
        }

        this.x = target.x;
        this.y = target.y;
    }

    /**
     * 緯度を取得.<br>
     * <br>
     * 
     * @return 緯度
     */
    public double getLatitude() {
        if (INVALID != y) {
            return ((double) y) / (3600.0 * 1000.0);
        }
        // An invalid coordinate returns -1.0, the same value as a real coordinate of -1 degree, so
        // existValue is what tells them apart.
        return INVALID;
    }

    /**
     * 経度を取得.<br>
     * <br>
     * 
     * @return 経度
     */
    public double getLongitude() {
        if (INVALID != x) {
            return ((double) x) / (3600.0 * 1000.0);
        }
        return INVALID;
    }

    /**
     * 経度を取得(ミリ秒).<br>
     * 
     * @return 経度
     */
    public int getLongitudeMillSec() {
        if (INVALID != x) {
            return x;
        }
        return INVALID;
    }

    /**
     * 緯度を取得(ミリ秒).<br>
     * 
     * @return 緯度
     */
    public int getLatitudeMillSec() {
        if (INVALID != y) {
            return y;
        }
        return INVALID;
    }

    /**
     * 有効な座標か判定.<br>
     * <br>
     * 
     * @return 有効な座標の場合はtrue、無効な座標の場合はfalse
     */
    public boolean existValue() {
        if (INVALID == x || INVALID == y) {
            return false;
        }
        return true;
    }

    /**
     * 座標の等価を判定.<br>
     * 
     * @param target
     *            比較する座標
     */
    public boolean equals(final NTGeoLocation target) {
        if (null == target) {
            return false;
        }

        // This overloads rather than overrides Object.equals, and an invalid receiver compares
        // unequal even to another invalid location.
        if (INVALID == x || INVALID == y) {
            return false;
        }

        return (x == target.x && y == target.y);
    }

    /** Parcelから復元するためのCreator. */
    public static final Parcelable.Creator<NTGeoLocation> CREATOR = new Parcelable.Creator<NTGeoLocation>() {

        @Override
        public NTGeoLocation[] newArray(int size) {
            return new NTGeoLocation[size];
        }

        @Override
        public NTGeoLocation createFromParcel(Parcel source) {
            // Starts from the invalid default and lets Point's readFromParcel fill x and y.
            NTGeoLocation temp = new NTGeoLocation();
            temp.readFromParcel(source);
            return temp;
        }
    };

}
