/*
 * Checks NTGeoRect. union grows an empty rect until it bounds each added location, which the test
 * reads back as min and max corners, a longitude span and contains results. intersects needs a
 * real overlap: rects that share only an edge do not count.
 */
package com.sysazo.components.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTGeoRectTest {

    @Test
    public void intersectGrowsTheRectToHoldEachLocation() {
        NTGeoRect rect = new NTGeoRect();
        rect.union(new NTGeoLocation(35.681, 139.767));
        rect.union(new NTGeoLocation(34.985, 135.758));

        assertEquals(34.985, rect.getMinLocation().getLatitude(), 1e-6);
        assertEquals(135.758, rect.getMinLocation().getLongitude(), 1e-6);
        assertEquals(35.681, rect.getMaxLocation().getLatitude(), 1e-6);
        // The span is 139.767 - 135.758 = 4.009 degrees, times 3,600,000 milliseconds of arc per
        // degree = 14,432,400, with 1 allowed for rounding.
        assertEquals((int) Math.round((139.767 - 135.758) * 3600000), rect.getDelataLon(), 1);
        assertTrue(rect.contains(new NTGeoLocation(35.0, 137.0)));
        assertFalse(rect.contains(new NTGeoLocation(36.0, 137.0)));
    }

    @Test
    public void rectsThatOnlyTouchDoNotIntersect() {
        // west and east meet only along the line at 1000, so intersects is false. overlapping
        // shares the square from 500 to 1000 with west. The empty rect from the no-argument
        // constructor does not intersect west.
        NTGeoRect west = new NTGeoRect(0, 0, 1000, 1000);
        NTGeoRect east = new NTGeoRect(0, 1000, 1000, 2000);
        NTGeoRect overlapping = new NTGeoRect(500, 500, 1500, 1500);

        assertFalse(west.intersects(east));
        assertTrue(west.intersects(overlapping));
        assertFalse(west.intersects(new NTGeoRect()));
    }
}
