/*
 * Drives MainActivity's location features under Robolectric. Permissions are granted through the
 * application shadow, location switches and GPS fixes go through the LocationManager shadow, and
 * the geocoder is replaced so every fix resolves to one fixed address. Each test starts the
 * activity and sends a fix at the same Paris coordinates. It then lets the paused main looper run
 * in 16 ms frames before reading the views, the activity's compassState and the stored
 * preferences. Address lookup and sun-times requests finish off the main thread, so two polling
 * helpers wait for them. Sun times come from a local HTTP server started for each test, whose URL
 * is written into the preferences before the activity starts.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import activity.MainCallbacks;
import activity.SunTimesTask;
import http.HttpResponse;
import http.ResponseBody;
import qibla.QiblaCalculator;
import sunapi.SunTimesServer;

/**
 * The main screen's location jobs as the app starts them: permissions through the application
 * shadow, fixes and provider switches through the LocationManager shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityLocationTest.ShadowParisGeocoder.class)
public class MainActivityLocationTest {
    /**
     * Coarse comes before fine, and every grant-results array passed to onRequestPermissionsResult
     * follows this order, so {GRANTED, DENIED} means approximate location only.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** The device's geocoder, which knows the address of the fixes these tests send. */
    @Implements(Geocoder.class)
    public static class ShadowParisGeocoder {
        /**
         * Ignores the coordinates and maxResults and answers with one two-line address; the
         * activity joins the lines with a newline, which is why tests expect "Place du
         * Parvis\nParis".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "Place du Parvis");
            address.setAddressLine(1, "Paris");
            return Collections.singletonList(address);
        }
    }

    private Application app;
    private LocationManager locationManager;
    /**
     * Started fresh for each test and stopped in tearDown, so no server outlives its test.
     */
    private HttpServer sunTimesService;
    /**
     * The default time zone as found at setUp, put back in tearDown because one test switches the
     * JVM to Tokyo.
     */
    private TimeZone timeZone;

    @Before
    public void setUp() throws IOException {
        Locale.setDefault(Locale.FRANCE);
        // With the choreographer paused, frames run only when idle advances the main looper, so
        // each test decides how much time every step gets.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered before any activity starts, so the activity takes its
        // sensor-backed path instead of the unsupported one.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // The fixes' sun times come from the replacement service on this machine.
        sunTimesService = SunTimesServer.start(0);
        // The port is read back from the running server, so the URL matches whatever port it
        // bound; commit writes synchronously, so the value is stored before the activity reads it.
        app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit()
                .putString("sunTimesUrl", "http://127.0.0.1:" + sunTimesService.getAddress().getPort() + "/json").commit();
        timeZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        // A delay of zero stops the server without waiting for open exchanges.
        sunTimesService.stop(0);
        TimeZone.setDefault(timeZone);
    }

    /**
     * Advances the main looper in 16 ms steps, one frame each, rounding up: idle(200) runs 13
     * steps (passed 0, 16, …, 192) and lets 208 ms pass, and idle(50) lets 64 ms pass.
     */
    private void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Sets the global location switch and the GPS provider together, so the two never disagree
     * within a test.
     */
    private void locationOn(boolean on) {
        shadowOf(locationManager).setLocationEnabled(on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * setup runs create, start and resume; the idle afterwards lets posted messages and the first
     * frames run before the test looks at the screen.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        return activity;
    }

    /**
     * Permission and location are both on before start, so the activity can begin listening during
     * its own start-up, as the fix tests need.
     */
    private MainActivity startWithLocation() {
        shadowOf(app).grantPermissions(LOCATION);
        locationOn(true);
        return start();
    }

    /**
     * The views are checked against these values. 48.8530 is 48°51'10.8", shown as 11". 2.3499 is
     * 2°20'59.64", whose rounded seconds carry into the minutes to give 21'0". Accuracy 5 shows as
     * "±5 m" and altitude 35 as "35 m".
     */
    private void sendFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8530);
        fix.setLongitude(2.3499);
        fix.setAccuracy(5f);
        fix.setAltitude(35.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Lets the listener callback for the simulated fix run on the main looper.
        idle(200);
    }

    /** The address is looked up on the repository's worker thread. */
    private void awaitAddress(MainActivity activity) {
        // Tries up to 100 times. Each round sleeps 20 ms of real time so the worker can finish,
        // then idles 16 ms so its posted result reaches the main thread. It gives up after about 2
        // s without failing, leaving the next assertion to report a missing address.
        for (int i = 0; i < 100 && activity.compassState.address.isEmpty(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(16);
        }
    }

    /** The sun times are asked for on the repository's worker thread. */
    private void awaitSunTimes(MainActivity activity) {
        // The same bounded wait as awaitAddress, ending once compassState.locationData is set.
        for (int i = 0; i < 100 && activity.compassState.locationData == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(16);
        }
    }

    /**
     * Takes Object so both findViewById results and the location dialog's fields, which are cast
     * to View elsewhere, can be passed; anything that is not a TextView fails with
     * ClassCastException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void permissionResultsStartUpdatesOrExplainTheRefusal() {
        // Started without permission; location is switched on afterwards, so the permission is the
        // only thing missing when the button is clicked.
        MainActivity activity = start();
        locationOn(true);
        activity.viewBinding.locationButton.performClick();
        // The button's request uses code 1, unlike the launch-time request, which uses code 2.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, activity.viewBinding.qiblaButton.getVisibility());

        // Refused for good: dialog 1, whose confirm opens the app's system settings.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.location_permission_message), text(dialog.findViewById(R.id.permission_message)));
        dialog.findViewById(R.id.permission_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The confirm click both launches the settings screen and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // Only approximate location: dialog 5.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.precise_location_message),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.permission_message)));
        // Approximate location alone does not start updates.
        assertFalse(activity.locationHelper.listening);

        // Granted: updates start and the qibla button goes.
        shadowOf(app).grantPermissions(LOCATION);
        // Each result call follows the matching shadow grant, so the app's permission state agrees
        // with the results array passed in.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.locationHelper.listening);
        assertEquals(View.GONE, activity.viewBinding.qiblaButton.getVisibility());
    }

    @Test
    public void aFixShowsCoordinatesStoresTheDeclinationAndFindsTheAddress() {
        MainActivity activity = startWithLocation();
        // Hidden until a fix supplies a declination.
        assertEquals(View.GONE, activity.viewBinding.trueNorthButton.getVisibility());

        sendFix();
        assertEquals("N 48°51'11\" E 2°21'0\"", text(activity.viewBinding.coordinatesText));
        assertEquals("35 m", text(activity.viewBinding.altitudeText));
        assertEquals(View.VISIBLE, activity.viewBinding.trueNorthButton.getVisibility());
        // NaN as the default makes a missing value fail the range check below, because every
        // comparison with NaN is false.
        float declination = app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).getFloat("trueNorthDeclination", Float.NaN);
        assertEquals(activity.compassState.declinationOffset, declination, 0f);
        // Only a range is checked, so the test does not depend on the exact declination the app
        // computes for this point.
        assertTrue(Math.abs(declination) > 0.1f && Math.abs(declination) < 5f);
        // lastFixTime is on the elapsed-realtime clock, the same clock the 24-hour test rewinds.
        assertTrue(SystemClock.elapsedRealtime() - activity.locationHelper.lastFixTime < 1000);

        awaitAddress(activity);
        assertEquals("Place du Parvis\nParis", activity.compassState.address);
    }

    @Test
    public void locationDialogShowsTheFixAndCopiesTheCoordinates() {
        MainActivity activity = startWithLocation();
        sendFix();
        awaitAddress(activity);
        // With a fix already shown, the location button opens the location dialog.
        activity.viewBinding.locationButton.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(activity.viewBinding.coordinatesText), text(activity.locationViews.coordinatesText));
        assertEquals("±5 m", text(activity.locationViews.accuracyText));
        assertEquals("35 m", text(activity.locationViews.altitudeText));
        assertEquals("Place du Parvis\nParis", text(activity.locationViews.addressText));
        assertEquals(View.VISIBLE, ((View) activity.locationViews.addressText).getVisibility());

        // The copy counter lives in the PREF_FILE preferences, apart from PREF_FILES. It is read
        // before the click, so the check holds whatever value was stored before.
        int rating = app.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE).getInt("rating", 0);
        ((View) activity.locationViews.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(activity.viewBinding.coordinatesText), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(rating + 1, app.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE).getInt("rating", 0));

        ((View) activity.locationViews.closeButton).performClick();
        // The close button dismisses the dialog and clears locationViews; one frame runs before
        // both are checked.
        idle(16);
        assertFalse(dialog.isShowing());
        assertNull(activity.locationViews);
    }

    @Test
    public void locationOffPromptsOnceUntilClearedAndProviderChangesStopUpdates() {
        shadowOf(app).grantPermissions(LOCATION);
        // Permission is granted but location is off before start, so the button has to prompt.
        locationOn(false);
        MainActivity activity = start();

        activity.viewBinding.locationButton.performClick();
        // The flag is set at once, but the settings screen is launched later, hence idle(100)
        // before the intent is looked for.
        assertTrue(activity.locationHelper.enablePromptShown);
        idle(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.locationHelper.promptEnableLocation(activity);
        // A second prompt while the flag is still set starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Location turned on: the providers-changed broadcast starts the updates.
        locationOn(true);
        idle(600);
        // The broadcast is sent by hand after the switch change, and the idle that follows lets
        // the receiver's work run before listening is checked.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle(100);
        assertTrue(activity.locationHelper.listening);

        sendFix();
        // A fix with location on yields a qibla bearing; turning location off must clear it from
        // both the state and the dial.
        assertNotNull(activity.compassState.qiblaBearing);
        locationOn(false);
        idle(600);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle(100);
        assertFalse(activity.locationHelper.listening);
        assertNull(activity.compassState.qiblaBearing);
        assertNull(activity.viewBinding.compassView.qiblaBearing);

        // With location off, the timeout handler reports the disabled location in a toast.
        activity.onLocationTimeout();
        assertEquals(app.getString(R.string.location_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qiblaBearingFollowsTheFixInTrueOrMagneticNorth() {
        MainActivity activity = startWithLocation();
        sendFix();
        // The fix and declination are read back from the activity, so the expected bearing comes
        // from the same inputs; the tolerance is 0.01°.
        Location fix = activity.compassState.location;
        float declination = activity.compassState.declinationOffset;
        assertEquals(QiblaCalculator.calculateBearing(fix, false, declination), activity.viewBinding.compassView.qiblaBearing, 0.01f);

        app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit().putInt("useTrueNorth", 1).commit();
        // Called directly so the activity re-reads useTrueNorth, where 1 selects true north.
        activity.onResume();
        assertEquals(QiblaCalculator.calculateBearing(fix, true, declination), activity.viewBinding.compassView.qiblaBearing, 0.01f);
    }

    @Test
    public void aFixOlderThan24HoursNoLongerGivesABearing() {
        // The controller is built first so the lifecycle can be driven step by step.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        shadowOf(app).grantPermissions(LOCATION);
        locationOn(true);
        MainActivity activity = controller.setup().get();
        sendFix();
        controller.pause().stop();
        // 86,400,001 ms is 24 hours plus 1 ms, just past the age limit.
        activity.locationHelper.lastFixTime = SystemClock.elapsedRealtime() - 86_400_001L;
        // onStart alone drops the stale bearing, and the resume after it does not bring it back.
        controller.start();
        assertNull(activity.compassState.qiblaBearing);
        controller.resume();
        assertNull(activity.compassState.qiblaBearing);
    }

    // A fix asks the sun-times service for today's times in the device's time zone (Tokyo, where
    // Paris's sunrise falls in the afternoon and its sunset after midnight); the answer fills the
    // open dialog's rows and stays for the next dialog.
    @Test
    public void aFixFillsTheSunriseAndSunsetRowsOfTheLocationDialog() {
        // Set before start so the activity formats times in Tokyo's zone; tearDown restores the
        // old default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        MainActivity activity = startWithLocation();
        activity.showLocationDialog();
        // Before any fix the rows show an en dash.
        assertEquals("\u2013", text(activity.locationViews.sunriseText));
        sendFix();
        awaitSunTimes(activity);
        String sunrise = text(activity.locationViews.sunriseText);
        String sunset = text(activity.locationViews.sunsetText);
        // The pattern accepts a one- or two-digit hour with minutes and seconds, so no exact time
        // is needed; the message argument prints the actual text on failure.
        assertTrue(sunrise, sunrise.matches("\\d{1,2}:\\d{2}:\\d{2} PM"));
        assertTrue(sunset, sunset.matches("\\d{1,2}:\\d{2}:\\d{2} AM"));

        ((View) activity.locationViews.closeButton).performClick();
        idle(16);
        // Reopening shows the times kept from the first answer, with no new fix sent.
        activity.showLocationDialog();
        assertEquals(sunrise, text(activity.locationViews.sunriseText));
        assertEquals(sunset, text(activity.locationViews.sunsetText));
    }

    // An answer without times (a status other than OK, no results, bad JSON, no body) leaves the
    // rows at their dash.
    @Test
    public void sunTimesAnswersWithoutTimesLeaveTheRowsAtTheirDash() {
        // No permission and no fix, so only the hand-fed answers below could fill the rows.
        MainActivity activity = start();
        activity.showLocationDialog();
        // Built directly so parseSunTimes can be fed canned responses without any request being
        // made.
        SunTimesTask task = new SunTimesTask(new MainCallbacks(activity, 5), null);
        // A non-OK status that still carries a sunrise, OK with no results, and text that is not
        // JSON.
        for (String answer : new String[]{"{\"status\":\"INVALID_REQUEST\",\"results\":{\"sunrise\":\"6:00:00 AM\"}}",
                "{\"status\":\"OK\"}", "<html>busy</html>"}) {
            HttpResponse response = new HttpResponse();
            response.body = new ResponseBody(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)));
            task.parseSunTimes(response);
        }
        // A response whose body was never set.
        task.parseSunTimes(new HttpResponse());
        // Lets any result posted to the main thread arrive before the checks.
        idle(50);
        assertNull(activity.compassState.locationData);
        assertEquals("\u2013", text(activity.locationViews.sunriseText));
        assertEquals("\u2013", text(activity.locationViews.sunsetText));
    }
}
