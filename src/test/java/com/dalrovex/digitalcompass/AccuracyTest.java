/*
 * Drives the Accuracy activity under Robolectric. Sensors are registered on the SensorManager
 * shadow before the activity is built. Accuracy changes are pushed straight into every registered
 * listener, and magnetometer readings are sent as synthetic events. The screen redraws only on its
 * periodic handler message, so each step advances the main looper in 16 ms slices before it
 * asserts the text and text colour of the bound views. The tests cover status labels, field
 * strength and its bar, the interference bands, missing sensors, the compass feature flag, the
 * info dialogs and the result returned on back and up.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * The accuracy screen (from another version; nothing in the app opens it) started by Robolectric:
 * sensors and their events come through the SensorManager shadow, and the screen shows them when
 * its handler message comes round (first after 250 ms, then every 50 ms).
 */
@RunWith(RobolectricTestRunner.class)
public class AccuracyTest {
    /**
     * Expected text colours, held as packed ARGB ints so they compare directly with
     * getCurrentTextColor and with bitmap pixels.
     */
    private static final int RED = Color.parseColor("#FF0000");
    private static final int AMBER = Color.parseColor("#FAAC43");
    private static final int GREEN = Color.parseColor("#4CB85D");

    /**
     * Shared within a test; the SensorManager shadow keeps its registered sensors and listeners
     * across every activity the test starts.
     */
    private Application app;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // With the choreographer paused and a 16 ms frame delay, frames run only as the main
        // looper clock advances, in the same 16 ms steps that idle uses.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The shadow sensors are created here but registered only in start, so each test picks
        // which ones the device has.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Registers the given sensors, builds the activity through setup and then waits 304 ms. That
     * is past the 250 ms first handler message, so the screen already shows its initial values
     * when start returns.
     */
    private Accuracy start(Sensor... sensors) {
        for (Sensor sensor : sensors) shadowOf(sensorManager).addSensor(sensor);
        Accuracy activity = Robolectric.buildActivity(Accuracy.class).setup().get();
        idle(300);
        return activity;
    }

