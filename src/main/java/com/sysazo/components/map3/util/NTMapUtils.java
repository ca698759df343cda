/*
 * Static map helpers: a density-scaled tile size, a latitude and longitude range check, ground
 * distance per pixel at a zoom level, and the center and span of a set of locations.
 */
package com.sysazo.components.map3.util;

import android.content.Context;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * 地図に関するユーティリティ群です。
 */
public class NTMapUtils {

    public static int getTileSize(Context context) {
        final float displayDencity = context.getResources().getDisplayMetrics().density;
        // A 256-pixel base tile is scaled by density and truncated; density 2.0 gives 512 and
        // density 1.5 gives 384.
        return (int) (displayDencity * 256.0F);
    }

    public static boolean isValidLocation(NTGeoLocation geoLocation) {
        if (geoLocation == null) {
            return false;
        }
        // Bounds are inclusive, so a latitude of exactly 90 or a longitude of exactly -180 is
        // valid.
        return !(geoLocation.getLatitude() < -90 || 90 < geoLocation.getLatitude())
                && !(geoLocation.getLongitude() < -180 || 180 < geoLocation.getLongitude());
    }

    /**
     * 指定した緯度・ズームレベルに変化するメートルを計算します。
     *
     * @param location 緯度を指定する
     * @param zoomLevel ズームレベルを指定する
     * @param displayDensity 端末の縦幅を指定する
     * @return 指定したズームレベルに応じたメートルが返る
     */
    public static float getMetersPerPixel(NTGeoLocation location, float zoomLevel, float displayDensity) {
        // The integer part of the zoom doubles the divisor per level and the fraction scales it by
        // one plus the fraction; at zoom 3.5 the divisor is 8 × 1.5 = 12, after the constant is
        // first divided by density.
        final double meterPer = 4.0075016E07F / displayDensity
                / (Math.pow(2.0, (int) zoomLevel) * (zoomLevel % 1.0 + 1.0));
        // The cosine of the latitude shrinks the distance toward the poles, and abs keeps the
        // result non-negative.
        return (float) Math.abs(Math.cos(Math.toRadians(location.getLatitude())) * meterPer);
    }

    public static double getDegreesPerPixel(NTGeoLocation location, float zoomLevel, float displayDensity) {
        // The divisor equals the constant in getMetersPerPixel divided by 360, converting meters
        // to degrees.
        return getMetersPerPixel(location, zoomLevel, displayDensity) / 111319.48888888888;
    }

    /**
     * 座標リストから緯度・経度の中心と距離間を算出して表します。
     * @param locations 中心を知りたい座標リスト
     * @return 座標の中心・範囲
     */
    public static NTCoordinateRegion getBoundingRegion(List<NTGeoLocation> locations) {
        if (locations == null || locations.size() == 0) {
            return null;
        }
        // These zeros are replaced by the first location, so they never widen the box.
        double maxLat = 0;
        double minLat = 0;
        double maxLon = 0;
        double minLon = 0;

        boolean first = true;
        for (NTGeoLocation location : locations) {
            if (first) {
                maxLat = location.getLatitude();
                minLat = maxLat;
                maxLon = location.getLongitude();
                minLon = maxLon;
                first = false;
                continue;
            }
            if (location.getLatitude() < minLat) {
                minLat = location.getLatitude();
            }
            if (location.getLatitude() > maxLat) {
                maxLat = location.getLatitude();
            }
            if (location.getLongitude() < minLon) {
                minLon = location.getLongitude();
            }
            if (location.getLongitude() > maxLon) {
                maxLon = location.getLongitude();
            }
        }
        // The center is the midpoint of the extremes and the span is their difference; latitudes
        // 35 and 36 with longitudes 139 and 140 give center 35.5, 139.5 and spans 1 and 1, while a
        // single location gives spans of 0.
        return new NTCoordinateRegion(
                (maxLat + minLat) / 2,
                (maxLon + minLon) / 2,
                maxLat - minLat,
                maxLon - minLon
        );
    }
}
