package com.sysazo.components.common.location;

import java.util.Calendar;
import java.util.List;

/**
 * Geodetic helpers: datum conversion between WGS84 and the Tokyo datum the map draws in,
 * distances, nearest points and the day/night mode of a place.
 */
public final class NTLocationUtil {

    /** Milliseconds of arc per degree. */
    private static final double MILLSEC_PER_DEGREE = 3600.0 * 1000.0;

    /** GRS80 / WGS84 ellipsoid. */
    private static final double WGS84_A = 6378137.0;
    private static final double WGS84_E2 = 0.00669438002301188;

    /** Bessel 1841 ellipsoid of the Tokyo datum. */
    private static final double BESSEL_A = 6377397.155;
    private static final double BESSEL_E2 = 0.006674372230614;

    /** Shift of the Tokyo datum's geocentre to WGS84's, in metres. */
    private static final double TOKYO_TO_WGS84_DX = -146.414;
    private static final double TOKYO_TO_WGS84_DY = 507.337;
    private static final double TOKYO_TO_WGS84_DZ = 680.507;

    /** Sun elevation of sunrise and sunset (refraction and the sun's radius), in degrees. */
    private static final double SUNSET_ELEVATION = -0.833;

    /**
     * Whether the sun is up at a place.
     */
    public enum Mode {
        DAY,
        NIGHT
    }

    private NTLocationUtil() {
    }

    /**
     * @return a new location in the Tokyo datum for a WGS84 location
     */
    public static NTGeoLocation convertWgsToTokyo(NTGeoLocation wgs) {
        return convertDatum(wgs, WGS84_A, WGS84_E2, BESSEL_A, BESSEL_E2, -1);
    }

    /**
     * @return a new location in WGS84 for a location in the Tokyo datum
     */
    public static NTGeoLocation convertTokyoToWgs(NTGeoLocation tokyo) {
        return convertDatum(tokyo, BESSEL_A, BESSEL_E2, WGS84_A, WGS84_E2, 1);
    }

    /**
     * Converts a WGS84 location of server data into the map's Tokyo datum.
     */
    public static NTGeoLocation convertLocation(NTGeoLocation wgs) {
        return convertWgsToTokyo(wgs);
    }

    /**
     * Converts a WGS84 location of server data into the map's Tokyo datum.
     */
    public static NTGeoLocation toGeoLocation(NTGeoLocation wgs) {
        return convertWgsToTokyo(wgs);
    }

    /**
     * Distance between two locations along the ellipsoid (Hubeny's formula), in metres.
     */
    public static int calcDistance(NTGeoLocation from, NTGeoLocation to) {
        final double lat1 = Math.toRadians(from.getLatitude());
        final double lat2 = Math.toRadians(to.getLatitude());
        final double dLat = lat1 - lat2;
        final double dLon = Math.toRadians(from.getLongitude() - to.getLongitude());
        final double mean = (lat1 + lat2) / 2.0;
        final double sin = Math.sin(mean);
        final double w = Math.sqrt(1.0 - WGS84_E2 * sin * sin);
        final double m = WGS84_A * (1.0 - WGS84_E2) / (w * w * w);
        final double n = WGS84_A / w;
        final double dy = dLat * m;
        final double dx = dLon * n * Math.cos(mean);
        return (int) Math.round(Math.sqrt(dy * dy + dx * dx));
    }

