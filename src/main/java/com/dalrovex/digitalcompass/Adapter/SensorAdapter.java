package com.dalrovex.digitalcompass.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrovex.digitalcompass.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists sensors with their vendor and an accuracy label. Each row is a map with the keys "name",
 * "vendor" and "accuracy".
 */
public class SensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> hashMaps;

    /**
     * The list reference is stored as given, so later changes to it by the caller show up in this
     * adapter.
     */
    public void setHashMaps(ArrayList<HashMap<String, String>> hashMaps) {
        this.hashMaps = hashMaps;
        notifyDataSetChanged();
    }

    /**
     * Only the first row whose "name" equals the sensor's name is updated. Rows with duplicate
     * names after it keep their old accuracy.
     */
    public void updateAccuracy(Sensor sensor, int accuracy) {
        for(HashMap<String, String> map : hashMaps) {
            String name = map.get("name");
            if(sensor.getName().equals(name)) {
                // Accuracy is stored as text so that every value in the map is a String.
                // onBindViewHolder parses it back.
                map.put("accuracy", String.valueOf(accuracy));
                break;
            }
        }
        notifyDataSetChanged();
    }

    public SensorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        hashMaps = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_sensor, viewGroup, false);
        return new SensorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = hashMaps.get(position);
        String name = map.get("name");
        String vendor = map.get("vendor");
        // Every row must carry an integer "accuracy" string. A missing or non-numeric value makes
        // parseInt throw.
        int sensor = Integer.parseInt(map.get("accuracy"));
        SensorViewHolder sensorViewHolder = (SensorViewHolder) holder;
        sensorViewHolder.name.setText(name);
        sensorViewHolder.vendor.setText(vendor);
        sensorViewHolder.accuracy.setText(sensorText(sensor));
        sensorViewHolder.accuracy.setTextColor(Color.parseColor(sensorColor(sensor)));
    }

    /**
     * Any value outside the four SensorManager status constants shows an empty label.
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
        return hashMaps.size();
    }

    /**
     * Unreliable, low and unknown values all show red, so only medium (amber) and high (green) are
     * told apart by colour.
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

    public class SensorViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView accuracy;
        public TextView vendor;

        SensorViewHolder(View itemView) {
            super(itemView);
            accuracy = (TextView) itemView.findViewById(R.id.accuracyImage);
            name = itemView.findViewById(R.id.name);
            vendor = itemView.findViewById(R.id.vendor);
        }
    }
}
