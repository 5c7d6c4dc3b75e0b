package com.dalrovex.digitalcompass;

import app.consent.PageStore;

import callbacks.ResultCallback;

import I0.C0;
import I0.D0_2;
import I0.E0_2;
import I0.F0_2;
import I0.I_2;
import I0.Q_2;

import Q.e_2;

import settings.SettingsAdapter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.p_2;

import h.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.session.d_2;

import m7.b_2;

import model.SensorItem;

public class SensorStatus extends g_2 implements SensorEventListener {
    public static final int NONE = 0;

    public PageStore binding;
    public SensorManager sensorManager;
    public SettingsAdapter adapter;
    public List<Sensor> sensors;

    @Override
    public final void onSensorChanged(SensorEvent event) {

    }

    @Override
    public final boolean O() {
        // Up navigation closes the screen and reports the event as handled.
        finish();
        return true;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
       // Items are matched by sensor name and only the first match is updated, so two sensors with
       // the same name share one row's accuracy.
       for (SensorItem item : adapter.items) {
           if (sensor.getName().equals(item.name)) {
               item.accuracy = accuracy;
               break;
           }
       }

        // The whole list is refreshed, even when no item matched.
        adapter.d();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        p_2.a(this);

        View root = getLayoutInflater().inflate(2131427358, null, false);
        RecyclerView recyclerView = (RecyclerView) e_2.o(root, 2131231236);
        // Each required view is checked up front, so a layout without it fails at once with the
        // resource name instead of a later cast or null error.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131231236)));
        }
        TextView emptyText = (TextView) e_2.o(root, 2131231274);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131231274)));
        }
        Toolbar toolbar = (Toolbar) e_2.o(root, 2131231371);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131231371)));
        }
        ConstraintLayout layout = (ConstraintLayout) root;
        // The root view must be a ConstraintLayout, or the cast above throws.
        binding = new PageStore(layout, recyclerView, emptyText, toolbar, 10);
        setContentView(layout);


        adapter = new SettingsAdapter(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // bars
        P((Toolbar) binding.toolbar);
        if (G() != null) {
            G().N(R.string.support);
            G().L(true);
        }

        ((RecyclerView)binding.recyclerView).setAdapter(adapter);
        ((RecyclerView)binding.recyclerView).setLayoutManager(new LinearLayoutManager(1));

        // If the sensor service is missing or reports no sensors, the empty-state text is shown
        // and no listener is registered.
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

                // Items are listed in the same order that getSensorList returns the sensors.
                adapter.items = items;
                adapter.d();
            }  else {
                ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
        }

        ResultCallback insetsCallback = new ResultCallback(10, this);
        WeakHashMap viewMap = Q_2.a;
        I_2.c((ConstraintLayout) binding.rootView, insetsCallback);
        final Window window = getWindow();
        d_2 decorHelper = new d_2(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        b_2 insetsController;
        // The insets controller is picked by API level: 35 and up, 30 and up, 26 and up, and a
        // fallback below 26.
        if (sdkInt >= 35) {
            insetsController = new F0_2(window, decorHelper);
        } else if (sdkInt >= 30) {
            insetsController = new E0_2(window, decorHelper);
        } else if (sdkInt >= 26) {
            insetsController = new D0_2(window, decorHelper);
        } else {
            insetsController = new C0(window, decorHelper);
        }
        insetsController.D(false);
        insetsController.C(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // This removes the listener from every sensor registered in onCreate. It assumes
        // sensorManager was set; if getSystemService returned null, this call throws.
        sensorManager.unregisterListener(this);
    }

}
