/*
 * Starts MainActivity with both motion sensors registered and, in three of the four tests, a back
 * camera with flash added to the CameraManager shadow as id 0. holdUpright sends matching
 * accelerometer and magnetometer events and advances the looper so the activity can switch between
 * the compass and camera views. Assertions read view visibility, button icons, the camera helper's
 * flags and the camera preference in PREF_FILES. Lifecycle steps through the ActivityController
 * check that the preview, the camera binding and the torch are released on pause and stop.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * The camera (AR) mode and the flashlight, with a back camera and flash registered through
 * Robolectric's CameraManager shadow, and without a camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCameraTest {
    private Application app;
    private SensorManager sensorManager;
    private CameraManager cameraManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Sensor timestamps in nanoseconds; each holdUpright moves the time on by one second, so every
     * reading is newer than the last.
     */
    private long eventTime = 1_000_000_000L;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Camera id 0, facing back with a flash unit; it is the only camera these tests register.
     */
    private void addBackCameraWithFlash() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
    }

    private void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The phone held upright (tilted 70 degrees), facing north. */
    private void holdUpright() {
        float g = 9.81f;
        // Gravity of 9.81 split over y and z: about 9.22 along y and 3.36 along z, with nothing
        // along x.
        float[] gravity = {0f, g * (float) Math.sin(Math.toRadians(70)), g * (float) Math.cos(Math.toRadians(70))};
        eventTime += 1_000_000_000L;
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(gravity).setTimestamp(eventTime).build());
        // A field of 30 along y and -30 along z, sent with the same timestamp as the gravity
        // reading.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{0f, 30f, -30f}).setTimestamp(eventTime).build());
        // Gives 512 ms of looper time for the screen to react to the new orientation.
        idle(500);
    }

    private int imageOf(View view) {
        // Reads the resource id the button's drawable was created from, which tells which icon is
        // shown.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void uprightWithPermissionAndPrefSwitchesToTheCameraView() {
        addBackCameraWithFlash();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // camera = 1 in PREF_FILES turns the camera mode on.
        app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit().putInt("camera", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(200);
        // The helper must pick the back camera registered above.
        assertEquals("0", activity.cameraHelper.camera);

        // Only once the phone is upright does the view switch: the preview and its overlay are
        // shown fully opaque, the compass is hidden but keeps its layout, and the preview is
        // started and bound.
        holdUpright();
        assertEquals(View.VISIBLE, activity.viewBinding.previewView.getVisibility());
        assertEquals(1f, activity.viewBinding.previewView.getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.viewBinding.cameraOverlay.getVisibility());
        assertEquals(View.INVISIBLE, activity.viewBinding.compassContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBinding.cameraButton.getVisibility());
        assertTrue(activity.cameraHelper.previewStarted);
        assertTrue(activity.cameraHelper.bound.get());

        // An open dialog forces the compass view.
        activity.viewBinding.magneticLevelLayout.performClick();
        idle(500);
        assertEquals(View.VISIBLE, activity.viewBinding.compassContainer.getVisibility());
        assertFalse(activity.cameraHelper.previewStarted);
        // Closing the dialog lets the camera view come back and the preview start again.
        activity.alertBinding.closeButton.performClick();
        idle(500);
        assertTrue(activity.cameraHelper.previewStarted);

        // Pause stops the preview; stop also releases the binding and clears the bound camera.
        controller.pause();
        assertFalse(activity.cameraHelper.previewStarted);
        controller.stop();
        assertFalse(activity.cameraHelper.bound.get());
        assertNull(activity.cameraHelper.boundCamera);
    }

    @Test
    public void cameraButtonTogglesThePrefOrAsksForThePermission() {
        addBackCameraWithFlash();
        // No camera permission and no camera preference this time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        holdUpright();
        assertEquals(View.VISIBLE, activity.viewBinding.cameraButton.getVisibility());
        assertEquals(R.drawable.ic_camera_off, imageOf(activity.viewBinding.cameraButton));

        activity.viewBinding.cameraButton.performClick();
        // The click asks for the camera permission with request code 4, the code the results below
        // are reported with.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial is delivered straight to the activity and must show the permission dialog with
        // the camera message.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.camera_permission_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.permission_message)).getText().toString());

        // The permission is granted on the shadow as well, so checks made after the grant see it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).getInt("camera", 0));
        // An open dialog forces the compass view (see the test above), so it is dismissed before
        // the camera icon is checked.
        activity.dialog.dismiss();
        holdUpright();
        assertEquals(R.drawable.ic_camera_on, imageOf(activity.viewBinding.cameraButton));

        activity.viewBinding.cameraButton.performClick();
        // The read defaults to 1, so a 0 proves the click wrote the preference off.
        assertEquals(0, app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).getInt("camera", 1));
    }

    @Test
    public void flashlightButtonDrivesTheTorch() {
        addBackCameraWithFlash();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(200);
        // The button is visible with the flash camera registered.
        assertEquals(View.VISIBLE, activity.viewBinding.flashlightButton.getVisibility());

        activity.viewBinding.flashlightButton.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(R.drawable.ic_flashlight_on, imageOf(activity.viewBinding.flashlightButton));

        // The rating count is read before the second click, since turning the torch off must add
        // exactly one to it.
        int rating = app.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE).getInt("rating", 0);
        activity.viewBinding.flashlightButton.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(R.drawable.ic_flashlight_off, imageOf(activity.viewBinding.flashlightButton));
        assertEquals(rating + 1, app.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE).getInt("rating", 0));

        // The torch is on again, so pause and stop are what turn it off.
        activity.viewBinding.flashlightButton.performClick();
        controller.pause().stop();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertFalse(activity.cameraHelper.torchOn);
    }

    @Test
    public void withoutACameraThereIsNoCameraModeOrFlashlight() {
        // Permission and preference are both set, but no camera is registered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit().putInt("camera", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        holdUpright();
        assertNull(activity.cameraHelper.camera);
        assertEquals(View.GONE, activity.viewBinding.cameraButton.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.flashlightButton.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBinding.compassContainer.getVisibility());

        activity.viewBinding.cameraButton.performClick();
        // After the click, the last recorded permission request still has code 2, not the camera
        // code 4 used above.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
