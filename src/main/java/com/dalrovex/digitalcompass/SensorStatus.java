/*
 * Lists every sensor the device reports and shows each one's accuracy as it changes. onCreate
 * inflates the layout, checks that three required views exist, fills SensorAdapter with one
 * SensorItem per sensor and registers this activity as listener for each sensor. onAccuracyChanged
 * then finds the matching item by name and refreshes the list, while onSensorChanged ignores
 * readings. When there is no SensorManager or the sensor list is empty, the empty-text view is
 * shown instead. onDestroy removes all of this listener's registrations in one call.
 */
package com.dalrovex.digitalcompass;

import databinding.ActivitySensorStatusBinding;

import callbacks.ResultCallback;

import bindingutil.ViewFinder;

import com.dalrovex.digitalcompass.Adapter.SensorAdapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edgetoedge.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.List;

import model.SensorItem;

public class SensorStatus extends AppCompatActivity implements SensorEventListener {
    public static final int NONE = 0;

    /**
     * Built in onCreate from views located by hand; toolbar, recyclerView, emptyText and rootView
     * are all read through it.
     */
    public ActivitySensorStatusBinding binding;
    public SensorManager sensorManager;
    public SensorAdapter adapter;
    /**
     * Assigned only when a SensorManager is available; it stays null otherwise.
     */
    public List<Sensor> sensors;

    @Override
    public final void onSensorChanged(SensorEvent event) {

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Returning true tells AppCompat that up navigation was handled after the activity is
        // closed.
        finish();
        return true;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
       // Matching uses the sensor name alone, so when two sensors share a name only the first
       // matching item is updated; a sensor with no matching item still triggers a full refresh.
       for (SensorItem item : adapter.items) {
           if (sensor.getName().equals(item.name)) {
               item.accuracy = accuracy;
               break;
           }
       }

        // Every row is rebound because the changed position is not tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.apply(this);

        View root = getLayoutInflater().inflate(R.layout.activity_sensor_status, null, false);
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
        // Each required child is looked up and a missing one fails at once with its resource name,
        // before the binding object is built.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.recycler_view)));
        }
        TextView emptyText = (TextView) ViewFinder.findChildViewById(root, R.id.empty_text);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.empty_text)));
        }
        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }
        // The inflated root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new ActivitySensorStatusBinding(layout, recyclerView, emptyText, toolbar);
        setContentView(layout);


        // adapter.items is replaced below only when at least one sensor is found.
        adapter = new SensorAdapter(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // bars
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar can return null, so the title and up arrow are set only when an
        // action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.support);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if (sensorManager != null) {
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (!sensors.isEmpty()) {
                ArrayList<SensorItem> items = new ArrayList<>();

                for (Sensor s : sensors) {
                    String name = s.getName();
                    String vendor = s.getVendor();

                    items.add(new SensorItem(name, vendor));

                    // listen to every sensor to receive its accuracy updates
                    sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
                }

                // The whole list is assigned at once and followed by a single refresh.
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }  else {
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
        }

        // Inset handling for the root view is delegated to ResultCallback(10, this).
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, new ResultCallback(10, this));
        final Window window = getWindow();
        // WindowCompat picks the insets controller by API level.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Passing false for both bars requests light-colored icons suited to a dark background.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // unregisterListener(this) drops every per-sensor registration made in onCreate in one
        // call.
        sensorManager.unregisterListener(this);
    }

}
