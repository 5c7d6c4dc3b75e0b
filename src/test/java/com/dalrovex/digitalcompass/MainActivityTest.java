/*
 * Exercises MainActivity's compass screen under Robolectric with no real hardware. Sensor readings
 * are built by hand and pushed through the SensorManager shadow, while frames and handler messages
 * run only as the paused main looper is advanced. Tests choose which sensors exist before starting
 * the activity, feed accelerometer and magnetometer pairs through sense, and let time pass with
 * idle. They then read the bound views, compassState, the orientation tracker and the PREF_FILES
 * preferences. Dialogs are found through ShadowDialog, launched screens through the activity
 * shadow's started intents, and toasts and vibrations through their shadows.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Locale;

import sunapi.SunTimesServer;

/**
 * The main screen's jobs, driven as the app starts it: MainActivity launched by Robolectric, sensor
 * events fed through the SensorManager shadow, frames and handler messages run by the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Nanoseconds, like sensor timestamps. It starts at 1 s and sense adds 1 s per reading, so
     * each reading is strictly later than the one before.
     */
    private long eventTime = 1_000_000_000L;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Frames come every 16 ms, as on a 60 Hz display, when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // Each frame then costs 16 ms of looper time, which idle's step size matches.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Not called in setUp, so a test that skips it runs the activity with neither sensor, as the
     * sensor-check test needs.
     */
    private void addSensors() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
    }

    /**
     * The activity's settings file; tests edit it with commit so values are written before the
     * activity reads them.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE);
    }

    /**
     * Returns the controller rather than the activity so tests can later pause, stop or save its
     * state.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(200);
        return controller;
    }

    /** Lets time pass frame by frame: each idle step runs at most one frame. */
    private void idle(long millis) {
        // Loops in 16 ms steps and rounds up: idle(1000) runs 63 steps (passed 0 … 992), and
        // idle(400) runs 25.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The phone held flat with gravity g, and a 42 µT field whose north lies at heading degrees. */
    private void sense(float[] gravity, double heading, float strength) {
        // Splits the strength evenly between a horizontal and a downward part so the total equals
        // the given strength: for 42, each part is 42/√2 ≈ 29.70, and √(29.70² + 29.70²) = 42.
        float horizontal = (float) (strength / Math.sqrt(2));
        // The horizontal part is (-sin, cos) of the heading on x and y, so heading 0 gives (0,
        // 29.70) along +y and heading 90 gives (-29.70, 0); z is negative, pointing down for a
        // phone lying face up.
        float[] field = {(float) (-horizontal * Math.sin(Math.toRadians(heading))),
                (float) (horizontal * Math.cos(Math.toRadians(heading))), -horizontal};
        // Both events carry one shared timestamp, so the two readings belong to the same instant.
        eventTime += 1_000_000_000L;
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(gravity).setTimestamp(eventTime).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(field).setTimestamp(eventTime).build());
    }

    /**
     * Gravity along +z only: lying face up with no tilt, so only the field sets the heading.
     */
    private static final float[] FLAT = {0f, 0f, 9.81f};

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startShowsTheLayoutDefaultsUnitsAndAsksForLocation() {
        // Set before start because the unit system is chosen from the default locale at first
        // start.
        Locale.setDefault(Locale.US);
        addSensors();
        MainActivity activity = start().get();

        assertNotNull(activity.viewBinding);
        assertTrue(activity.viewBinding.root.isAttachedToWindow());
        // First start writes 1 for the US locale; the next test shows 0, the metric value, for
        // Germany.
        assertEquals(1, settings().getInt("unitSystem", -1));
        // A first launch asks for location with request code 2, unlike the location button's code
        // 1.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(activity.compassState.permissionRequestPending);
        assertTrue(activity.compassState.firstLaunch);
        assertTrue(activity.compassState.sensorsReady);
    }

    @Test
    public void unitSystemIsMetricOutsideTheUsAndBritain() {
        Locale.setDefault(Locale.GERMANY);
        start();
        assertEquals(0, settings().getInt("unitSystem", -1));
    }

    @Test
    public void sensorEventsTurnTheDialAndTheHeadingText() {
        addSensors();
        MainActivity activity = start().get();

        sense(FLAT, 90, 42);
        // About a second of frames lets the dial reach the new heading before the text and
        // rotation are read.
        idle(1000);
        assertEquals("90° E", text(activity.viewBinding.headingText));
        assertEquals(90f, activity.viewBinding.compassView.rotation, 0.5f);

        sense(FLAT, 225, 42);
        idle(1000);
        // 225° is labelled SW.
        assertEquals("225° SW", text(activity.viewBinding.headingText));
    }

    @Test
    public void rotationVectorDrivesTheHeadingWhereThePhoneHasOne() {
        addSensors();
        Sensor rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensorManager).addSensor(rotationVector);
        MainActivity activity = start().get();

        // A turn of the flat phone about its z axis that puts north 120 degrees to its left.
        double half = Math.toRadians(-120) / 2;
        eventTime += 1_000_000_000L;
        // Values are the x, y, z and w parts of a unit quaternion. half is -60°, so z = sin(-60°)
        // ≈ -0.866 and w = cos(-60°) = 0.5. That is a -120° turn about z, which the app reports as
        // 120° SE.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotationVector).setValues(new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)})
                .setTimestamp(eventTime).build());
        idle(1000);
        assertEquals("120° SE", text(activity.viewBinding.headingText));
    }

    @Test
    public void tiltMovesTheLevelAndIsClampedTo75() {
        addSensors();
        MainActivity activity = start().get();

        // The level lies over the dial, at its size: its bubble moves in the dial's design units.
        View dial = activity.viewBinding.compassView;
        View level = activity.viewBinding.levelView;
        // Layout must have run, or both views would read zero-sized and match trivially.
        assertTrue(dial.getWidth() > 0);
        // Joining left, top, width and height into one string makes a failure show both
        // rectangles.
        assertEquals(dial.getLeft() + "," + dial.getTop() + "," + dial.getWidth() + "," + dial.getHeight(),
                level.getLeft() + "," + level.getTop() + "," + level.getWidth() + "," + level.getHeight());

        // Gravity tipped 20° toward +x: x = 9.81·sin 20° ≈ 3.36 and z = 9.81·cos 20° ≈ 9.22. The
        // level reads this as tiltX 20 and tiltY 0 with no idle in between.
        sense(new float[]{9.81f * (float) Math.sin(Math.toRadians(20)), 0f, 9.81f * (float) Math.cos(Math.toRadians(20))}, 0, 42);
        assertEquals(20f, activity.viewBinding.levelView.tiltX, 0.5f);
        assertEquals(0f, activity.viewBinding.levelView.tiltY, 0.5f);

        // The tilt is smoothed, so it takes a few readings to settle past the clamp.
        for (int i = 0; i < 10; i++) {
            // An 85° tip toward -y: y ≈ -9.77 and z ≈ 0.86. The magnitude is compared with 75, so
            // the sign of the clamped value is not fixed here.
            sense(new float[]{0f, -9.81f * (float) Math.sin(Math.toRadians(85)), 9.81f * (float) Math.cos(Math.toRadians(85))}, 0, 42);
        }
        assertEquals(75f, Math.abs(activity.viewBinding.levelView.tiltY), 0.01f);
    }

    @Test
    public void magnetismIndicatorShowsStrengthWarningAndAccuracy() {
        addSensors();
        MainActivity activity = start().get();

        sense(FLAT, 0, 42);
        // Lets the indicator's posted updates run before the views are read.
        idle(400);
        assertEquals("42 µT", text(activity.viewBinding.fieldStrengthText));
        // 42 µT counts as normal: no warning, and the accuracy bar shows.
        assertEquals(View.INVISIBLE, activity.viewBinding.fieldWarningIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBinding.accuracyBarStart.getVisibility());

        sense(FLAT, 0, 80);
        idle(400);
        // At 80 µT the warning shows and the accuracy bar is hidden.
        assertEquals("80 µT", text(activity.viewBinding.fieldStrengthText));
        assertEquals(View.VISIBLE, activity.viewBinding.fieldWarningIcon.getVisibility());
        assertEquals(View.INVISIBLE, activity.viewBinding.accuracyBarStart.getVisibility());

        sense(FLAT, 0, 42);
        // Fed to the tracker as the sensor framework would report it; unreliable accuracy shows
        // the low icon and hides the bar even at a normal 42 µT.
        activity.orientationTracker.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idle(400);
        assertEquals(View.VISIBLE, activity.viewBinding.accuracyLowIcon.getVisibility());
        assertEquals(View.INVISIBLE, activity.viewBinding.accuracyBarStart.getVisibility());
    }

    @Test
    public void strengthBoundsOf15And75CountAsNormal() {
        addSensors();
        MainActivity activity = start().get();
        // Pairs of strength and expected warning visibility: both bounds, 15 and 75, count as
        // normal, and the values one past them warn.
        int[][] cases = {{15, View.INVISIBLE}, {75, View.INVISIBLE}, {14, View.VISIBLE}, {76, View.VISIBLE}};
        for (int[] c : cases) {
            // Called directly, skipping sensor events, so only the thresholds are tested.
            activity.onFieldStrengthChanged(c[0]);
            idle(400);
            assertEquals("strength " + c[0], c[1], activity.viewBinding.fieldWarningIcon.getVisibility());
        }
    }

    @Test
    public void magneticIndicatorOpensALiveInfoDialogThatCloses() {
        addSensors();
        MainActivity activity = start().get();
        sense(FLAT, 0, 42);

        activity.viewBinding.magneticLevelLayout.performClick();
        idle(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is read through alertBinding while it stays open.
        assertEquals("42 µT", text(activity.alertBinding.strengthText));
        assertEquals("High", text(activity.alertBinding.accuracyText));

        // This time the activity's own onAccuracyChanged is called, and the open dialog follows it
        // to Medium.
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        idle(400);
        assertEquals("Medium", text(activity.alertBinding.accuracyText));

        activity.alertBinding.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // Closing also clears alertBinding.
        assertNull(activity.alertBinding);
    }

    @Test
    public void withoutSensorsTheSensorCheckOpensTheSensorList() {
        // No addSensors, so the device has no accelerometer or magnetometer.
        MainActivity activity = start().get();

        assertEquals("\u2013\u2013\u00b0 \u2013", text(activity.viewBinding.headingText));
        assertTrue(activity.viewBinding.compassView.unsupported);
        assertEquals(View.VISIBLE, activity.viewBinding.sensorCheckLayout.getVisibility());

        activity.viewBinding.sensorCheckLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Not supported", text(dialog.findViewById(R.id.accelerometer_status)));
        assertEquals("Not supported", text(dialog.findViewById(R.id.magnetometer_status)));

        // The action button both closes the dialog and opens SensorStatus.
        dialog.findViewById(R.id.sensor_action_button).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorStatus.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void trueNorthToggleNeedsAStoredDeclination() {
        addSensors();
        MainActivity activity = start().get();

        activity.viewBinding.trueNorthButton.performClick();
        // Without a stored declination the click leaves useTrueNorth at 0.
        assertEquals(0, settings().getInt("useTrueNorth", 0));

        // Once a declination is stored, the same click switches the preference, the state, the
        // dial and the toast to true north.
        settings().edit().putFloat("trueNorthDeclination", 10f).commit();
        activity.viewBinding.trueNorthButton.performClick();
        assertEquals(1, settings().getInt("useTrueNorth", 0));
        assertTrue(activity.compassState.useTrueNorth);
        assertTrue(activity.viewBinding.compassView.trueNorthMode);
        assertEquals("True north", ShadowToast.getTextOfLatestToast());

        activity.viewBinding.trueNorthButton.performClick();
        // A second click switches back to magnetic north.
        assertEquals(0, settings().getInt("useTrueNorth", 0));
        assertEquals("Magnetic north", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hapticTicksAtEach30DegreeMarkOnlyWhileEnabled() {
        addSensors();
        MainActivity activity = start().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // Set before the first reading so a tick can be recorded.
        shadowOf(vibrator).setHasVibrator(true);

        // 20° lies between 30-degree marks, so nothing vibrates yet.
        sense(FLAT, 20, 42);
        idle(1000);
        assertNull(shadowOf(vibrator).getVibrationAttributesFromLastVibration());
        sense(FLAT, 30, 42);
        idle(1000);
        // Reaching 30 gives one EFFECT_CLICK, and lastDetent records the mark.
        assertNotNull(shadowOf(vibrator).getVibrationAttributesFromLastVibration());
        assertEquals(VibrationEffect.EFFECT_CLICK, shadowOf(vibrator).getEffectId());
        long firstTick = activity.hapticFeedback.lastVibrationTime;
        assertEquals(30f, activity.hapticFeedback.lastDetent, 0f);

        // Jitter around the same mark buzzes once.
        sense(FLAT, 31, 42);
        idle(500);
        sense(FLAT, 30, 42);
        idle(500);
        // Moving to 31 and back to 30 leaves lastVibrationTime at the first tick's value.
        assertEquals(firstTick, activity.hapticFeedback.lastVibrationTime);

        // 45 lies between the marks 30 and 60, so no tick follows.
        sense(FLAT, 45, 42);
        idle(1000);
        assertEquals(firstTick, activity.hapticFeedback.lastVibrationTime);

        settings().edit().putInt("vibrate", 0).commit();
        // Called directly so the activity re-reads vibrate, where 0 turns ticks off; the later
        // reading at 60, a mark, then finds haptics disabled and lastVibrationTime reset to 0.
        activity.onResume();
        sense(FLAT, 60, 42);
        idle(1000);
        assertFalse(activity.hapticFeedback.enabled);
        assertEquals(0L, activity.hapticFeedback.lastVibrationTime);
    }

    @Test
    public void keepScreenOnFollowsItsSettingWhileResumed() {
        // 1 turns keep-screen-on on; the window flag is set while resumed and cleared on pause.
        settings().edit().putInt("deviceScreen", 1).commit();
        ActivityController<MainActivity> controller = start();
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        controller.pause();
        flags = controller.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void settingsAndMapButtonsOpenTheirScreensWithTheFix() throws IOException {
        // The fix's sun times are asked for on this machine.
        HttpServer sunTimesService = SunTimesServer.start(0);
        // The port is read back from the running server, so the URL matches whatever port it
        // bound.
        settings().edit().putString("sunTimesUrl", "http://127.0.0.1:" + sunTimesService.getAddress().getPort() + "/json").commit();
        // Permission and location are on before start so the activity listens and receives the fix
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = start().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setAccuracy(5f);
        shadowOf(locationManager).simulateLocation(fix);
        // Lets the fix reach the activity before the buttons are clicked.
        idle(200);

        activity.viewBinding.settingButton.performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Setting.class.getName(), setting.getComponent().getClassName());
        // The coordinates travel as double extras, compared with a 1e-9 tolerance.
        assertEquals(48.85, setting.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(2.35, setting.getDoubleExtra("longitude", 0), 1e-9);

        activity.viewBinding.mapButton.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        assertEquals(48.85, map.getDoubleExtra("latitude", 0), 1e-9);
        // Stopped at the end so the server does not outlive the test.
        sunTimesService.stop(0);
    }

    @Test
    public void settingsButtonSendsNoCoordinatesWithoutAFix() {
        MainActivity activity = start().get();
        activity.viewBinding.settingButton.performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Setting.class.getName(), setting.getComponent().getClassName());
        // With no fix, the intent carries no coordinate extras at all.
        assertFalse(setting.hasExtra("latitude"));
    }

    @Test
    public void displayRotationRemapsTheTracker() {
        addSensors();
        MainActivity activity = start().get();
        // "+land" applies the landscape qualifier to the default display; the idle lets the change
        // reach the activity.
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "+land");
        idle(100);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getRotation(), activity.orientationTracker.displayRotation);
        // A non-zero value shows that the tracker took a rotated display, not the portrait
        // default.
        assertTrue(activity.orientationTracker.displayRotation != 0);
    }

    @Test
    public void stopReleasesSensorsAndRecreationKeepsFirstLaunch() {
        addSensors();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // The tracker is registered as the sensor listener once the activity is running.
        assertTrue(shadowOf(sensorManager).hasListener(activity.orientationTracker));

        controller.pause().stop();
        // Stopping unregisters it and leaves no message with what 2 queued on uiHandler.
        assertFalse(shadowOf(sensorManager).hasListener(activity.orientationTracker));
        assertFalse(activity.uiHandler.hasMessages(2));

        // Recreation keeps firstLaunch through the saved state; a later fresh start has it cleared.
        Bundle saved = new Bundle();
        // The state is saved from the stopped activity and handed to a new one.
        controller.saveInstanceState(saved);
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup(saved).get().compassState.firstLaunch);
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().compassState.firstLaunch);
    }
}
