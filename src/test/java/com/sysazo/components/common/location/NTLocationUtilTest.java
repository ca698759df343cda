/*
 * Checks NTLocationUtil's static helpers, each test calling them directly with fixed points. It
 * covers WGS84 to Tokyo datum conversion and back, ellipsoid distance in metres, the nearest point
 * on a polyline against its nearest vertex, and day or night mode from the sun.
 */
package com.sysazo.components.common.location;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTLocationUtilTest {

    private static final NTGeoLocation TOKYO_STATION = new NTGeoLocation(35.681236, 139.767125);

    @Test
    public void datumConversionMatchesTheSurveyFormulaAndGoesBack() {
        NTGeoLocation tokyo = NTLocationUtil.convertWgsToTokyo(TOKYO_STATION);

        // The published simple formula gives 35.678009, 139.770335 (within a few metres).
        assertEquals(35.678009, tokyo.getLatitude(), 1e-4);
        assertEquals(139.770335, tokyo.getLongitude(), 1e-4);
        // The round trip must land within 2 milliseconds of arc of the start, about 6 cm of
        // latitude, so the two conversions must undo each other closely.
        NTGeoLocation back = NTLocationUtil.convertTokyoToWgs(tokyo);
        assertEquals(TOKYO_STATION.getLatitudeMillSec(), back.getLatitudeMillSec(), 2);
        assertEquals(TOKYO_STATION.getLongitudeMillSec(), back.getLongitudeMillSec(), 2);
    }

    @Test
    public void distanceIsMetresAlongTheEllipsoid() {
        // Geodesic distances: Tokyo to Shibuya 6464 m, Tokyo to Osaka 403.83 km.
        assertEquals(6464, NTLocationUtil.calcDistance(TOKYO_STATION, new NTGeoLocation(35.658034, 139.701636)), 2);
        // The 200 m tolerance is 0.05 percent of the 403,827 m expected.
        assertEquals(403827, NTLocationUtil.calcDistance(TOKYO_STATION, new NTGeoLocation(34.702485, 135.495951)), 200);
    }

    @Test
    public void nearestPointLiesOnTheLineAndNearestLocationIsAVertex() {
        // These int arguments read back as milliseconds. The line runs from (0,0) to (0,10000),
        // then on to (10000,10000).
        List<NTGeoLocation> line = Arrays.asList(new NTGeoLocation(0, 0), new NTGeoLocation(0, 10000),
                new NTGeoLocation(10000, 10000));
        NTGeoLocation touch = new NTGeoLocation(3000, 4000);

        // (3000,4000) projects onto the first segment at (0,4000), 3000 away, while the second
        // segment is 6000 away. So the nearest point is not a vertex.
        NTGeoLocation onLine = NTLocationUtil.getNearestLocation(touch, line);
        assertEquals(0, onLine.getLatitudeMillSec());
        assertEquals(4000, onLine.getLongitudeMillSec());
        // Vertex distances are 5000 to (0,0), about 6708 to (0,10000) and about 9220 to
        // (10000,10000), so findNearestLocation picks the first vertex.
        assertEquals(line.get(0), NTLocationUtil.findNearestLocation(touch, line));
    }

    @Test
    public void modeIsNightWhenTheSunIsDown() {
        // clear() zeroes every field, so the instant is exactly 03:00 UTC, which is 12:00 in Tokyo
        // (UTC+9). 15:00 UTC is 00:00 there.
        Calendar noonInTokyo = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        noonInTokyo.clear();
        noonInTokyo.set(2024, Calendar.JUNE, 21, 3, 0);
        Calendar midnightInTokyo = (Calendar) noonInTokyo.clone();
        midnightInTokyo.set(Calendar.HOUR_OF_DAY, 15);

        assertEquals(NTLocationUtil.Mode.DAY, NTLocationUtil.getMode(35.68, 139.77, noonInTokyo));
        assertEquals(NTLocationUtil.Mode.NIGHT, NTLocationUtil.getMode(35.68, 139.77, midnightInTokyo));
    }
}