    /**
     * @return the one of the locations nearest to the given one, or null for an empty list
     */
    public static NTGeoLocation findNearestLocation(NTGeoLocation location, List<NTGeoLocation> locations) {
        NTGeoLocation nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        final double scale = Math.cos(Math.toRadians(location.getLatitude()));
        for (NTGeoLocation point : locations) {
            final double dx = (point.getLongitudeMillSec() - location.getLongitudeMillSec()) * scale;
            final double dy = point.getLatitudeMillSec() - location.getLatitudeMillSec();
            final double distance = dx * dx + dy * dy;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = point;
            }
        }
        return nearest;
    }

    /**
     * @return the point on the line through the locations nearest to the given one, or null for
     * an empty list
     */
    public static NTGeoLocation getNearestLocation(NTGeoLocation location, List<NTGeoLocation> locations) {
        if (locations.size() < 2) {
            return locations.isEmpty() ? null : new NTGeoLocation(locations.get(0));
        }
        final double scale = Math.cos(Math.toRadians(location.getLatitude()));
        final double px = location.getLongitudeMillSec() * scale;
        final double py = location.getLatitudeMillSec();
        double nearestX = 0;
        double nearestY = 0;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < locations.size() - 1; i++) {
            final double ax = locations.get(i).getLongitudeMillSec() * scale;
            final double ay = locations.get(i).getLatitudeMillSec();
            final double bx = locations.get(i + 1).getLongitudeMillSec() * scale;
            final double by = locations.get(i + 1).getLatitudeMillSec();
            final double vx = bx - ax;
            final double vy = by - ay;
            final double length = vx * vx + vy * vy;
            double t = length == 0 ? 0 : ((px - ax) * vx + (py - ay) * vy) / length;
            t = Math.max(0, Math.min(1, t));
            final double x = ax + vx * t;
            final double y = ay + vy * t;
            final double distance = (x - px) * (x - px) + (y - py) * (y - py);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestX = x;
                nearestY = y;
            }
        }
        return new NTGeoLocation((int) Math.round(nearestY), (int) Math.round(nearestX / scale));
    }

    /**
     * Day or night at a place and time, from the sun's elevation there.
     *
     * @param latitude  degrees
     * @param longitude degrees
     * @param calendar  the time
     */
    public static Mode getMode(double latitude, double longitude, Calendar calendar) {
        // Days since 2000-01-01 12:00 UTC.
        final double days = calendar.getTimeInMillis() / 86400000.0 - 10957.5;
        final double meanLongitude = Math.toRadians(280.460 + 0.9856474 * days);
        final double anomaly = Math.toRadians(357.528 + 0.9856003 * days);
        final double eclipticLongitude = meanLongitude
                + Math.toRadians(1.915 * Math.sin(anomaly) + 0.020 * Math.sin(2 * anomaly));
        final double obliquity = Math.toRadians(23.439 - 0.0000004 * days);
        final double declination = Math.asin(Math.sin(obliquity) * Math.sin(eclipticLongitude));
        final double rightAscension = Math.atan2(Math.cos(obliquity) * Math.sin(eclipticLongitude),
                Math.cos(eclipticLongitude));
        // Greenwich mean sidereal time, then the sun's hour angle at the place.
        final double siderealTime = Math.toRadians(280.46061837 + 360.98564736629 * days);
        final double hourAngle = siderealTime + Math.toRadians(longitude) - rightAscension;
        final double lat = Math.toRadians(latitude);
        final double elevation = Math.asin(Math.sin(lat) * Math.sin(declination)
                + Math.cos(lat) * Math.cos(declination) * Math.cos(hourAngle));
        return Math.toDegrees(elevation) < SUNSET_ELEVATION ? Mode.NIGHT : Mode.DAY;
    }

    /**
     * Moves a location between two datums through geocentric coordinates.
     *
     * @param direction 1 to add the Tokyo to WGS84 shift, -1 to subtract it
     */
    private static NTGeoLocation convertDatum(NTGeoLocation src, double srcA, double srcE2,
                                              double dstA, double dstE2, int direction) {
        if (src == null || !src.existValue()) {
            return new NTGeoLocation(src);
        }
        final double lat = Math.toRadians(src.getLatitude());
        final double lon = Math.toRadians(src.getLongitude());
        final double sinLat = Math.sin(lat);
        final double n = srcA / Math.sqrt(1.0 - srcE2 * sinLat * sinLat);
        final double x = n * Math.cos(lat) * Math.cos(lon) + direction * TOKYO_TO_WGS84_DX;
        final double y = n * Math.cos(lat) * Math.sin(lon) + direction * TOKYO_TO_WGS84_DY;
        final double z = n * (1.0 - srcE2) * sinLat + direction * TOKYO_TO_WGS84_DZ;

        final double p = Math.sqrt(x * x + y * y);
        double dstLat = Math.atan2(z, p * (1.0 - dstE2));
        for (int i = 0; i < 5; i++) {
            final double sin = Math.sin(dstLat);
            final double dstN = dstA / Math.sqrt(1.0 - dstE2 * sin * sin);
            dstLat = Math.atan2(z + dstE2 * dstN * sin, p);
        }
        final double dstLon = Math.atan2(y, x);
        return new NTGeoLocation((int) Math.round(Math.toDegrees(dstLat) * MILLSEC_PER_DEGREE),
                (int) Math.round(Math.toDegrees(dstLon) * MILLSEC_PER_DEGREE));
    }
}
