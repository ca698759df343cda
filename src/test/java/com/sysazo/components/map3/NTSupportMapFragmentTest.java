/*
 * Drives the map the way an app screen does. setUp adds an NTSupportMapFragment to a Robolectric
 * activity, gives it online options with loopback URLs, takes getMap() and only then starts and
 * resumes the activity. Tests act through NTMap, then look into the renderer's private state by
 * reflection. read walks up the class chain to fields such as the marker layer's mMarkers. Map
 * changes are advanced by calling frame() directly and idling the main looper. The last tests
 * cover Parcel round trips of spots, model teardown before loading, and text bitmaps.
 */
package com.sysazo.components.map3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTOnlineMapAccess;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.layer.route.NTLocationsRoute;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.mapIcon.NTMapSpot;
import com.sysazo.components.map3.render.mapIcon.NTTrafficSpot;
import com.sysazo.components.map3.render.ndk.gl.objes.NTNvFbxes;
import com.sysazo.components.map3.type.NTAbstract3DModel;
import com.sysazo.components.map3.type.NTUserLocationData;
import com.sysazo.components.map3.type.NTZoomRange;
import com.sysazo.components.map3.view.NTMapBaseLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The map as a screen makes it: an NTSupportMapFragment in an activity, options set, then getMap().
 */
@RunWith(RobolectricTestRunner.class)
public class NTSupportMapFragmentTest {

    private static final NTGeoLocation KYOTO = new NTGeoLocation(34.985, 135.758);

    private ActivityController<FragmentActivity> activityController;
    private NTSupportMapFragment fragment;
    private NTMap map;

    @Before
    public void setUp() {
        // As the app's screens do: the options are set in onCreate, before the fragment starts.
        activityController = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = activityController.get();
        fragment = new NTSupportMapFragment();
        // commitNow runs the transaction at once, so the fragment is attached before setMapOptions
        // and getMap are called on it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NTOnlineMapAccess access = NTOnlineMapAccess.builder(activity, HashMap::new, HashMap::new)
                .map("http://127.0.0.1:9/map/metadata", "http://127.0.0.1:9/map")
                .palette("http://127.0.0.1:9/map/palette")
                .annotation("http://127.0.0.1:9/map/annotation/metadata", "http://127.0.0.1:9/map/annotation")
                .build();
        fragment.setMapOptions(new NTMapOptions(access));
        // The map is taken before start and resume. fragmentCreatesTheMapInItsLayout checks that
        // getMap later returns this same instance.
        map = fragment.getMap();
        activityController.start().resume().visible();
    }

    @After
    public void tearDown() {
        // Walking the activity back through pause, stop and destroy takes the fragment through its
        // whole lifecycle before the next test builds a fresh one.
        activityController.pause().stop().destroy();
    }

    private NTMapBaseLayout layout() {
        // The fragment's root view is cast to NTMapBaseLayout; frame() and the touch tests go
        // through it.
        return (NTMapBaseLayout) fragment.getView();
    }

    /** Runs one frame check, as the map view's timer does. */
    private void frame() {
        layout().onRenderCheck(System.currentTimeMillis());
    }

    private NTMapGLRenderer renderer() throws Exception {
        // The renderer has no accessor on the map here, so it is reached in two reflective steps:
        // the map's controller field, then that object's renderer field.
        return (NTMapGLRenderer) read(read(map, "controller"), "renderer");
    }

