/*
 * Checks NTMapStatusManager's region fitting on a 1000 by 1000 client. getPositionForRegion
 * returns a centre and a zoom index. cameraAt rebuilds an NTNvCamera at that position, so
 * showsRegion can test the region's four corners against the view. Further tests cover top
 * padding, a zero-span region, and an upward scroll while the height is still zero.
 */
package com.sysazo.components.map3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTPadding;
import com.sysazo.components.map3.type.NTRegionOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Region fitting: moveToRegion's position is the largest zoom at which the whole region shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NTMapStatusManagerTest {

    private static final NTCoordinateRegion REGION = new NTCoordinateRegion(35.68, 139.76, 0.05, 0.05);

    private NTMapStatusManager status;

    @Before
    public void setUp() {
        status = new NTMapStatusManager(RuntimeEnvironment.getApplication(), new NTMapOptions(null));
        status.setClientSize(1000, 1000);
    }

    /** A camera like the map's, placed at the position. */
    private NTNvCamera cameraAt(NTMapPosition position) {
        NTNvCamera camera = new NTNvCamera();
        camera.setClientSize(1000, 1000);
        // The tile size is copied from the manager's own camera, so this camera's scale matches
        // the one the fit was computed with.
        camera.setTileSize(status.getCamera().getTileSize());
        camera.setLocation(position.getLocation());
        // getZoom is an index, which indexToZoom turns into the tile zoom level the camera takes.
        camera.setScaleInfoByTileZoomLevel(status.indexToZoom(position.getZoom()), 2);
        return camera;
    }

    private static boolean showsRegion(NTNvCamera camera) {
        // Half spans of 0.025 degrees put the corners at 35.655 and 35.705 latitude and at 139.735
        // and 139.785 longitude.
        double lat = REGION.span.getLatitude() / 2;
        double lon = REGION.span.getLongitude() / 2;
        double[][] corners = {{-lat, -lon}, {-lat, lon}, {lat, -lon}, {lat, lon}};
        for (double[] corner : corners) {
            NTGeoLocation location = new NTGeoLocation(REGION.center.getLatitude() + corner[0], REGION.center.getLongitude() + corner[1]);
            if (!camera.isLocationInView(location)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void regionFitsAtTheLargestZoomThatShowsIt() {
        NTMapPosition position = status.getPositionForRegion(REGION, null);

        assertEquals(35.68, position.getLocation().getLatitude(), 1e-5);
        assertEquals(139.76, position.getLocation().getLongitude(), 1e-5);
        NTNvCamera camera = cameraAt(position);
        assertTrue(showsRegion(camera));
        // Zooming in by only 0.02 must push a corner out of view. This shows the fit is within
        // 0.02 of the tightest zoom that still shows the whole region.
        camera.setScaleInfoByTileZoomLevel(status.indexToZoom(position.getZoom()) + 0.02f, 2);
        assertFalse(showsRegion(camera));
    }

    @Test
    public void paddingShrinksTheAreaAndCentresTheRegionInWhatIsLeft() {
        NTMapPosition plain = status.getPositionForRegion(REGION, null);
        // 400 px of top padding, as the area left being y 400 to 1000 shows.
        NTRegionOption option = NTRegionOption.builder().setPadding(new NTPadding(0, 400, 0, 0)).build();
        NTMapPosition padded = status.getPositionForRegion(REGION, option);

        // With 600 px of height left instead of 1000, the same region fits only at a smaller zoom.
        assertTrue(padded.getZoom() < plain.getZoom());
        // The area left is y 400..1000, so the region's centre is drawn at y 700.
        assertEquals(700, cameraAt(padded).worldToClient(REGION.center).y, 2);
    }

    @Test
    public void aSinglePointGetsTheMaximumZoom() {
        // A zero span gives nothing to fit, so the result is capped at the maximum zoom.
        NTCoordinateRegion point = new NTCoordinateRegion(35.68, 139.76, 0, 0);

        NTMapPosition position = status.getPositionForRegion(point, null);

        assertEquals(status.getMaxZoom(), status.indexToZoom(position.getZoom()), 1e-3);
    }

    /** With no height yet (before layout) the sky reaches the centre: an upward scroll still ends. */
    @Test
    public void scrollingUpEndsWhenTheSkyReachesTheCentre() throws InterruptedException {
        status.setClientSize(1000, 0);
        // scrollBy runs on its own daemon thread, joined for at most 5 s. If it never returned,
        // the thread would still be alive for the assert, and being a daemon it would not stop the
        // JVM from exiting.
        Thread scroll = new Thread(() -> status.scrollBy(new PointF(0, -10)));
        scroll.setDaemon(true);
        scroll.start();
        scroll.join(5000);

        assertFalse(scroll.isAlive());
    }
}
