/*
 * Shows one row per SensorItem with its name, vendor and an accuracy label whose text and color
 * come from the SensorManager accuracy constants. setItems replaces the whole list and
 * updateAccuracy changes one item in place, and both redraw every row. onCreateViewHolder always
 * builds a SensorViewHolder, which is what lets onBindViewHolder cast the holder without a check.
 * The Context is kept so that binding can look up localized strings.
 */
package com.dalrovex.digitalcompass.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.digitalcompass.R;

import java.util.ArrayList;
import java.util.List;

import model.SensorItem;

/**
 * Lists sensors with their vendor and an accuracy label. Each row is a SensorItem; SensorStatus
 * fills items and updates their accuracy.
 */
public class SensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and shared by reference: setItems stores the caller's list itself, so later edits to
     * that list show on the next redraw. It starts empty, so getItemCount returns 0 before any
     * setItems call.
     */
    public List<SensorItem> items;

    public void setItems(List<SensorItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Matches on sensor name and stops at the first item with that name, so a later duplicate
     * keeps its old accuracy. If no item matches, nothing changes but all rows are still redrawn.
     */
    public void updateAccuracy(Sensor sensor, int accuracy) {
        for(SensorItem item : items) {
            if(sensor.getName().equals(item.name)) {
                item.accuracy = accuracy;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public SensorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_sensor, viewGroup, false);
        return new SensorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SensorItem item = items.get(position);
        String name = item.name;
        String vendor = item.vendor;
        // -1 (no report yet) shows an empty label.
        int accuracy = item.accuracy;
        SensorViewHolder sensorViewHolder = (SensorViewHolder) holder;
        sensorViewHolder.name.setText(name);
        sensorViewHolder.vendor.setText(vendor);
        sensorViewHolder.accuracy.setText(sensorText(accuracy));
        sensorViewHolder.accuracy.setTextColor(Color.parseColor(sensorColor(accuracy)));
    }

    /**
     * Maps the four accuracy constants to localized labels, and any other value yields an empty
     * string rather than an error.
     */
    private String sensorText(int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return context.getResources().getString(R.string.unreliable);
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return context.getResources().getString(R.string.weak);
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return context.getResources().getString(R.string.moderate);
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return context.getResources().getString(R.string.excellent);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * UNRELIABLE, LOW and every unmatched value share the same red, while MEDIUM and HIGH each get
     * their own color.
     */
    private String sensorColor(int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return "#FF0000";
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return "#FF0000";
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return "#FAAC43";
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return "#4CB85D";
            default:
                return "#FF0000";
        }
    }

    /**
     * Caches the three TextViews looked up once per inflated row; accuracy is bound to the view
     * with id accuracyImage.
     */
    public class SensorViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView accuracy;
        public TextView vendor;

        SensorViewHolder(View itemView) {
            super(itemView);
            accuracy = itemView.findViewById(R.id.accuracyImage);
            name = itemView.findViewById(R.id.name);
            vendor = itemView.findViewById(R.id.vendor);
        }
    }
}
