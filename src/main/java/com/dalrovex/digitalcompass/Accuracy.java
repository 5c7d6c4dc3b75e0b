/*
 * Shows how far the device's magnetometer and accelerometer readings can be trusted: the accuracy
 * status each sensor reports, the magnetic field strength in µT as a number and a bar, and an
 * interference verdict derived from both. onCreate builds the views and then looks up the sensors.
 * onResume registers for the sensors and starts a refresh chain that onHandleMessage reposts every
 * 50 ms; onPause unregisters and drops the pending refresh. Sensor callbacks only store the latest
 * strength and accuracies in fields, and only the refresh ticks read those fields and write them
 * to the views.
 */
package com.dalrovex.digitalcompass;

import androidx.activity.OnBackPressedCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import databinding.ActivityAccuracyBinding;

import androidx.core.graphics.Insets;

import com.dalrovex.digitalcompass.Function.Utility;
import com.dalrovex.digitalcompass.Function.Constants;
import com.dalrovex.digitalcompass.Function.HandlerHelper;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The activity itself receives sensor callbacks, HandlerHelper refresh callbacks and clicks on
 * both info buttons, so each listener method has to tell its sources apart by sensor type or view
 * id.
 */
public class Accuracy extends AppCompatActivity implements SensorEventListener, HandlerHelper.HandlerListener, View.OnClickListener {

    ActivityAccuracyBinding binding;

    private SensorManager sensorManager;
    private Sensor magneticSensor, accelerometerSensor;
    /**
     * Latest field magnitude in whole µT, written by onSensorChanged and read by each refresh
     * tick; until the first magnetic event arrives it stays 40, which lies in the normal 20–70
     * band.
     */
    private int magneticStrength = 40;
    /**
     * Both accuracies start at high, so until onAccuracyChanged reports otherwise the labels read
     * as high.
     */
    private int magneticAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    private int accelerometerAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    /**
     * Created in initSensors; onResume and onPause use it, so they depend on onCreate having run
     * first.
     */
    HandlerHelper handler;

