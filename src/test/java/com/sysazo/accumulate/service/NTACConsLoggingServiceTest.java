/*
 * Robolectric tests for the constant logging service. Each test starts a minimal subclass through
 * an intent carrying a logging action and a serialized condition. It then feeds the service
 * simulated location fixes or an activity recognition result and reads back what was stored.
 * Location tests read rows through NTACUtils.getLocationLogs under the condition's logging id,
 * while the recognition test opens the SQLite file directly. Location is enabled in setUp and
 * permission is granted per test, so the test without a grant sees only the permission error.
 */
package com.sysazo.accumulate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocalActivityRecognition;
import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.type.NTACConsLocationLog;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;
import com.sysazo.accumulate.type.condition.NTACRecognitionCondition;
import com.sysazo.accumulate.util.NTACUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NTACConsLoggingServiceTest {

    /** The smallest logging service: it records the errors the library reports. */
    public static class ExampleLoggingService extends NTACConsLoggingService {
        final List<NTACDataType.NTACLoggingError> errors = new ArrayList<>();

        public ExampleLoggingService() {
            super(1);
        }

        /**
         * The remaining callbacks are no-ops, because these tests check stored logs and reported
         * errors, not the callbacks themselves.
         */
        @Override public void onLocationLoggingStart(Intent intent, NTACLocationCondition condition) {}
        @Override public void onRecognitionLoggingStart(Intent intent, NTACRecognitionCondition condition) {}
        @Override public void onLocationUpdated(Location location) {}
        @Override public void onActivityRecognized(ActivityRecognitionResult result) {}
        @Override public void onLocationLoggingError(NTACDataType.NTACLoggingError error) { errors.add(error); }
        @Override public void onRecognitionLoggingError(NTACDataType.NTACLoggingError error) { errors.add(error); }
        @Override public void onLoggingStopped() {}
        @Override public void onLoggingReset() {}
    }

    private Context context;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Location is turned on for every test, so in the test without a grant only the missing
        // permission can stop logging.
        locations.setLocationEnabled(true);
    }

    /**
     * Starts the service the way a client intent would: the action goes under the CONS_ACTION key
     * and the condition under the given key.
     */
    private ExampleLoggingService start(NTACDataType.NTACLoggingAction action, String extra, java.io.Serializable condition) {
        Intent intent = new Intent(context, ExampleLoggingService.class)
                .putExtra("com.sysazo.accumulate.CONS_ACTION", action)
                .putExtra(extra, condition);
        ServiceController<ExampleLoggingService> controller = Robolectric.buildService(ExampleLoggingService.class, intent);
        // create then startCommand(0, 1) runs onCreate and onStartCommand with no flags and start
        // id 1. Idling the main looper next lets posted work finish before the caller looks.
        ExampleLoggingService service = controller.create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * sampleMillis is stored as the condition's sample count and sampleMeters as its sample
     * interval, so the gps test's 100 goes into the interval.
     */
    private ExampleLoggingService startLocation(NTACDataType.NTACPriorityType priority, int sampleMillis, int sampleMeters) {
        NTACLocationCondition condition = new NTACLocationCondition("jtb", priority);
        condition.setSampleCount(sampleMillis);
        condition.setSampleInterval(sampleMeters);
        return start(NTACDataType.NTACLoggingAction.LOCATION_START, "com.sysazo.accumulate.CONS_LOCATION_CONDITION", condition);
    }

    /** Play services connects off the main thread: runs the main looper until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 3000 passes of 10 ms, about 30 seconds, each idling the main looper so work
        // posted from other threads runs. The final assertTrue fails the test if the condition
        // never held.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Location location(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(12f);
        location.setTime(time);
        return location;
    }

    @Test
    public void fusedLoggingStoresTheLocationsItGets() throws InterruptedException {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startLocation(NTACDataType.NTACPriorityType.FUSED_BALANCED, 0, 0);
        // Fixes simulated before the service registers for network-provider updates would reach no
        // listener, so the test waits for that request first.
        await(() -> !locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());

        locations.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 35.6812, 139.7671, 1000L));
        locations.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 35.0116, 135.7681, 2000L));
        shadowOf(Looper.getMainLooper()).idle();

        List<NTACConsLocationLog> logs = NTACUtils.getLocationLogs(context, "jtb");
        assertEquals(2, logs.size());
        assertEquals(35.6812, logs.get(0).getLatitude(), 1e-9);
        assertEquals(135.7681, logs.get(1).getLongitude(), 1e-9);
        assertEquals(12f, logs.get(1).getAccuracy(), 0f);
        assertEquals(2000L, logs.get(1).getTime());

        // Clearing the database empties the logs for the same logging id, so no rows remain.
        NTACUtils.clearDatabase(context);
        assertTrue(NTACUtils.getLocationLogs(context, "jtb").isEmpty());
    }

    @Test
    public void withoutPermissionNothingIsLogged() {
        // Without the fine location grant the service reports PERMISSION_NO_GRANTED; nothing is
        // awaited here.
        ExampleLoggingService service = startLocation(NTACDataType.NTACPriorityType.FUSED_BALANCED, 0, 0);

        locations.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 35.6812, 139.7671, 1000L));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.errors.contains(NTACDataType.NTACLoggingError.PERMISSION_NO_GRANTED));
        assertTrue(NTACUtils.getLocationLogs(context, "jtb").isEmpty());
    }

    @Test
    public void gpsOnlyLoggingKeepsToTheSampleDistance() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No await here: GPS updates are expected to be registered by the time start returns.
        startLocation(NTACDataType.NTACPriorityType.GPS, 0, 100);

        locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 35.6812, 139.7671, 1000L));
        // About 11 m away: under the 100 m sample distance, so not logged.
        locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 35.6813, 139.7671, 2000L));
        // 0.01 degrees of latitude puts this fix about 1.1 km from either earlier fix, past the
        // 100 m sample distance, so it is logged.
        locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 35.6912, 139.7671, 3000L));
        shadowOf(Looper.getMainLooper()).idle();

        List<NTACConsLocationLog> logs = NTACUtils.getLocationLogs(context, "jtb");
        // Two rows, the first and third fixes; the second row's time of 3000 confirms which fix
        // was dropped.
        assertEquals(2, logs.size());
        assertEquals(LocationManager.GPS_PROVIDER, logs.get(0).getProvider());
        assertEquals(3000L, logs.get(1).getTime());
    }

    @Test
    public void recognitionLoggingStoresTheRecognizedActivity() throws InterruptedException {
        start(NTACDataType.NTACLoggingAction.RECOGNITION_START, "com.sysazo.accumulate.CONS_RECOGNITION_CONDITION",
                new NTACRecognitionCondition("jtb", 60000L));

        // Activity type 7 with confidence 80 at time 5000; the test later reads these two numbers
        // back from the table.
        ActivityRecognitionResult result = new ActivityRecognitionResult(new DetectedActivity(7, 80), 5000L, 0L);
        // Delivery is retried until deliver returns 1. Robolectric does not run a started service
        // by itself, so the test builds it from the next started intent and handles that intent by
        // hand.
        await(() -> LocalActivityRecognition.deliver(context, result) == 1);
        Intent delivered = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildIntentService(NTACRecognitionIntentService.class, delivered).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the database file directly and read-only. It checks that the row holds the
        // condition's logging id, the activity type and the confidence, and that it is the only
        // row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("accumulate_log.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT recognition_logging_id, recognition_activity_type, recognition_confidence FROM recognitions", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("jtb", cursor.getString(0));
            assertEquals(7, cursor.getInt(1));
            assertEquals(80, cursor.getInt(2));
            assertEquals(1, cursor.getCount());
        } finally {
            db.close();
        }
    }
}
