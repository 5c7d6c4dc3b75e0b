/*
 * Drives the map activity under Robolectric and checks what it shows and what it stores. Tests
 * open Map through open or openWithoutSensors, or from MainActivity's map button. They then feed
 * GPS fixes with fix or send and compass readings with sense, and step the paused main looper in
 * 16 ms frames with idle so timed refreshes, fades and callbacks run before each assertion.
 * Assertions read the binding's views, the location and orientation objects, the map object's
 * camera, markers, type and padding, and the shared "PREF_FILES" preferences. setUp resets locale,
 * frame timing, sensors and units before every test, and tearDown clears the static purchase flag
 * afterwards.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.maps.OnCameraMoveStartedListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.BannerView;
import app.billing.callback.BillingClient;
import markers.MarkerDelegateProxy;

/**
 * The map screen's jobs: Map opened by the main screen's map button (or with the same extras),
 * fixes from the LocationManager shadow, sensor events from the SensorManager shadow, and what the
 * GoogleMap stand-in keeps (camera, markers, map type, padding).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.ShadowParisGeocoder.class)
public class MapTest {
    /**
     * Both location permissions, granted together in openWithoutSensors and passed together to
     * onRequestPermissionsResult with a result array of the same length.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Accelerometer values for a phone lying face up: all of gravity's 9.81 m/s² on the z axis and
     * nothing on x or y.
     */
    private static final float[] FLAT = {0f, 0f, 9.81f};

    /** The device's geocoder, which knows the address of the fixes these tests send. */
    @Implements(Geocoder.class)
    public static class ShadowParisGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, so every lookup returns the same
            // one-element list; its two lines are later shown joined by a newline.
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "Place du Parvis");
            address.setAddressLine(1, "Paris");
            return Collections.singletonList(address);
        }
    }

    private Application app;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Sensor timestamps in nanoseconds; sense adds one second before each pair of events, so
     * readings always move forward in time.
     */
    private long eventTime = 1_000_000_000L;
    /**
     * Elapsed-realtime clock of the simulated fixes, starting at 0 and advanced by send.
     */
    private long fixNanos;
    private ActivityController<Map> controller;

    @Before
    public void setUp() {
        // A fixed default locale keeps number formatting on '.' decimals and the texts the
        // assertions compare in English.
        Locale.setDefault(Locale.US);
        // With frames paused and a 16 ms frame delay, frames and animations advance only when idle
        // steps the main looper, so timing is the same on every run.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Every test starts in metric units (0); tests that need imperial write 1 themselves.
        prefs().edit().putInt("unitSystem", 0).commit();
    }

    @After
    public void tearDown() {
        // testPurchase is static, so without this reset a premium test would leave premium on for
        // every later test in the same process.
        BillingClient.testPurchase = false;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE);
    }

    private void idle(long millis) {
        // Steps in 16 ms slices, one frame each, rounding up: idle(200) runs 13 slices (208 ms),
        // idle(100) runs 7 (112 ms) and idle(16) exactly one.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void locationOn(boolean on) {
        // Sets the global location switch and the GPS provider together so the two never disagree.
        shadowOf(locationManager).setLocationEnabled(on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Map as the main screen's map button starts it after a fix: with the fix's coordinates. */
    private Map open(boolean permitted, boolean locationEnabled) {
        // Sensors are registered before the activity is built; the test that skips this shows Map
        // then runs with no heading at all.
        addSensors();
        return openWithoutSensors(permitted, locationEnabled);
    }

    private void addSensors() {
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
    }

    private Map openWithoutSensors(boolean permitted, boolean locationEnabled) {
        if (permitted) {
            // Left out, the activity's own permission request stays pending, which the permission
            // test inspects.
            shadowOf(app).grantPermissions(LOCATION);
        }
        locationOn(locationEnabled);
        // The same extras as the main screen sends, both as doubles.
        Intent intent = new Intent(app, Map.class).putExtra("latitude", 48.85).putExtra("longitude", 2.35);
        // setup runs create, start, resume and the first layout; the idle that follows lets the
        // map-ready callback and the first refreshes run.
        controller = Robolectric.buildActivity(Map.class, intent).setup();
        idle(200);
        return controller.get();
    }

    private Location fix(double latitude, double longitude) {
        // Accuracy 5 m and altitude 35 m with no sea-level value: in imperial these show as 5 /
        // 0.3048 ≈ 16.4, printed 16 ft, and 35 / 0.3048 ≈ 114.8, printed 115 ft.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setAltitude(35.0);
        return send(fix);
    }

    /** The shadow drops fixes closer than the request's 5 s interval on the fix's own clock. */
    private Location send(Location fix) {
        // Steps of 10 s keep every fix past the request's 5 s interval; the first fix goes out at
        // 10 s.
        fixNanos += 10_000_000_000L;
        fix.setElapsedRealtimeNanos(fixNanos);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Lets the location callback, the marker update and the text refresh run before the caller
        // asserts.
        idle(200);
        return fix;
    }

    /** The phone held flat and a field of the given strength whose north lies at heading degrees. */
    private void sense(double heading, float strength) {
        // Splits the strength equally: horizontal = strength / √2 and the vertical part below is
        // -horizontal, so the magnitude is √(h² + h²) = strength; for 42 µT, h ≈ 29.70.
        float horizontal = (float) (strength / Math.sqrt(2));
        // For heading 90: x = -29.70 · sin 90° = -29.70 and y = 29.70 · cos 90° = 0, so the
        // horizontal part lies along -x.
        float[] field = {(float) (-horizontal * Math.sin(Math.toRadians(heading))),
                (float) (horizontal * Math.cos(Math.toRadians(heading))), -horizontal};
        // Both events of a pair share this timestamp, one second after the previous pair.
        eventTime += 1_000_000_000L;
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(FLAT).setTimestamp(eventTime).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(field).setTimestamp(eventTime).build());
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static MarkerDelegateProxy.Marker marker(Map map) {
        // Asserting exactly one marker also checks that each new fix moves the existing marker
        // rather than adding another.
        assertEquals(1, map.googleMap.markers.size());
        return map.googleMap.markers.get(0);
    }

    @Test
    public void mapButtonOpensThePortraitEdgeToEdgeMapAndBackReturnsOk() {
        addSensors();
        shadowOf(app).grantPermissions(LOCATION);
        locationOn(true);
        // The main screen must receive a fix before its map button is pressed, so that the intent
        // it starts carries those coordinates.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        fix(48.8530, 2.3499);
        main.viewBinding.mapButton.performClick();
        // The intent the button would have started is taken from the shadow and used to build Map,
        // as the system would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(Map.class, intent).setup();
        idle(200);
        Map map = controller.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, map.getRequestedOrientation());
        assertTrue(((View) map.binding.root).isAttachedToWindow());
        // A transparent status bar means the screen is drawn edge to edge.
        assertEquals(Color.TRANSPARENT, map.getWindow().getStatusBarColor());
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        assertNotNull(fragment);
        // The map-ready callback assigned the fragment's map and centred it on the extras.
        assertNotNull(map.googleMap);
        assertEquals(fragment.c1.bindingArgs.Y, map.googleMap);
        // Centred on the main screen's fix, 48.8530, 2.3499, not on open's 48.85, 2.35: this test
        // builds Map from the button's intent.
        assertEquals(new LatLng(48.8530, 2.3499), map.googleMap.cameraPosition.target);

        // The back button and system back both return RESULT_OK.
        ((View) map.binding.backButton).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // A second instance from the same intent, because the first is already finishing.
        Map other = Robolectric.buildActivity(Map.class, intent).setup().get();
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void permissionIsRequestedRefusalIsExplainedAndGrantWithLocationOffPrompts() {
        Map map = open(false, false);
        // Opened without permission, Map asked for both with request code 1.
        assertEquals(1, shadowOf(map).getLastRequestedPermission().requestCode);

        // Both results denied; the activity answers with its explanation dialog, read through
        // ShadowDialog.
        map.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.location_permission_message), text(dialog.findViewById(R.id.permission_message)));
        // Confirm sends the user to the app's details page in system settings, addressed by a
        // "package:" URI built from the package name.
        dialog.findViewById(R.id.permission_confirm).performClick();
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        dialog.findViewById(R.id.permission_cancel).performClick();
        // Cancel only closes the dialog; no further activity is checked for.
        assertFalse(dialog.isShowing());

        // Granted while location is off: the prompt to turn it on, every time it is asked for.
        shadowOf(app).grantPermissions(LOCATION);
        // The idle below lets the post-grant check find location off and start the location
        // settings screen.
        map.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        ((View) map.binding.myLocationButton).performClick();
        idle(100);
        // The my-location button asks again while location is still off, and gets the same
        // settings screen rather than starting updates.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        assertFalse(map.locationRepository.listening);

        locationOn(true);
        ((View) map.binding.myLocationButton).performClick();
        // No idle is needed here: with location on, the button starts listening within the click
        // itself.
        assertTrue(map.locationRepository.listening);
    }

    @Test
    public void markerSitsAtEachFixWithAnIconByFreshnessSensorAndAccuracy() {
        Map map = open(true, true);
        fix(48.86, 2.34);
        MarkerDelegateProxy.Marker marker = marker(map);
        assertEquals(new LatLng(48.86, 2.34), marker.spec.position);
        assertTrue(marker.spec.flat);
        // A fresh fix but no heading yet.
        assertEquals(Integer.valueOf(R.drawable.marker_stale), marker.iconRes);

        // A 42 µT field counts as normal, so the marker switches to the high-accuracy heading icon
        // and turns to about 90°, within a 2° tolerance.
        sense(90, 42);
        idle(500);
        assertEquals(Integer.valueOf(R.drawable.marker_heading_high), marker.iconRes);
        assertEquals(90f, marker.spec.rotation, 2f);
        // Accuracy changes are given to the tracker directly; the icon follows within the call,
        // without idling.
        map.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals(Integer.valueOf(R.drawable.marker_heading_medium), marker.iconRes);
        // Low accuracy: its own icon, and the marker is no longer turned by the heading.
        map.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(Integer.valueOf(R.drawable.marker_heading_low), marker.iconRes);
        assertEquals(0f, marker.spec.rotation, 0f);

        // A second fix must move the same single marker to the new position.
        fix(48.87, 2.33);
        assertEquals(new LatLng(48.87, 2.33), marker(map).spec.position);
        // More than 15 s without a fix: stale icon.
        idle(15_100);
        // A fresh sensor reading after 15 104 ms of idling (944 slices): the stale icon then comes
        // from the fix's age, not from a missing heading.
        sense(90, 42);
        idle(100);
        assertEquals(Integer.valueOf(R.drawable.marker_stale), marker.iconRes);
    }

    @Test
    public void withoutACompassSensorTheMarkerHasItsOwnIconAndTheHeadingADash() {
        // No sensors are registered, so the compass is absent from the start.
        Map map = openWithoutSensors(true, true);
        fix(48.86, 2.34);
        // Gives the 200 ms refresh time to fill the heading text and settle the banner.
        idle(400);
        assertEquals(Integer.valueOf(R.drawable.marker_no_heading), marker(map).iconRes);
        assertEquals("–", text(map.binding.headingText));
        assertEquals(View.GONE, ((View) map.binding.calibrationBanner).getVisibility());
    }

    @Test
    public void cameraGoesToTheFirstFixFollowsUntilPannedAndRecentresAtZoom16() {
        shadowOf(app).grantPermissions(LOCATION);
        locationOn(true);
        // Opened without coordinates (the main screen had no fix yet).
        controller = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup();
        idle(200);
        Map map = controller.get();
        Ae googleMap = map.googleMap;
        // Without extras the camera starts at 0, 0 and waits for the first fix.
        assertEquals(new LatLng(0, 0), googleMap.cameraPosition.target);

        fix(48.86, 2.34);
        // While following, every fix re-centres the camera.
        assertEquals(new LatLng(48.86, 2.34), googleMap.cameraPosition.target);
        fix(48.87, 2.33);
        assertEquals(new LatLng(48.87, 2.33), googleMap.cameraPosition.target);

        // A pan by hand stops following.
        googleMap.cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        // The registered camera listener was just called with the gesture reason, as a pan by hand
        // would; this fix must leave the camera where it was.
        fix(48.88, 2.32);
        assertEquals(new LatLng(48.87, 2.33), googleMap.cameraPosition.target);

        ((View) map.binding.myLocationButton).performClick();
        // The my-location button re-centres on the latest fix, 48.88, 2.32, which arrived while
        // not following, sets zoom 16, and following resumes for the next fix.
        CameraPosition camera = googleMap.cameraPosition;
        assertEquals(new LatLng(48.88, 2.32), camera.target);
        assertEquals(16f, camera.zoom, 0f);
        fix(48.89, 2.31);
        assertEquals(new LatLng(48.89, 2.31), googleMap.cameraPosition.target);
    }

    @Test
    public void aFixShowsCoordinatesAccuracyAltitudeAndPlaceName() throws Exception {
        Map map = open(true, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8530);
        fix.setLongitude(2.3499);
        fix.setAccuracy(12f);
        fix.setAltitude(80.0);
        // Both altitudes set: the shown "35 m" proves the sea-level value wins over the fix's 80
        // m.
        fix.setMslAltitudeMeters(35.0);
        send(fix);

        // 48.8530° → 0.853 · 60 = 51.18' → 0.18 · 60 = 10.8" → 11"; 2.3499° → 20.994' → 59.64",
        // which rounds to 60 and carries to 21'0".
        assertEquals("N 48°51'11\" E 2°21'0\"", text(map.binding.coordinatesText));
        assertEquals("±12 m", text(map.binding.accuracyText));
        assertEquals("35 m", text(map.binding.altitudeText));
        // The place name is looked up on the repository's worker thread.
        for (int i = 0; i < 100 && text(map.binding.addressText).isEmpty(); i++) {
            // The sleep gives the worker thread real time; the frame then runs whatever result it
            // posted. At most 100 rounds, about 2 s of sleeping, and it stops as soon as the text
            // is non-empty.
            Thread.sleep(20);
            idle(16);
        }
        assertEquals("Place du Parvis\nParis", text(map.binding.addressText));

        // Imperial units and decimal degrees; without a sea-level value the fix's own altitude.
        prefs().edit().putInt("unitSystem", 1).putInt("coordinateFormat", 1).commit();
        // The new unit and format preferences are read when the next fix is shown; decimal degrees
        // print six places.
        fix(48.8530, 2.3499);
        assertEquals("48.853000, 2.349900", text(map.binding.coordinatesText));
        assertEquals("±16 ft", text(map.binding.accuracyText));
        assertEquals("115 ft", text(map.binding.altitudeText));
    }

    @Test
    public void speedAndHeadingRefreshEvery200msAndDashWhenStaleOrUnreliable() {
        Map map = open(true, true);
        // Metric units give km/h, and before any fix or reading both values are dashes.
        assertEquals(app.getString(R.string.unit_kmh), text(map.binding.speedUnitText));
        assertEquals("–", text(map.binding.speedText));
        assertEquals("–", text(map.binding.headingText));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setAccuracy(5f);
        // 10 m/s · 3.6 = 36 km/h.
        fix.setSpeed(10f);
        send(fix);
        sense(90, 42);
        // 400 ms spans two 200 ms refreshes, so both texts are up to date.
        idle(400);
        assertEquals("36", text(map.binding.speedText));
        assertEquals("90° E", text(map.binding.headingText));

        // True north adds the declination stored from the fix.
        prefs().edit().putInt("useTrueNorth", 1).commit();
        // The expected text is built from whatever declination the activity stored after the fix,
        // so the test does not depend on its value at this point.
        idle(400);
        float declination = prefs().getFloat("trueNorthDeclination", Float.NaN);
        assertEquals(Math.round(90 + declination) + "° E", text(map.binding.headingText));

        // An unreliable magnetometer blanks the heading even though readings are recent.
        map.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idle(400);
        assertEquals("–", text(map.binding.headingText));

        // The speed goes stale after 5 s, the heading after 15 s.
        map.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // Accuracy is restored first so that later dashes come only from age: the speed has gone
        // past 5 s since its fix, while the heading, about 6.4 s after its last reading, still
        // shows.
        idle(5_200);
        assertEquals("–", text(map.binding.speedText));
        assertTrue(text(map.binding.headingText).endsWith("E"));
        // About 16.4 s after the last reading, past the heading's 15 s.
        idle(10_000);
        assertEquals("–", text(map.binding.headingText));
    }

    @Test
    public void copyPutsTheCoordinatesOnTheClipboard() {
        Map map = open(true, true);
        fix(48.8530, 2.3499);
        ((View) map.binding.copyCoordinatesButton).performClick();
        // Whatever the coordinate format, the clipboard must hold exactly the text on screen.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(map.binding.coordinatesText), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreOptionsChangesTheMapType() {
        Map map = open(true, true);
        // Map types per list item; in the map library 1 is normal, 2 satellite, 3 terrain and 4
        // hybrid, so item 2 gives hybrid and item 3 terrain.
        int[] types = {1, 2, 4, 3};
        // Counting down makes each pick differ from the one before and ends on item 0, normal.
        for (int item = 3; item >= 0; item--) {
            ((View) map.binding.moreOptionsButton).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.map_type_satellite), dialog.getListView().getAdapter().getItem(1).toString());
            // A null view is enough for the dialog's item listener, which gets position and id.
            dialog.getListView().performItemClick(null, item, item);
            assertEquals(types[item], map.googleMap.mapType);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void northReferenceDialogAfterADeclinationSavesTheChoiceAndTintsTheIcon() {
        Map map = open(true, true);
        ((View) map.binding.northReferenceButton).performClick();
        // Before any fix there is no declination, so the north-reference button opens nothing.
        assertNull(ShadowDialog.getLatestDialog());

        fix(48.85, 2.35);
        ((View) map.binding.northReferenceButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With useTrueNorth unset, the magnetic choice (radio1) is the checked one.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio1)).isChecked());
        // Picking true north stores 1, closes the dialog and tints the icon with the secondary
        // accent.
        dialog.findViewById(R.id.radio2).performClick();
        assertEquals(1, prefs().getInt("useTrueNorth", 0));
        assertFalse(dialog.isShowing());
        assertEquals(app.getColor(R.color.secondary_accent),
                ((ImageView) map.binding.northReferenceIcon).getImageTintList().getDefaultColor());

        ((View) map.binding.northReferenceButton).performClick();
        // Reopened, the dialog reflects the stored choice; picking magnetic stores 0 and restores
        // the primary accent tint.
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio2)).isChecked());
        dialog.findViewById(R.id.radio1).performClick();
        assertEquals(0, prefs().getInt("useTrueNorth", 1));
        assertEquals(app.getColor(R.color.primary_accent),
                ((ImageView) map.binding.northReferenceIcon).getImageTintList().getDefaultColor());
    }

    @Test
    public void calibrationBannerFadesInOnABadFieldOrLowAccuracyAndOpensTheDialog() {
        Map map = open(true, true);
        View banner = (View) map.binding.calibrationBanner;
        // A 42 µT field is normal: the banner stays gone after 600 ms.
        sense(0, 42);
        idle(600);
        assertEquals(View.GONE, banner.getVisibility());

        // 100 µT is treated as interference; 600 ms lets the fade-in finish at full alpha.
        sense(0, 100);
        idle(600);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1f, banner.getAlpha(), 0.01f);
        assertEquals(R.drawable.ic_calibration_interference, shadowOf(((ImageView) map.binding.calibrationIcon).getDrawable()).getCreatedFromResId());

        banner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the open dialog time to fill its live strength and warning values.
        idle(400);
        assertTrue(text(dialog.findViewById(R.id.magnetic_strength_text)).endsWith(" µT"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.magnetic_warning_icon).getVisibility());

        // Eight normal readings follow the strong one; after them the banner is gone and the
        // dialog reads 42 µT with high accuracy.
        for (int i = 0; i < 8; i++) {
            sense(0, 42);
        }
        idle(600);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("42 µT", text(dialog.findViewById(R.id.magnetic_strength_text)));
        assertEquals("High", text(dialog.findViewById(R.id.magnetic_accuracy_text)));

        // Unreliable accuracy brings the banner back with the low-accuracy icon, and the open
        // dialog shows "Low".
        map.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idle(600);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(R.drawable.ic_calibration_low_accuracy, shadowOf(((ImageView) map.binding.calibrationIcon).getDrawable()).getCreatedFromResId());
        assertEquals("Low", text(dialog.findViewById(R.id.magnetic_accuracy_text)));
        // Tapping the dialog's outer root dismisses it.
        dialog.findViewById(R.id.rootDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenStaysOnWhileResumedWhenTheSettingIsOn() {
        // Stored before opening, so the activity sees it when it resumes.
        prefs().edit().putInt("deviceScreen", 1).commit();
        Map map = open(true, true);
        assertTrue((map.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Pausing clears the flag, so the screen may sleep once the map is not in front.
        controller.pause();
        assertEquals(0, map.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void bannerAdIsRequestedOnceWithoutPremiumAndHiddenWithPremium() {
        Map map = open(true, true);
        // 2.5 s of frames lets the banner be requested and attached before checking.
        idle(2500);
        FrameLayout ads = (FrameLayout) map.binding.adContainer;
        assertTrue(map.state.adRequested);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof BannerView);
        // Resuming the ads again still leaves one child, so the banner is requested once.
        map.onResumeAds();
        idle(100);
        assertEquals(1, ads.getChildCount());

        // Turns premium on for the next activity; tearDown turns it off again.
        BillingClient.testPurchase = true;
        Map premium = open(true, true);
        idle(2500);
        assertEquals(View.GONE, ((View) premium.binding.adContainer).getVisibility());
        assertEquals(0, ((FrameLayout) premium.binding.adContainer).getChildCount());
        // Neither the status bar nor the navigation bar is among the requested visible types, so
        // premium hides both.
        int visible = premium.getWindow().getInsetsController().getRequestedVisibleTypes();
        assertEquals(0, visible & (WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
    }

    @Test
    public void locationSwitchedOffStopsUpdatesAndStalesTheMarkerOnRestarts() {
        Map map = open(true, true);
        fix(48.85, 2.35);
        sense(90, 42);
        idle(200);
        assertEquals(Integer.valueOf(R.drawable.marker_heading_high), marker(map).iconRes);

        // Location is switched off and the system's broadcast is sent by hand; 700 ms lets the
        // receiver stop updates.
        locationOn(false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle(700);
        assertFalse(map.locationRepository.listening);
        assertEquals(Integer.valueOf(R.drawable.marker_stale), marker(map).iconRes);
        // Called directly: with location off the timeout reports that location is disabled.
        map.onLocationTimeout();
        assertEquals(app.getString(R.string.location_disabled), ShadowToast.getTextOfLatestToast());

        locationOn(true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle(700);
        assertTrue(map.locationRepository.listening);
        fix(48.86, 2.35);
        // The heading read about 1.8 s earlier is still fresh, so the first new fix brings back
        // the high-accuracy icon.
        assertEquals(Integer.valueOf(R.drawable.marker_heading_high), marker(map).iconRes);
    }

    @Test
    public void displayRotationReachesTheTrackerUntilDestroy() {
        Map map = open(true, true);
        // Rotates the default display to landscape, which the activity's display listener passes
        // on to the tracker.
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "+land");
        idle(100);
        int landscape = map.orientationTracker.displayRotation;
        assertTrue(landscape != 0);
        assertEquals(map.getWindowManager().getDefaultDisplay().getRotation(), landscape);

        // After destroy the listener is gone: rotating back to portrait leaves the tracker at the
        // landscape value.
        controller.pause().stop().destroy();
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "+port");
        idle(100);
        assertEquals(landscape, map.orientationTracker.displayRotation);
    }

    @Test
    public void insetsPadTheScreenAndTheMap() {
        Map map = open(true, true);
        View root = (View) map.binding.root;
        // A cutout of 48 px at the top and 30 px at the bottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 48, 0, 30)).build();
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        assertEquals(30, root.getPaddingBottom());
        View topPanel = (View) map.binding.topPanel;
        assertEquals(48, ((ViewGroup.MarginLayoutParams) topPanel.getLayoutParams()).topMargin);
        float density = app.getResources().getDisplayMetrics().density;
        // 16 dp plus the 48 px cutout; at density 2.0 that would be 32 + 48 = 80 px.
        assertEquals(Math.round(16 * density) + 48, ((View) map.binding.statusBarSpacer).getLayoutParams().height);
        int margin = app.getResources().getDimensionPixelSize(R.dimen.marker_margin);
        int[] padding = map.googleMap.padding;
        assertEquals(margin, padding[0]);
        // The map's top padding clears the top panel, the cutout and two margins; the left uses
        // one margin and the bottom the cutout plus one margin.
        assertEquals(topPanel.getHeight() + 48 + 2 * margin, padding[1]);
        assertEquals(30 + margin, padding[3]);
    }
}
