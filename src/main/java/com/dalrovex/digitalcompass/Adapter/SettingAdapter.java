/*
 * Drives a fixed eight-row settings list whose structure lives entirely in positions:
 * getItemViewType maps each position to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills text and icons by position. Rows 0 and 3 are section headers,
 * 1 and 2 are checkboxes whose checked state is read from SharePreferenceHelper, and 4 to 7 are
 * plain items. Checkbox and item rows forward clicks to the single Listener with their layout
 * position, and a click does nothing while no listener is set. Adding or moving a row means
 * changing getItemCount, getItemViewType and onBindViewHolder together.
 */
package com.dalrovex.digitalcompass.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovex.digitalcompass.Function.SharePreferenceHelper;
import com.dalrovex.digitalcompass.R;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the clicked row view and its layout position, which the caller has to interpret
     * with the same position table used here.
     */
    public interface Listener {
        void OnItemClickListener(View v, int position);
    }

    private Listener listener;
    private Context context;
    private LayoutInflater inflater;

    public SettingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // viewType comes from getItemViewType: 0 is a header, 1 a checkbox, and anything else a
        // plain item.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.list_setting_header, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        else if (viewType == 1) {
            view = inflater.inflate(R.layout.list_setting_checkbox, viewGroup, false);
            return new CheckBoxViewHolder(view);
        }
        else {
            view = inflater.inflate(R.layout.list_setting_item, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);

        if (type == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // Only positions 0 and 3 are headers, so every header after the first gets the "other"
            // title.
            if (position == 0)
                headerViewHolder.titleLabel.setText(R.string.general_capitalize);
            else
                headerViewHolder.titleLabel.setText(R.string.other_capitalize);

        }
        else if (type == 1) {
            CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) viewHolder;
            // Position 2 is the only other checkbox row, so the else branch is the location
            // setting.
            if (position == 1) {
                checkBoxViewHolder.titleLabel.setText(R.string.setting_keep_screen_on);
                checkBoxViewHolder.detailLabel.setText(R.string.setting_keep_screen_on_hint);
                // The checked state is reread from preferences on every bind, so a rebind shows
                // the stored value rather than whatever the box last displayed.
                checkBoxViewHolder.checkBox.setChecked(SharePreferenceHelper.isDeviceScreenOn(context));
                checkBoxViewHolder.imageView.setImageResource(R.drawable.setting_display);
            }
            else {
                checkBoxViewHolder.titleLabel.setText(R.string.setting_location_service);
                checkBoxViewHolder.detailLabel.setText(R.string.setting_location_service_hint);
                checkBoxViewHolder.checkBox.setChecked(SharePreferenceHelper.isLocationEnabled(context));
                checkBoxViewHolder.imageView.setImageResource(R.drawable.setting_location);
            }
        }
        else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // Positions 4 to 7 each get their own text and icon; the fixed count of 8 means no
            // other position reaches this branch.
            if (position == 4) {
                itemViewHolder.titleLabel.setText(R.string.setting_sensor);
                itemViewHolder.detailLabel.setText(R.string.setting_sensor_hint);
                itemViewHolder.imageView.setImageResource(R.drawable.setting_sensor);
            }
            else if (position == 5) {
                itemViewHolder.titleLabel.setText(R.string.more_apps_title);
                itemViewHolder.detailLabel.setText(R.string.more_apps_hint);
                itemViewHolder.imageView.setImageResource(R.drawable.setting_app);
            }
            else if (position == 6) {
                itemViewHolder.titleLabel.setText(R.string.setting_rating);
                itemViewHolder.detailLabel.setText(R.string.setting_rating_hint);
                itemViewHolder.imageView.setImageResource(R.drawable.setting_rate);
            }
            else if (position == 7) {
                itemViewHolder.titleLabel.setText(R.string.setting_version);
                itemViewHolder.detailLabel.setText(R.string.setting_version_hint);
                itemViewHolder.imageView.setImageResource(R.drawable.setting_version);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 8 to match the position table; there is no backing data list.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 3 returns 0 (header), position 2 returns 1 (checkbox), and position 5
        // returns 2 (item).
        if (position == 0 || position == 3) {
            return 0;
        }
        else if (position == 1 || position == 2) {
            return 1;
        }
        else {
            return 2;
        }
    }

    /**
     * Holds only the title label, whose text onBindViewHolder picks by position.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleLabel;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.titleLabel);
        }
    }

    /**
     * Row with an icon, title, hint and checkbox, where the whole row is the click target.
     */
    private class CheckBoxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox checkBox;
        TextView titleLabel, detailLabel;
        View divider;
        ImageView imageView;

        CheckBoxViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            titleLabel = itemView.findViewById(R.id.titleLabel);
            detailLabel = itemView.findViewById(R.id.detailLabel);
            divider = itemView.findViewById(R.id.divider);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is called before the box toggles, and the toggle happens only when a
            // listener exists, so without one a click leaves the box unchanged.
            if (listener != null) {
                listener.OnItemClickListener(view, getLayoutPosition());
                checkBox.toggle();
            }
        }
    }

    /**
     * Same as the checkbox row minus the checkbox: a click only reports the position.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleLabel, detailLabel;
        View divider;
        ImageView imageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.titleLabel);
            detailLabel = itemView.findViewById(R.id.detailLabel);
            divider = itemView.findViewById(R.id.divider);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.OnItemClickListener(view, getLayoutPosition());
            }
        }
    }
}
