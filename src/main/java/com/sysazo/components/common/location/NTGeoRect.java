/*
 * Keeps a latitude/longitude bounding box as two NTGeoLocation corners, a lower-left minimum and
 * an upper-right maximum, in milliseconds of arc. union grows the box point by point, and
 * intersects and contains compare raw millisecond values against it. The corner objects are
 * exposed directly, so changing them through the fields or getters changes the box.
 */
package com.sysazo.components.common.location;

/**
 * 緯度経度の範囲.
 * 
 */
public class NTGeoRect {
    /** 左下の座標. */
    public final NTGeoLocation mMinLocation = new NTGeoLocation();
    /** 右上の座標. */
    public final NTGeoLocation mMaxLocation = new NTGeoLocation();

    public NTGeoRect() {
    }

    public NTGeoRect(final int latA, final int lonA, final int latB, final int lonB) {
        set(latA, lonA, latB, lonB);
    }

    public NTGeoRect(final NTGeoLocation min, final NTGeoLocation max) {
        set(min, max);
    }

    public void set(final NTGeoLocation min, final NTGeoLocation max) {
        setMinLocation(min);
        setMaxLocation(max);
    }

    /**
     * Corners are stored as given and never reordered, so the caller must pass the smaller
     * latitude and longitude first. A -1 in either value of a pair clears that corner.
     */
    public void set(final int latA, final int lonA, final int latB, final int lonB) {
        setMinLocation(latA, lonA);
        setMaxLocation(latB, lonB);
    }

    public boolean existValue() {
        return mMinLocation.existValue() && mMaxLocation.existValue();
    }

    public void setMinLocation(final NTGeoLocation min) {
        mMinLocation.set(min);
    }

    public void setMinLocation(final int lat, final int lon) {
        mMinLocation.set(lat, lon);
    }

    public void setMaxLocation(final NTGeoLocation max) {
        mMaxLocation.set(max);
    }

    public void setMaxLocation(final int lat, final int lon) {
        mMaxLocation.set(lat, lon);
    }

    public NTGeoLocation getMinLocation() {
        return mMinLocation;
    }

    public NTGeoLocation getMaxLocation() {
        return mMaxLocation;
    }

    /**
     * 緯度の差分を返す.
     * @return 緯度の差分(ミリ秒)
     */
    public int getDeltaLan() {
        // Invalid corners read as -1 and enter the subtraction unchanged.
        return mMaxLocation.getLatitudeMillSec() - mMinLocation.getLatitudeMillSec();
    }

    /**
     * 経度の差分を返す.
     * @return 経度の差分(ミリ秒)
     */
    public int getDelataLon() {
        return mMaxLocation.getLongitudeMillSec() - mMinLocation.getLongitudeMillSec();
    }

    /**
     * 指定座標を内包する領域に変更.
     * @param target 内包する座標
     */
    public void union(final NTGeoLocation target) {
        if (!target.existValue()) {
            return;
        }

        // On the first valid point both corners take it, giving a zero-size box before the min/max
        // step below.
        if (!mMinLocation.existValue()) {
            mMinLocation.set(target);
        }
        if (!mMaxLocation.existValue()) {
            mMaxLocation.set(target);
        }

        final int targetLatitude = target.getLatitudeMillSec();
        final int targetLongitude = target.getLongitudeMillSec();

        final int minLatitude = mMinLocation.getLatitudeMillSec();
        final int minLongitude = mMinLocation.getLongitudeMillSec();
        final int maxLatitude = mMaxLocation.getLatitudeMillSec();
        final int maxLongitude = mMaxLocation.getLongitudeMillSec();

        // For a box from (100, 200) to (300, 400) and a target at (50, 500), the result runs from
        // (50, 200) to (300, 500).
        mMinLocation.set(Math.min(targetLatitude, minLatitude), Math.min(targetLongitude, minLongitude));
        mMaxLocation.set(Math.max(targetLatitude, maxLatitude), Math.max(targetLongitude, maxLongitude));
    }

    /**
     * 指定した領域が交差しているか.
     * @param target 対象領域
     * @return 交差するならTRUE
     */
    public boolean intersects(final NTGeoRect target) {
        if (!target.existValue()) {
            return false;
        }

        if (!existValue()) {
            return false;
        }

        boolean result = true;
        // Comparisons are strict, so boxes that only share an edge do not intersect. For
        // longitudes 0–100 and 100–200 the test 100 >= 100 holds and the result is false.
        if ((mMinLocation.getLongitudeMillSec() >= target.getMaxLocation().getLongitudeMillSec())
                || (target.getMinLocation().getLongitudeMillSec() >= mMaxLocation.getLongitudeMillSec())) {
            result = false;
        }

        if ((mMinLocation.getLatitudeMillSec() >= target.getMaxLocation().getLatitudeMillSec())
                || (target.getMinLocation().getLatitudeMillSec() >= mMaxLocation.getLatitudeMillSec())) {
            result = false;
        }
        return result;
    }

    /**
     * 指定した座標が領域内か.
     * @param target 対象座標
     * @return 領域内ならTRUE
     */
    public boolean contains(final NTGeoLocation target) {
        if (null == target) {
            return false;
        }

        final int targetLatitude = target.getLatitudeMillSec();
        final int targetLongitude = target.getLongitudeMillSec();

        final int minLatitude = mMinLocation.getLatitudeMillSec();
        final int minLongitude = mMinLocation.getLongitudeMillSec();
        final int maxLatitude = mMaxLocation.getLatitudeMillSec();
        final int maxLongitude = mMaxLocation.getLongitudeMillSec();

        // Bounds are inclusive, unlike in intersects, so a point on an edge is inside. Corner
        // validity is not checked, so invalid corners take part as -1.
        if ((minLongitude > targetLongitude) || (maxLongitude < targetLongitude)) {
            return false;
        }

        if ((minLatitude > targetLatitude) || (maxLatitude < targetLatitude)) {
            return false;
        }

        return true;
    }
}