    private void idle(long millis) {
        // Advances in whole 16 ms steps, rounding up: idle(64) is four steps (64 ms), enough for
        // at least one 50 ms refresh; idle(300) is nineteen steps (304 ms).
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void accuracy(Sensor sensor, int status) {
        // Calls onAccuracyChanged directly on each listener the shadow holds, as the system would
        // when a sensor's status changes.
        for (SensorEventListener listener : shadowOf(sensorManager).getListeners()) {
            listener.onAccuracyChanged(sensor, status);
        }
    }

    /** A field straight along z, so its strength is exactly microtesla µT. */
    private void field(float microtesla) {
        // Delivered to every registered listener at once, without advancing the looper, so nothing
        // on screen changes until idle runs.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{0f, 0f, microtesla}).setTimestamp(1L).build());
    }

    private void assertShows(int text, int colour, TextView view) {
        assertEquals(app.getString(text), view.getText().toString());
        assertEquals(colour, view.getCurrentTextColor());
    }

    @Test
    public void accuracyLabelAndColourFollowEachSensorStatus() {
        // With both sensors present and no accuracy change yet, both rows start at high and green.
        Accuracy activity = start(accelerometer, magnetometer);
        assertShows(R.string.accuracy_status_high, GREEN, activity.binding.magneticAccuracyText);
        assertShows(R.string.accuracy_status_high, GREEN, activity.binding.accelerometerAccuracyText);

        // The three arrays are parallel: statuses[i] goes with labels[i] and colours[i], and
        // unreliable and low are both red.
        int[] statuses = {SensorManager.SENSOR_STATUS_UNRELIABLE, SensorManager.SENSOR_STATUS_ACCURACY_LOW,
                SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, SensorManager.SENSOR_STATUS_ACCURACY_HIGH};
        int[] labels = {R.string.accuracy_status_unreliable, R.string.accuracy_status_low,
                R.string.accuracy_status_medium, R.string.accuracy_status_high};
        int[] colours = {RED, RED, AMBER, GREEN};
        for (int i = 0; i < 4; i++) {
            // The accelerometer takes the status two places on, so both rows change every round.
            // For example, i = 0 gives magnetometer unreliable and accelerometer medium; i = 1
            // gives low and high; i = 2 medium and unreliable; i = 3 high and low.
            int other = (i + 2) % 4;
            accuracy(magnetometer, statuses[i]);
            accuracy(accelerometer, statuses[other]);
            // Both changes land before the same refresh, so the assertions show that each row
            // follows its own sensor and not the other.
            idle(64);
            assertShows(labels[i], colours[i], activity.binding.magneticAccuracyText);
            assertShows(labels[other], colours[other], activity.binding.accelerometerAccuracyText);
        }
    }

    /**
     * Native graphics mode is needed so that drawing the bar into a bitmap produces real pixels
     * for the colour checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldStrengthShowsInMicroteslaAndInTheBar() {
        Accuracy activity = start(accelerometer, magnetometer);
        TextView value = activity.binding.magneticValueText;
        // Each strength has its own expected colour: 15 and 75 µT amber, 50 green, 95 red. The
        // text is the whole number followed by µT.
        float[] fields = {15f, 50f, 75f, 95f};
        int[] colours = {AMBER, GREEN, AMBER, RED};
        for (int i = 0; i < 4; i++) {
            field(fields[i]);
            idle(64);
            assertEquals((int) fields[i] + "µT", value.getText().toString());
            assertEquals(colours[i], value.getCurrentTextColor());
        }

        // The length of (30, 40, 0) is 50 µT: a quarter of the bar (200 µT fills it), in green.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{30f, 40f, 0f}).setTimestamp(2L).build());
        idle(64);
        assertEquals("50µT", value.getText().toString());
        View bar = activity.binding.magneticBar;
        // The bar is measured and laid out by hand at 200 by 10 px, so with 200 µT filling it each
        // pixel is 1 µT and the fill ends at x = 50.
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 10);
        Bitmap bitmap = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Pixel 45 lies inside the filled quarter and pixel 55 just past it, where the unfilled
        // colour #101010 must show.
        assertEquals(GREEN, bitmap.getPixel(45, 5));
        assertEquals(Color.parseColor("#101010"), bitmap.getPixel(55, 5));
    }

    @Test
    public void interferenceRatingBandsRefreshedByTheHandlerMessage() {
        Accuracy activity = start(accelerometer, magnetometer);
        TextView rating = activity.binding.interferenceText;
        assertShows(R.string.interference_normal_label, GREEN, rating);

        // An event alone changes nothing on screen; the next handler message shows it.
        field(95f);
        assertShows(R.string.interference_normal_label, GREEN, rating);
        idle(64);
        assertShows(R.string.interference_high_label, RED, rating);

        // With high accuracy: 20-70 µT normal, outside moderate.
        float[] fields = {20f, 70f, 71f, 19f};
        int[] labels = {R.string.interference_normal_label, R.string.interference_normal_label,
                R.string.interference_moderate_label, R.string.interference_moderate_label};
        int[] colours = {GREEN, GREEN, AMBER, AMBER};
        // Each field replaces the last one; the magnetometer keeps the high accuracy it started
        // with, so only the strength decides the rating here.
        for (int i = 0; i < 4; i++) {
            field(fields[i]);
            idle(64);
            assertShows(labels[i], colours[i], rating);
        }

        // Below 90 µT a lower accuracy decides; above 90 µT it is high whatever the accuracy.
        field(50f);
        // At 50 µT, inside the normal band, medium accuracy alone lowers the rating to moderate,
        // while low and unreliable both give the red unreliable label.
        accuracy(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        idle(64);
        assertShows(R.string.interference_moderate_label, AMBER, rating);
        accuracy(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        idle(64);
        assertShows(R.string.interference_unreliable_label, RED, rating);
        accuracy(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idle(64);
        assertShows(R.string.interference_unreliable_label, RED, rating);
        field(91f);
        idle(64);
        assertShows(R.string.interference_high_label, RED, rating);
    }

    @Test
    public void missingSensorsShowNoSensor() {
        // start with no arguments registers nothing, so the activity finds neither sensor and the
        // strength text stays empty.
        Accuracy none = start();
        assertShows(R.string.err_no_sensor, RED, none.binding.magneticAccuracyText);
        assertShows(R.string.err_no_sensor, RED, none.binding.accelerometerAccuracyText);
        assertShows(R.string.err_no_sensor_title, RED, none.binding.interferenceText);
        assertEquals("", none.binding.magneticValueText.getText().toString());

        // The sensor manager is shared within the test, so this second start adds only the
        // magnetometer: its row reads high while the accelerometer row keeps the no-sensor text.
        Accuracy magnetometerOnly = start(magnetometer);
        assertShows(R.string.accuracy_status_high, GREEN, magnetometerOnly.binding.magneticAccuracyText);
        assertShows(R.string.err_no_sensor, RED, magnetometerOnly.binding.accelerometerAccuracyText);
    }

    @Test
    public void compassRowsHiddenWithoutTheCompassFeature() {
        // The compass feature flag in force when each activity is built decides whether the
        // compass rows are shown.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        Accuracy withCompass = start(accelerometer, magnetometer);
        assertEquals(View.VISIBLE, withCompass.binding.compassLayout.getVisibility());
        assertEquals(View.VISIBLE, withCompass.binding.compassDivider.getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        // Built without start, so no sensors are added and the looper is not advanced; the rows
        // must already be hidden once setup returns.
        Accuracy withoutCompass = Robolectric.buildActivity(Accuracy.class).setup().get();
        assertEquals(View.GONE, withoutCompass.binding.compassLayout.getVisibility());
        assertEquals(View.GONE, withoutCompass.binding.compassDivider.getVisibility());
    }

    @Test
    public void infoButtonsOpenTheirDialogs() {
        Accuracy activity = start(accelerometer, magnetometer);
        View[] buttons = {activity.binding.infoButtonMagneticInterference, activity.binding.infoButtonMagneticStrength};
        int[] titles = {R.string.magnetic_interference_info_title, R.string.magnetic_strength_info_title};
        for (int i = 0; i < 2; i++) {
            buttons[i].performClick();
            idle(16);
            // getLatestDialog returns the most recently shown dialog, so each round inspects the
            // one its own click opened, and its positive button must close it before the next
            // round.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(titles[i]), ((TextView) dialog.findViewById(R.id.info_title)).getText().toString());
            assertEquals(app.getString(R.string.dialog_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(16);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backAndUpReturnResultOk() {
        Accuracy back = start(accelerometer, magnetometer);
        // Back goes through the OnBackPressedDispatcher, so the activity's back callback runs and
        // must finish with RESULT_OK.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

        Accuracy up = Robolectric.buildActivity(Accuracy.class).setup().get();
        assertEquals(app.getString(R.string.title_accuracy), up.getSupportActionBar().getTitle().toString());
        // clickMenuItem with android.R.id.home simulates the action bar's up arrow, which must
        // finish the activity the same way back does.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
    }
}