    /**
     * Starts at the runtime class and moves to the superclass on each NoSuchFieldException, so
     * private fields declared in a parent class are found. A name declared nowhere ends with a
     * NullPointerException once getSuperclass returns null past Object.
     */
    private static Object read(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * 1e-5 degrees is about 1.1 m of latitude.
     */
    private static void assertAt(NTGeoLocation expected, NTGeoLocation actual) {
        assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-5);
        assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-5);
    }

    @Test
    public void fragmentCreatesTheMapInItsLayout() {
        assertNotNull(map);
        assertSame(map, fragment.getMap());
        // The first child is a TextureView; the drag test sends its touch events to this same
        // child.
        assertTrue(layout().getChildAt(0) instanceof TextureView);
    }

    @Test
    public void markersAreAddedAndRemovedThroughTheMap() throws Exception {
        NTMarker marker = new NTMarker(activityController.get());
        marker.setLocation(KYOTO);
        // The marker list is read once, before adding. The later checks see changes only because
        // the layer changes this same list object in place.
        List<?> markers = (List<?>) read(renderer().getMarkerLayer(), "mMarkers");

        map.addMarker(marker);
        assertEquals(Collections.singletonList(marker), new ArrayList<>(markers));

        map.removeMarker(marker);
        assertTrue(markers.isEmpty());
    }

    @Test
    public void moveToAndMoveToRegionSetTheCamera() throws Exception {
        // With animation off, the camera moves at once, so getLocation reflects it without a
        // frame.
        map.moveTo(KYOTO, false);
        assertAt(KYOTO, map.getLocation());

        NTGeoLocation tokyo = new NTGeoLocation(35.681, 139.767);
        // The region is a centre and a span of 0.02 degrees each way; fitting it puts the camera
        // on the centre.
        map.moveToRegion(new NTCoordinateRegion(tokyo.getLatitude(), tokyo.getLongitude(), 0.02, 0.02), false);
        assertAt(tokyo, map.getLocation());

        // Animated, the frames move the camera until the animation ends at the place.
        NTGeoLocation nearby = new NTGeoLocation(35.683, 139.770);
        List<String> ends = new ArrayList<>();
        map.moveTo(nearby, true, new NTMap.NTAnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                ends.add("end");
            }

            @Override
            public void onCancel() {
            }
        });
        // Up to 100 frames, 20 ms apart (about 2 s), stopping as soon as onEnd records its entry.
        // If the animation has not ended by then, the position check below fails.
        for (int i = 0; i < 100 && ends.isEmpty(); i++) {
            Thread.sleep(20);
            frame();
        }
        assertAt(nearby, map.getLocation());
    }

    @Test
    public void routeFromPointsIsHeldByTheMap() throws Exception {
        List<NTGeoLocation> points = Arrays.asList(KYOTO, new NTGeoLocation(35.0, 135.77));
        NTLocationsRoute route = new NTLocationsRoute(activityController.get(), points, null);
        // activeRoutes is read by reflection as the same live list, so it reflects both the add
        // and the remove.
        List<?> routes = (List<?>) read(renderer().getRouteLayer(), "activeRoutes");

        map.addRoute(route);
        assertEquals(Collections.singletonList(route), new ArrayList<>(routes));

        map.removeRoute(route);
        assertTrue(routes.isEmpty());
    }

    @Test
    public void trackingFollowsTheUserLocation() throws Exception {
        NTUserLocation userLocation = new NTUserLocation(activityController.get());
        List<NTMapDataType.NTTrackingMode> modes = new ArrayList<>();
        // modes::add records each tracking mode the listener reports, in order.
        map.setTrackingModeListener(modes::add);
        map.setUserLocation(userLocation);
        // The camera starts at Tokyo, away from the Kyoto fix, so following has to move it.
        map.moveTo(new NTGeoLocation(35.681, 139.767), false);

        map.updateUserLocation(new NTUserLocationData(KYOTO, 0f, 10f), false);
        map.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, false);
        // frame() lets the map act on the FOLLOW mode. Idling the main looper then runs anything
        // posted to it before the listener's list and the camera are checked.
        frame();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(userLocation, renderer().getMarkerLayer().getUserLocation());
        assertEquals(Collections.singletonList(NTMapDataType.NTTrackingMode.FOLLOW), modes);
        assertAt(KYOTO, map.getLocation());

        // Moving the map by hand ends tracking.
        map.moveTo(new NTGeoLocation(35.681, 139.767), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The second reported mode is NONE, after the FOLLOW entry at index 0.
        assertEquals(NTMapDataType.NTTrackingMode.NONE, modes.get(1));
    }

    @Test
    public void dragMovesTheMapUnlessTheTouchListenerTakesIt() {
        map.moveTo(KYOTO, false);
        View mapView = layout().getChildAt(0);
        drag(mapView);
        frame();
        // The finger moves 100 px down and the map content follows it, so the centre shifts north
        // and its latitude rises above Kyoto's.
        assertTrue(map.getLocation().getLatitude() > KYOTO.getLatitude());

        map.moveTo(KYOTO, false);
        List<String> calls = new ArrayList<>();
        // Every callback returns true and so takes the gesture, which must leave the camera where
        // it was. The list records the order in which the callbacks arrive.
        map.setMapTouchListener(new NTMap.NTOnMapTouchListener() {
            @Override
            public boolean onTouchDown() {
                calls.add("down");
                return true;
            }

            @Override
            public boolean onTouchUp() {
                calls.add("up");
                return true;
            }

            @Override
            public boolean onTouchScroll(float deltaX, float deltaY) {
                calls.add("scroll");
                return true;
            }

            @Override
            public boolean onTouchMove(float ratio, float degree) {
                return true;
            }
        });
        drag(mapView);
        frame();
        assertAt(KYOTO, map.getLocation());
        // The single ACTION_MOVE gives exactly one scroll. onTouchMove records nothing, so it does
        // not appear in the list.
        assertEquals(Arrays.asList("down", "scroll", "up"), calls);
    }

    @Test
    public void spotsKeepTheirPlaceZoomRangeAndVisibilityThroughAParcel() {
        NTMapSpot spot = new NTMapSpot();
        spot.setLocation(KYOTO);
        spot.setZoomRange(new NTZoomRange(12f, 18f));
        spot.setVisible(false);
        Parcel parcel = Parcel.obtain();
        spot.writeToParcel(parcel, 0);
        // Rewinding to 0 makes CREATOR read from the first written byte; without it, reading would
        // start past the data.
        parcel.setDataPosition(0);
        NTMapSpot copy = NTMapSpot.CREATOR.createFromParcel(parcel);
        assertAt(KYOTO, copy.getLocation());
        // Only the upper bound of the zoom range is checked after the round trip.
        assertEquals(18f, copy.getZoomRange().getMaxZoom(), 0f);
        assertFalse(copy.isVisible());

        parcel = Parcel.obtain();
        // The traffic spot's id and location must survive the Parcel just like the plain spot's
        // fields.
        new NTTrafficSpot(7, KYOTO, "jam", "{}").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NTTrafficSpot traffic = NTTrafficSpot.CREATOR.createFromParcel(parcel);
        assertEquals(7, traffic.getSpotId());
        assertAt(KYOTO, traffic.getLocation());
    }

    @Test
    public void aModelIsResetAndDestroyedBeforeItHasLoaded() {
        // createModel returns null, so the model never holds a loaded model. reset and
        // destroy(null) pass only if neither throws.
        NTAbstract3DModel model = new NTAbstract3DModel() {
            @Override
            protected NTNvFbxes createModel() {
                return null;
            }
        };
        // Both clear the placeholder's textures, which are held from the start.
        model.reset();
        model.destroy(null);
    }

    /**
     * NATIVE graphics mode makes Robolectric run real graphics code, so createTextBitmap measures
     * and draws actual text.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyLabelStillGetsATextBitmap() {
        Bitmap bitmap = NTTexBitmapHandler.createTextBitmap("", new Paint(), null);
        assertTrue(bitmap.getWidth() > 0);
    }

    /** One finger drags 100 px down. */
    private static void drag(View view) {
        // All three events share the same down time, which makes them one gesture. They are timed
        // 10 ms apart and go from y 300 to y 400 at x 200.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 400, 0));
    }
}