    /**
     * Marks each missing sensor in its label. The null sensor fields later make
     * updateAccuracyLabels and updateMagneticValue skip that sensor, so the no-sensor text is
     * never overwritten.
     */
    private void initSensors() {
        handler = new HandlerHelper(this);

        PackageManager packageManager = getPackageManager();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (magneticSensor == null) {
            binding.magneticAccuracyText.setTextColor(Color.parseColor("#FF0000"));
            binding.magneticAccuracyText.setText(R.string.err_no_sensor);
        } if (accelerometerSensor == null) {
            binding.accelerometerAccuracyText.setTextColor(Color.parseColor("#FF0000"));
            binding.accelerometerAccuracyText.setText(R.string.err_no_sensor);
        }
        // The compass section and its divider are hidden based only on the system feature flag,
        // regardless of whether a magnetic sensor object was found.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            binding.compassLayout.setVisibility(View.GONE);
            binding.compassDivider.setVisibility(View.GONE);
        }
    }

    private void setupLayout() {
        binding = ActivityAccuracyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_accuracy);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Glide.with(this).load(R.mipmap.ic_accuracy).into(binding.accuracyImage);

        binding.infoButtonMagneticInterference.setOnClickListener(this);
        binding.infoButtonMagneticStrength.setOnClickListener(this);

        // Only on API 35 and later, the root is padded by the system bar and cutout insets on top
        // and sides. The bottom inset goes to the scroll view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBars.left, systemBars.top,systemBars.right, 0);
                // The bottom padding is the bar inset plus 24 dp, e.g. a 48 px inset with dpToPx
                // returning 63.0 gives 111 px. Turning off clipToPadding lets content scroll
                // through that padded strip.
                binding.scrollView.setPadding(0, 0, 0, systemBars.bottom + Math.round(Utility.dpToPx(this,24f)));
                binding.scrollView.setClipToPadding(false);

                // Returning CONSUMED keeps the insets from reaching child views, so this listener
                // is the only place that pads for them.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // Dark bar backgrounds paired with non-light icon appearance for both status and
        // navigation bars.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
        getWindow().setStatusBarColor(Color.parseColor("#1A1A1A"));
        getWindow().setNavigationBarColor(Color.parseColor("#1A1A1A"));

        // Back and the toolbar up arrow both finish with RESULT_OK, so the caller receives the
        // same result either way.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Maps each present sensor's stored accuracy to a label and colour. Unreliable and low share
     * the error colour, medium gets the warning colour and high the good colour. An accuracy
     * outside these four constants matches no case and leaves the label as it was.
     */
    private void updateAccuracyLabels() {
        if (accelerometerSensor != null) {
            switch (accelerometerAccuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    binding.accelerometerAccuracyText.setTextColor(Color.parseColor("#FF0000"));
                    binding.accelerometerAccuracyText.setText(R.string.accuracy_status_unreliable);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    binding.accelerometerAccuracyText.setTextColor(Color.parseColor("#FF0000"));
                    binding.accelerometerAccuracyText.setText(R.string.accuracy_status_low);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    binding.accelerometerAccuracyText.setTextColor(Color.parseColor("#FAAC43"));
                    binding.accelerometerAccuracyText.setText(R.string.accuracy_status_medium);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    binding.accelerometerAccuracyText.setTextColor(Color.parseColor("#4CB85D"));
                    binding.accelerometerAccuracyText.setText(R.string.accuracy_status_high);
                    break;
            }
        }
        if (magneticSensor != null) {
            switch (magneticAccuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    binding.magneticAccuracyText.setTextColor(Color.parseColor("#FF0000"));
                    binding.magneticAccuracyText.setText(R.string.accuracy_status_unreliable);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    binding.magneticAccuracyText.setTextColor(Color.parseColor("#FF0000"));
                    binding.magneticAccuracyText.setText(R.string.accuracy_status_low);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    binding.magneticAccuracyText.setTextColor(Color.parseColor("#FAAC43"));
                    binding.magneticAccuracyText.setText(R.string.accuracy_status_medium);
                    break;

                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    binding.magneticAccuracyText.setTextColor(Color.parseColor("#4CB85D"));
                    binding.magneticAccuracyText.setText(R.string.accuracy_status_high);
                    break;
            }

            // Strength above 90 µT reads as high interference whatever the accuracy. Otherwise low
            // or unreliable accuracy reads as unreliable and medium as moderate. High accuracy is
            // moderate when strength is above 70 or below 20 and normal in between. For example,
            // 80 µT at high accuracy gives moderate, 45 µT gives normal and 95 µT gives high.
            if (magneticStrength > 90) {
                binding.interferenceText.setTextColor(Color.parseColor("#FF0000"));
                binding.interferenceText.setText(getResources().getText(R.string.interference_high_label));
            } else {
                switch (magneticAccuracy) {
                    case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                        binding.interferenceText.setTextColor(Color.parseColor("#FF0000"));
                        binding.interferenceText.setText(R.string.interference_unreliable_label);
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                        binding.interferenceText.setTextColor(Color.parseColor("#FAAC43"));
                        binding.interferenceText.setText(R.string.interference_moderate_label);
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                        if (magneticStrength > 70 || magneticStrength < 20) {
                            binding.interferenceText.setTextColor(Color.parseColor("#FAAC43"));
                            binding.interferenceText.setText(getResources().getText(R.string.interference_moderate_label));
                        } else {
                            binding.interferenceText.setTextColor(Color.parseColor("#4CB85D"));
                            binding.interferenceText.setText(getResources().getText(R.string.interference_normal_label));
                        }

                        break;
                }
            }
        } else {
            // Without a magnetic sensor no verdict can be formed, so the no-sensor title is shown
            // instead.
            binding.interferenceText.setTextColor(Color.parseColor("#FF0000"));
            binding.interferenceText.setText(R.string.err_no_sensor_title);
        }
    }

    /**
     * Uses the same bands as MagneticBarView (above 90 error, above 70 or below 20 warning,
     * otherwise good), so the number's colour always matches the bar. For example, 15 gives the
     * warning colour and 55 the good one.
     */
    private void updateMagneticValue(int strength) {
        if (magneticSensor != null) {
            binding.magneticBar.setValue(strength);
            binding.magneticValueText.setText(strength + "\u00b5T");

            if (strength > 90) {
                binding.magneticValueText.setTextColor(Color.parseColor("#FF0000"));
            } else if (strength > 70 || strength < 20) {
                binding.magneticValueText.setTextColor(Color.parseColor("#FAAC43"));
            } else {
                binding.magneticValueText.setTextColor(Color.parseColor("#4CB85D"));
            }
        }
    }

    /**
     * One refresh tick draws the stored strength and accuracies, then queues the next tick 50 ms
     * later. The chain keeps running until onPause removes the queued message.
     */
    @Override
    public void onHandleMessage() {
        updateMagneticValue(magneticStrength);
        updateAccuracyLabels();
        handler.sendEmptyMessageDelayed(Constants.HANDLER_MSG, 50);
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupLayout must come first because initSensors already writes into the binding it
        // creates.
        setupLayout();
        initSensors();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticAccuracy = accuracy;
        } else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerAccuracy = accuracy;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.info_button_magnetic_interference) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_magnetic_interference_info);
            builder.setPositiveButton(R.string.dialog_ok, null);

            Dialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
            dialog.show();
        } else if (v.getId() == R.id.info_button_magnetic_strength) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_magnetic_strength_info);
            builder.setPositiveButton(R.string.dialog_ok, null);

            Dialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this listener from every sensor and drops the queued tick, which ends the
        // refresh chain while the activity is paused.
        if (sensorManager != null) sensorManager.unregisterListener(this);
        handler.removeMessages(Constants.HANDLER_MSG);
    }

    @Override
    protected void onResume() {
        // Only existing sensors are registered, at the game rate. The accelerometer is registered
        // only for its accuracy callbacks, since onSensorChanged ignores its values.
        if (sensorManager != null) {
            if (accelerometerSensor != null)
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            if (magneticSensor != null)
                sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }

        super.onResume();
        // The first refresh waits 250 ms, giving the sensors time to deliver values. After that
        // onHandleMessage keeps the loop going.
        handler.sendEmptyMessageDelayed(Constants.HANDLER_MSG, 250);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticStrength = (int) Math.floor(Math.sqrt(
                    event.values[0] * event.values[0] +
                            event.values[1] * event.values[1] +
                            event.values[2] * event.values[2]
            ));
        }
    }
}
