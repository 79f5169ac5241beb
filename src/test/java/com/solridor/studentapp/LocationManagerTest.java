/*
 * Tests the app's LocationManager wrapper against Robolectric's shadow of the system location
 * service. It covers the permission request on construction, one-shot and continuous fixes,
 * stopping updates, the GPS-enabled check, and the settings resolution when GPS is off. Before
 * each test a GeneralAppLogin activity is started and its location service shadow is kept in gps.
 * fix pushes one GPS fix whose latitude tags it and then advances the main looper. Every callback
 * appends to delivered, so the assertions read counts and latitudes in arrival order.
 */
package com.solridor.studentapp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.solridor.studentapp.activity.GeneralAppLogin;
import com.solridor.studentapp.utils.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    private GeneralAppLogin activity;
    private ShadowLocationManager gps;
    /**
     * Collects every location handed to any callback within one test. JUnit makes a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<Location> delivered = new ArrayList<>();

    @Before
    public void startTheApp() {
        activity = Robolectric.buildActivity(GeneralAppLogin.class).setup().get();
        gps = shadowOf((android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * The latitude is the only field the assertions read, and it identifies which fix arrived.
     * Time and elapsed realtime are stamped with the current clocks.
     */
    private void fix(double latitude) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        // a second apart, the requests' interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Adapts a LocationResult to the Kotlin function type the wrapper expects, so it must return
     * Unit.INSTANCE. Only the last location of each result is kept.
     */
    private Unit deliver(LocationResult result) {
        delivered.add(result.getLastLocation());
        return Unit.INSTANCE;
    }

    @Test
    public void withoutThePermissionConstructingAsksForIt() {
        // Constructing the wrapper without the fine-location permission is enough to trigger the
        // request. The request must use code 124 and ask for ACCESS_FINE_LOCATION alone.
        new LocationManager(activity, null);
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withThePermissionItHandsOverFixesUntilStopped() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager single = new LocationManager(activity, null);
        // Once the permission is granted, constructing the wrapper must not request it again.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        fix(1);
        // The last known location is fix 1. Idling the looper lets its callback run, which makes
        // it delivered[0].
        single.getLastKnownLocation(location -> {
            delivered.add(location);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A one-shot request (false) takes fix 2 and ignores fix 3. delivered therefore has size
        // 2, and its second entry has latitude 2.
        single.requestForCurrentLocation(this::deliver, false, false);
        fix(2);
        fix(3);
        assertEquals(2, delivered.size());
        assertEquals(2, delivered.get(1).getLatitude(), 0);

        LocationManager continuous = new LocationManager(activity, null);
        // A continuous request (true) takes fixes 4 and 5. After stopLocationUpdates, fix 6 is
        // dropped, so the list ends with 4 entries and the last has latitude 5.
        continuous.requestForCurrentLocation(this::deliver, true, false);
        fix(4);
        fix(5);
        continuous.stopLocationUpdates();
        fix(6);
        assertEquals(4, delivered.size());
        assertEquals(1, delivered.get(0).getLatitude(), 0);
        assertEquals(5, delivered.get(3).getLatitude(), 0);

        // A one-element array lets the lambda write a result the test can read afterwards.
        boolean[] enabled = new boolean[1];
        gps.setProviderEnabled(GPS_PROVIDER, false);
        single.isGPSEnabled(on -> {
            enabled[0] = on;
            return Unit.INSTANCE;
        });
        assertFalse(enabled[0]);
    }

    @Test
    public void withGpsOffTheLocationDialogStartsTheSettingsResolution() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        gps.setProviderEnabled(GPS_PROVIDER, false);
        LocationManager manager = new LocationManager(activity, null);
        // Here the third argument is true while GPS is disabled. The wrapper must then start a
        // settings resolution through an intent sender with request code GPS_REQ.
        manager.requestForCurrentLocation(this::deliver, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationManager.GPS_REQ, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Reflection reads the private locationSettingsRequest field to confirm it was built with
        // always-show set.
        Field request = LocationManager.class.getDeclaredField("locationSettingsRequest");
        request.setAccessible(true);
        assertTrue(((LocationSettingsRequest) request.get(manager)).isAlwaysShow());
    }
}
