/*
 * Drives the settings screen and the sensor-status screen under Robolectric and checks the rows,
 * dialogs, links, billing and sensor list they show. Helpers build Setting with coordinate extras,
 * find an item's laid-out row through the adapter's item list, read its value label or check box,
 * tap it and pick radios in the dialog it opens, stepping the paused main looper in 16 ms frames
 * between steps. Choices are checked in the "PREF_FILES" preferences and on the refreshed rows.
 * Billing, camera, sensors and locale are arranged per test, and tearDown clears the static
 * purchase flag so premium never carries into the next test. A final test checks the coordinate
 * formatters against hand-worked points.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.callback.BillingClient;
import app.billing.callback.b_2;
import app.session.TaggedHolder;
import app.util.PrefsHelper;
import format.FormatHelper;
import model.SettingItem;

/**
 * The settings and sensor-status screens, started as the app starts them (the main screen's
 * settings button, Setting with the same latitude/longitude extras, SensorStatus from the sensor
 * row); rows are read from the laid-out list and choices from "PREF_FILES". A tall screen keeps
 * every row of the list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SettingTest {
    private Application app;
    private SensorManager sensorManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // With frames paused and a 16 ms delay, layout and animations advance only when idle steps
        // the looper.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void tearDown() {
        // testPurchase is static; without this reset premium would leak into later tests in the
        // same process.
        BillingClient.testPurchase = false;
    }

    private void idle(long millis) {
        // 16 ms slices rounded up: idle(100) runs 7 slices (112 ms), idle(50) runs 4 (64 ms).
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE);
    }

    private Intent settingIntent(double latitude, double longitude) {
        // Both extras are doubles, as the main screen sends them.
        return new Intent(app, Setting.class).putExtra("latitude", latitude).putExtra("longitude", longitude);
    }

    private Setting start(Intent intent) {
        Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
        // Lets the list lay out its rows before the caller reads them.
        idle(100);
        return setting;
    }

    private List<SettingItem> items(Setting setting) {
        // The adapter's own list, which changes after a purchase; rows are found by their position
        // in it.
        return setting.coordinateAdapter.items;
    }

    /** The laid-out row of an item (the screen is tall enough for every row). */
    private View row(Setting setting, SettingItem item) {
        // A short idle first so a list just refreshed by a tap or dialog has laid out its rows
        // again.
        idle(50);
        // Absent optional rows give -1, which the assertion below reports with the item's name.
        int position = items(setting).indexOf(item);
        assertTrue(item + " listed", position >= 0);
        RecyclerView.ViewHolder holder = setting.binding.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(item + " laid out", holder);
        return holder.itemView;
    }

    private String value(Setting setting, SettingItem item) {
        TextView value = row(setting, item).findViewById(R.id.detailLabel);
        // Null when the label is hidden, so a row without a value is told apart from one showing
        // empty text.
        return value.getVisibility() == View.VISIBLE ? value.getText().toString() : null;
    }

    private boolean checked(Setting setting, SettingItem item) {
        return ((CheckBox) row(setting, item).findViewById(R.id.checkBox)).isChecked();
    }

    private void tap(Setting setting, SettingItem item) {
        row(setting, item).performClick();
        // Lets the tap's dialog, preference write or list refresh take effect.
        idle(50);
    }

    /** Taps a row that opens a radio dialog, checks the given radio, and returns the dialog. */
    private AlertDialog choose(Setting setting, SettingItem item, int radioId) {
        tap(setting, item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must be open before its radio is clicked; callers then check that the click
        // closed it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(radioId).performClick();
        idle(50);
        return dialog;
    }

    /** Edge to edge: the screen's insets listener pads the root by the bars and the list by the bottom bar + 16dp. */
    private void assertInsetsPadTheScreen(View root, RecyclerView list) {
        // System bars of 50 px at the top and 30 px at the bottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 30)).build();
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        assertEquals(50, root.getPaddingTop());
        // The list adds 16 dp to the bottom bar; at density 2.0 that would be 30 + 32 = 62 px.
        assertEquals(30 + Math.round(16 * root.getResources().getDisplayMetrics().density), list.getPaddingBottom());
    }

    private void addBackCamera() {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // One back-facing camera, id "0", with a flash unit: the Camera and Flashlight rows appear
        // only when such a camera exists.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
    }

    // The main screen's settings button opens Setting: toolbar, Up, Back, edge-to-edge, list.
    @Test
    public void settingsButtonOpensTheSettingsScreenAndBackReturnsOk() {
        // A main screen with default preferences, as the app starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        main.viewBinding.settingButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class, intent).setup();
        idle(100);
        Setting setting = controller.get();

        ActionBar bar = setting.getSupportActionBar();
        // The literal title relies on the default English resources.
        assertEquals("Settings", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertInsetsPadTheScreen(setting.binding.root, setting.binding.recyclerView);
        assertEquals(View.GONE, setting.binding.animationView.getVisibility());
        assertEquals(items(setting).size(), setting.binding.recyclerView.getAdapter().getItemCount());
        // More than ten rows, so the tall screen is needed to lay them all out.
        assertTrue(items(setting).size() > 10);

        setting.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // A second Setting for the Up path, since the first is already finishing.
        Setting up = start(settingIntent(1, 2));
        assertTrue(up.onSupportNavigateUp());
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
    }

    // Optional rows follow premium, the camera and its flash, the stored declination, the locale.
    @Test
    public void rowsFollowPremiumCameraDeclinationAndLocale() {
        // Plain start: no premium, no camera, no stored declination and the default locale.
        List<SettingItem> plain = items(start(settingIntent(1, 2)));
        assertEquals(SettingItem.PREMIUM, plain.get(0));
        assertFalse(plain.contains(SettingItem.CAMERA));
        assertFalse(plain.contains(SettingItem.FLASHLIGHT));
        assertFalse(plain.contains(SettingItem.REFERENCE_NORTH));
        assertFalse(plain.contains(SettingItem.LOCALIZED));
        assertTrue(plain.contains(SettingItem.SENSOR));
        assertTrue(plain.contains(SettingItem.VERSION));

        addBackCamera();
        // Each condition is met for the second screen: a stored declination, premium, French
        // resources and the back camera added above.
        prefs().edit().putFloat("trueNorthDeclination", 1.5f).apply();
        BillingClient.testPurchase = true;
        RuntimeEnvironment.setQualifiers("+fr");
        List<SettingItem> full = items(start(settingIntent(1, 2)));
        assertFalse(full.contains(SettingItem.PREMIUM));
        assertTrue(full.contains(SettingItem.CAMERA));
        assertTrue(full.contains(SettingItem.FLASHLIGHT));
        assertTrue(full.contains(SettingItem.REFERENCE_NORTH));
        assertTrue(full.contains(SettingItem.LOCALIZED));
    }

    // Each row shows the key its tap writes, and the coordinate preview of the extras.
    @Test
    public void rowsShowTheirStoredStateAndTheCoordinatePreview() {
        addBackCamera();
        RuntimeEnvironment.setQualifiers("+fr");
        // "cameraService" 0 next to "camera" 1: the Camera row's box follows "cameraService", the
        // key its tap writes in the switch test.
        prefs().edit().putFloat("trueNorthDeclination", 1.5f).putInt("deviceScreen", 1).putInt("cameraService", 0)
                .putInt("camera", 1).putInt("flashlight", 0).putInt("vibrate", 1).putInt("qibla", 0)
                .putInt("useTrueNorth", 1).putInt("directionFormat", 2).putInt("unitSystem", 1)
                .putInt("coordinateFormat", 1).apply();
        Setting setting = start(settingIntent(40.446, -79.982));

        assertTrue(checked(setting, SettingItem.SCREEN));
        assertFalse(checked(setting, SettingItem.CAMERA));
        assertFalse(checked(setting, SettingItem.FLASHLIGHT));
        assertTrue(checked(setting, SettingItem.VIBRATE));
        assertFalse(checked(setting, SettingItem.QIBLA));
        assertEquals(setting.getString(R.string.true_north), value(setting, SettingItem.REFERENCE_NORTH));
        assertEquals(setting.getString(R.string.direction_format_standard), value(setting, SettingItem.LOCALIZED));
        assertEquals(setting.getString(R.string.unit_imperial), value(setting, SettingItem.SYSTEM_UNIT));
        // coordinateFormat 1 is decimal degrees, so the preview shows the extras with six places,
        // latitude first.
        assertEquals("DD • 40.446000, -79.982000", value(setting, SettingItem.COORDINATE_FORMAT));

        // Without extras the preview shows the fallback point, in the default (DMS) format.
        prefs().edit().remove("coordinateFormat").apply();
        // No extras: the preview falls back to the screen's own point, and with the key removed
        // the format is DMS.
        Setting fallback = start(new Intent(app, Setting.class));
        assertEquals("DMS • N 4°6'34\" E 109°27'20\"", value(fallback, SettingItem.COORDINATE_FORMAT));
    }

    // The dialogs save their choice and the rows show it; the previews label the radios.
    @Test
    public void dialogsSaveTheirChoiceAndRefreshTheList() {
        prefs().edit().putFloat("trueNorthDeclination", 1.5f).apply();
        RuntimeEnvironment.setQualifiers("+fr");
        // Latitude 0, longitude 3: on the equator at zone 31's central meridian, so UTM is 31N
        // 500000 0 and MGRS 31N EA 00000 00000.
        Setting setting = start(settingIntent(0, 3));

        // MGRS is radio6 and is stored as 5.
        AlertDialog coordinates = choose(setting, SettingItem.COORDINATE_FORMAT, R.id.radio6);
        assertTrue(((RadioButton) coordinates.findViewById(R.id.radio5)).getText().toString().contains("31N 500000 0"));
        assertTrue(((RadioButton) coordinates.findViewById(R.id.radio6)).getText().toString().contains("31N EA 00000 00000"));
        assertFalse(coordinates.isShowing());
        assertEquals(5, prefs().getInt("coordinateFormat", 0));
        assertEquals("MGRS • 31N EA 00000 00000", value(setting, SettingItem.COORDINATE_FORMAT));

        assertFalse(choose(setting, SettingItem.SYSTEM_UNIT, R.id.radio2).isShowing());
        assertEquals(1, prefs().getInt("unitSystem", -1));
        assertEquals(setting.getString(R.string.unit_imperial), value(setting, SettingItem.SYSTEM_UNIT));

        choose(setting, SettingItem.REFERENCE_NORTH, R.id.radio2);
        assertEquals(1, prefs().getInt("useTrueNorth", 0));
        assertEquals(setting.getString(R.string.true_north), value(setting, SettingItem.REFERENCE_NORTH));

        // radio1 stores 2 here, so radio ids do not map to stored values by a fixed offset.
        choose(setting, SettingItem.LOCALIZED, R.id.radio1);
        assertEquals(2, prefs().getInt("directionFormat", 0));
        assertEquals(setting.getString(R.string.direction_format_standard), value(setting, SettingItem.LOCALIZED));

        // Tapping the dialog's outer root closes it without a choice.
        tap(setting, SettingItem.SYSTEM_UNIT);
        AlertDialog unit = (AlertDialog) ShadowDialog.getLatestDialog();
        unit.findViewById(R.id.rootDialog).performClick();
        assertFalse(unit.isShowing());
    }

    // The on/off rows flip their key and their box; without a magnetometer the raw-sensor row is locked.
    @Test
    public void switchRowsFlipTheirKey() {
        // With a magnetometer present the raw-sensor row is unlocked and can be flipped.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        addBackCamera();
        Setting setting = start(settingIntent(1, 2));
        // Keys and rows are parallel arrays: keys[i] is the preference that rows[i] writes.
        String[] keys = {"deviceScreen", "cameraService", "flashlight", "vibrate", "AMSensor", "qibla"};
        SettingItem[] rows = {SettingItem.SCREEN, SettingItem.CAMERA, SettingItem.FLASHLIGHT, SettingItem.VIBRATE,
                SettingItem.RAW_SENSOR, SettingItem.QIBLA};
        for (int i = 0; i < rows.length; i++) {
            boolean before = checked(setting, rows[i]);
            tap(setting, rows[i]);
            // The -1 default shows nothing was written; the tap must store the opposite of the
            // box's prior state.
            assertEquals(keys[i], before ? 0 : 1, prefs().getInt(keys[i], -1));
            assertEquals(keys[i], !before, checked(setting, rows[i]));
            tap(setting, rows[i]);
            // A second tap restores the original value, so every row is checked in both
            // directions.
            assertEquals(keys[i], before ? 1 : 0, prefs().getInt(keys[i], -1));
        }
    }

    @Test
    public void rawSensorRowIsLockedWithoutMagnetometerAndItsInfoIconShowsTheTooltip() {
        Setting setting = start(settingIntent(1, 2));
        // No magnetometer is added in this test, so the row is locked and shows its warning.
        View raw = row(setting, SettingItem.RAW_SENSOR);
        assertEquals(View.VISIBLE, raw.findViewById(R.id.warning_text).getVisibility());
        raw.performClick();
        // A tap on the locked row writes nothing at all.
        assertFalse(prefs().contains("AMSensor"));

        raw.findViewById(R.id.info_icon).performClick();
        idle(50);
        // The info icon opens a popup, found through the application's shadow.
        PopupWindow tooltip = shadowOf(app).getLatestPopupWindow();
        assertNotNull(tooltip);
        assertTrue(tooltip.isShowing());
        assertEquals(setting.getString(R.string.qibla_info), ((TextView) tooltip.getContentView()).getText().toString());
    }

    // The link rows send their intents.
    @Test
    public void linkRowsSendTheirIntents() {
        Setting setting = start(settingIntent(1, 2));
        tap(setting, SettingItem.RATE);
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

        tap(setting, SettingItem.FEEDBACK);
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(setting, SettingItem.APPS);
        assertTrue(shadowOf(setting).getNextStartedActivity().getDataString().contains("developer?id="));
        tap(setting, SettingItem.PRIVACY);
        assertEquals("https://www.studio.example/privacy.html", shadowOf(setting).getNextStartedActivity().getDataString());
    }

    // From the screen's start, billing loads the premium product and its row shows
    // the price; a tap starts the purchase flow for that product, which ends unpaid.
    @Test
    public void premiumRowShowsThePriceAndItsPurchaseFlowEndsUnpaid() {
        Setting setting = start(settingIntent(1, 2));
        // The price comes from product details that billing loaded when the screen started.
        assertEquals("$1.99", ((TextView) row(setting, SettingItem.PREMIUM).findViewById(R.id.price_text)).getText().toString());

        List<b_2> flows = new ArrayList<>();
        // Replaces the billing client with a subclass that records the first product-details
        // parameter of every flow, then calls super so the flow runs as before.
        setting.billingManager.client = new BillingClient(setting, new TaggedHolder(11, setting.billingManager)) {
            @Override
            public void launchBillingFlow(Activity activity, I2.r_2 params) {
                flows.add((b_2) params.productDetailsParams.get(0));
                super.launchBillingFlow(activity, params);
            }
        };
        tap(setting, SettingItem.PREMIUM);
        idle(100);
        // Exactly one flow was launched, for the loaded product and with an offer token.
        assertEquals(1, flows.size());
        assertEquals(setting.billingManager.productDetails, flows.get(0).productDetails);
        assertNotNull(flows.get(0).offerToken);
        // Without testPurchase the flow ends unpaid: premium stays 0, the row stays and no
        // animation shows.
        assertEquals(0, PrefsHelper.getPremiumStatus(setting));
        assertTrue(items(setting).contains(SettingItem.PREMIUM));
        assertEquals(View.GONE, setting.binding.animationView.getVisibility());
    }

    // Only the test's own call makes the store report a purchase: the flow goes through, premium is
    // stored, the row goes while the purchase animation plays (hidden at its end), and the main
    // screen then skips consent and hides its ads and the bars.
    @Test
    public void aPurchaseThatGoesThroughTurnsPremiumOn() {
        Setting setting = start(settingIntent(1, 2));
        // Set before the tap, so this purchase goes through.
        BillingClient.testPurchase = true;
        tap(setting, SettingItem.PREMIUM);
        idle(100);
        assertEquals(1, PrefsHelper.getPremiumStatus(setting));
        assertFalse(items(setting).contains(SettingItem.PREMIUM));
        assertEquals(View.VISIBLE, setting.binding.animationView.getVisibility());
        // Robolectric's window stays GONE to the views, so the framework never tells the shown view
        // that it became visible: tell it here, as the shown window would; the animation then runs.
        setting.binding.animationView.onVisibilityAggregated(true);
        assertTrue(setting.binding.animationView.isAnimating());
        // Two seconds let the animation run to its end, which hides the view again.
        idle(2_000);
        assertEquals(View.GONE, setting.binding.animationView.getVisibility());

        // A new main screen reads the stored premium status at start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2500);
        assertFalse(main.compassState.consentRequested);
        assertEquals(View.GONE, main.viewBinding.adContainer.getVisibility());
        assertEquals(0, main.viewBinding.adContainer.getChildCount());
        int visible = main.getWindow().getInsetsController().getRequestedVisibleTypes();
        assertEquals(0, visible & (WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
    }

    // The sensor row opens SensorStatus, which lists every sensor with a live accuracy.
    @Test
    public void sensorRowOpensTheSensorListWithLiveAccuracy() {
        // Named sensors, so each row can be matched by its name.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(accelerometer).setName("Accel A");
        shadowOf(magnetometer).setName("Mag M");
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        Setting setting = start(settingIntent(1, 2));
        tap(setting, SettingItem.SENSOR);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(SensorStatus.class.getName(), intent.getComponent().getClassName());

        ActivityController<SensorStatus> controller = Robolectric.buildActivity(SensorStatus.class, intent).setup();
        idle(100);
        SensorStatus status = controller.get();
        assertEquals(status.getString(R.string.support), status.getSupportActionBar().getTitle().toString());
        assertTrue((status.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, status.binding.emptyText.getVisibility());
        assertInsetsPadTheScreen(status.binding.rootView, status.binding.recyclerView);
        // SensorStatus registers itself as a listener on the sensors it lists.
        assertTrue(shadowOf(sensorManager).hasListener(status, magnetometer));

        // Accuracy callbacks are called directly: high reads "Excellent", medium "Moderate", each
        // in its own text colour.
        status.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        status.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        idle(50);
        RecyclerView list = status.binding.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // The accelerometer's row is expected before the magnetometer's.
        String[][] expected = {{"Accel A", "Moderate", "#FAAC43"}, {"Mag M", "Excellent", "#4CB85D"}};
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertNotNull(((TextView) row.findViewById(R.id.vendor)).getText());
            TextView accuracy = row.findViewById(R.id.accuracyImage);
            assertEquals(expected[i][1], accuracy.getText().toString());
            assertEquals(Color.parseColor(expected[i][2]), accuracy.getCurrentTextColor());
        }

        // Destroying the screen unregisters it from both sensors.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensorManager).hasListener(status, magnetometer));
        assertFalse(shadowOf(sensorManager).hasListener(status, accelerometer));
    }

    @Test
    public void sensorListShowsTheEmptyTextWithoutSensors() {
        // No sensors were added, so the list is empty and its empty text shows.
        SensorStatus status = Robolectric.buildActivity(SensorStatus.class).setup().get();
        assertEquals(View.VISIBLE, status.binding.emptyText.getVisibility());
        assertEquals(0, status.binding.recyclerView.getAdapter().getItemCount());
    }

    // The coordinate formats: DD, DMS, DDM, DMS-2, UTM and MGRS against points worked out by hand.
    @Test
    public void coordinateFormatsFollowTheirRules() {
        // Longitude comes first in the arguments, latitude first in the output, with six decimal
        // places.
        assertEquals("40.446000, -79.982000", FormatHelper.formatDd(-79.982, 40.446));
        // 40.446° → 0.446 · 60 = 26.76' → 0.76 · 60 = 45.6" → 46"; 79.982° → 58.92' → 55.2" → 55".
        assertEquals("N 40°26'46\" W 79°58'55\"", FormatHelper.formatDms(app, -79.982, 40.446, false));
        // Minutes keep three places: 26.760' and 58.920'.
        assertEquals("N 40°26.760' W 79°58.920'", FormatHelper.formatDdm(app, -79.982, 40.446, false));
        // Seconds keep two places: 45.60" and 55.20".
        assertEquals("N 40°26'45.60\" W 79°58'55.20\"", FormatHelper.formatDms2(app, -79.982, 40.446, false));
        // Less than a degree south or west keeps its hemisphere letter; rounding carries into the
        // next minute and degree rather than showing 60.
        assertEquals("S 0°30'0\" W 0°15'0\"", FormatHelper.formatDms(app, -0.25, -0.5, false));
        // 0.9999999° is 59.999994', which is 60.000 at three places and so carries to 1°0.000';
        // the same happens for 1.9999999°.
        assertEquals("N 1°0.000' E 2°0.000'", FormatHelper.formatDdm(app, 1.9999999, 0.9999999, false));
        assertEquals("N 1°0'0.00\" E 2°0'0.00\"", FormatHelper.formatDms2(app, 1.9999999, 0.9999999, false));

        // On the equator at a zone's central meridian (3°E, zone 31): easting 500000, northing 0.
        assertEquals("31N 500000 0", FormatHelper.formatUtm(3, 0));
        // An easting of 500 000 has hundred-kilometre digit 5, column letter E in zone 31, and
        // northing 0 gives row letter A.
        assertEquals("31N EA 00000 00000", FormatHelper.formatMgrs(3, 0));
        // 0°,0° lies 3° west of it: easting 500000 - k0·a·λ·(1 + (1 + e'²)λ²/6) = 166021.
        assertEquals("31N 166021 0", FormatHelper.formatUtm(0, 0));
        // Easting 166 021 has hundred-kilometre digit 1, column A, leaving 66021 within the
        // square.
        assertEquals("31N AA 66021 00000", FormatHelper.formatMgrs(0, 0));
        // An even zone (32, central meridian 9°E) starts its row letters at F.
        assertEquals("32N NF 00000 00000", FormatHelper.formatMgrs(9, 0));
        // South of the equator the northing is counted from 10 000 km: 1°S is k0·110574 m short.
        assertTrue(FormatHelper.formatUtm(3, -1).startsWith("31M 500000 98894"));
        // Southwest Norway is zone 32 although its longitude is in zone 31.
        assertTrue(FormatHelper.formatUtm(5.3, 60.4).startsWith("32V "));
    }
}
