/*
 * Drives a settings list in a RecyclerView. buildItems decides which rows appear from the premium,
 * camera, flashlight and north-reference flags and from the locale. getItemViewType maps each
 * item's ordinal to one of four layouts, and onCreateViewHolder inflates and checks that layout.
 * onBindViewHolder fills the row from stored preferences and the current latitude, longitude and
 * price. Row taps go from the holders through onRowClicked to the Setting screen's handleOption.
 * The setters and flags must be set before buildItems, and refreshList must follow for the change
 * to show.
 */
package settings;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.digitalcompass.R;
import com.dalrovex.digitalcompass.Setting;

import format.FormatHelper;

import java.util.ArrayList;
import java.util.Locale;

import model.SettingItem;

import app.util.PrefsHelper;

import bindingutil.ViewFinder;

import databinding.ListSettingCheckboxBinding;
import databinding.ListSettingHeaderBinding;
import databinding.ListSettingItemBinding;
import databinding.ListSettingPremiumBinding;

/**
 * Holds its settings as plain public fields that the screen sets; nothing is read until buildItems
 * or a bind runs, so the order of setter calls does not matter.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row model in display order; a position in the RecyclerView is an index into this list, and
     * buildItems replaces the whole list rather than editing it.
     */
    public ArrayList<SettingItem> items;

    /**
     * activity supplies the inflater, resources, system services and the preferences read during
     * binding; settingListener gets the taps, and when it is null onRowClicked drops them.
     */
    public Setting activity;
    public Setting settingListener;
    public boolean isPremium;
    /**
     * Read only when the premium row is bound, so it can stay null until then; TextView.setText
     * then shows an empty price.
     */
    public String price;
    /**
     * These flags are read only by buildItems, so they must be set before it runs to add or drop
     * the camera, flashlight and reference-north rows.
     */
    public boolean hasCamera, hasFlashlight, showReferenceNorth;
    /**
     * Used only when the coordinate-format row is bound; after setLatitude or setLongitude the row
     * keeps the old text until it is bound again.
     */
    public double latitude, longitude;

    /**
     * View-type codes; each of the four layouts in onCreateViewHolder is chosen by one of these
     * values.
     */
    private final int HEADER = 0, CHECKBOX = 1, SIMPLE = 2, CUSTOM = 3;

    /** The list starts empty; Setting fills it with buildItems once the premium state is known. */
    public SettingsAdapter(Setting activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The screen that handles the taps on the rows. */
    public final void setSettingListener(Setting settingListener) {
        this.settingListener = settingListener;
    }

    public final void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /** The price shown in the premium row. */
    public final void setPrice(String price) {
        this.price = price;
    }

    /**
     * Rebinds every visible row, so it is the call that shows a new list from buildItems or a
     * changed price, position or preference.
     */
    public final void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Builds the list in a local variable and assigns it only at the end, so the old list stays
     * intact while the new one is built; it does not notify the RecyclerView itself.
     */
    public final void buildItems() {
        ArrayList<SettingItem> items = new ArrayList<>();

        // Premium users get no purchase row, so the list starts with the General header; otherwise
        // the purchase row comes first.
        if (!isPremium) items.add(SettingItem.PREMIUM);

        items.add(SettingItem.GENERAL_HEADER);
        items.add(SettingItem.COORDINATE_FORMAT);
        items.add(SettingItem.SYSTEM_UNIT);
        // Each optional row depends on a flag, so a device without a camera, for example, goes
        // straight from SCREEN to FLASHLIGHT or VIBRATE.
        if (showReferenceNorth) items.add(SettingItem.REFERENCE_NORTH);
        items.add(SettingItem.SCREEN);
        if (hasCamera) items.add(SettingItem.CAMERA);
        if (hasFlashlight) items.add(SettingItem.FLASHLIGHT);
        items.add(SettingItem.VIBRATE);

        items.add(SettingItem.ADVANCED_HEADER);
        items.add(SettingItem.SENSOR);
        // Takes the first entry of the locale list when there is one and otherwise the single
        // configuration locale. A French first locale ("fr") therefore adds the LOCALIZED row,
        // while "en" leaves it out.
        Configuration configuration = activity.getResources().getConfiguration();
        Locale locale;
        if (!configuration.getLocales().isEmpty())
            locale = configuration.getLocales().get(0);
        else
            locale = configuration.locale;
        // An unknown locale counts as non-English.
        if (locale == null || !locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
            items.add(SettingItem.LOCALIZED);
        items.add(SettingItem.RAW_SENSOR);
        items.add(SettingItem.QIBLA);

        items.add(SettingItem.OTHER_HEADER);
        items.add(SettingItem.RATE);
        items.add(SettingItem.FEEDBACK);
        items.add(SettingItem.APPS);
        items.add(SettingItem.PRIVACY);
        items.add(SettingItem.VERSION);

        // Fields set after this call do not change the list until buildItems runs again.
        this.items = items;
    }

    // View types are chosen by the ordinal of the setting item.
    @Override
    public final int getItemViewType(int position) {
        // Ordinals 0, 1 and 2 share the header layout and ordinal 3 uses the premium layout. The
        // six listed ordinals get a check box and every other ordinal gets the plain
        // title-and-value row; the bind code assumes these same groups.
        return switch (items.get(position).ordinal()) {
            case 0, 1, 2 -> HEADER;
            case 3 -> CUSTOM;
            case 7, 8, 9, 10, 13, 14 -> CHECKBOX;
            default -> SIMPLE;
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated without attaching to parent, because the RecyclerView attaches
        // the row itself.
        if (viewType == HEADER) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_setting_header, parent, false);
            TextView headerView = (TextView) ViewFinder.findChildViewById(view, R.id.titleLabel);
            if (headerView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.titleLabel)));
            }
            return new HeaderViewHolder(this, new ListSettingHeaderBinding((ConstraintLayout) view, headerView));
        }
        if (viewType == CHECKBOX) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_setting_checkbox, parent, false);
            // missingId is moved forward before each lookup, so the thrown message names the first
            // view not found; if the icon is absent, for example, it reports R.id.imageView.
            int missingId = R.id.checkBox;
            CheckBox box = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (box != null) {
                missingId = R.id.imageView;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, missingId);
                if (iconView != null) {
                    missingId = R.id.info_icon;
                    ImageView infoIcon = (ImageView) ViewFinder.findChildViewById(view, missingId);
                    if (infoIcon != null) {
                        missingId = R.id.warning_text;
                        TextView warningView = (TextView) ViewFinder.findChildViewById(view, missingId);
                        if (warningView != null) {
                            missingId = R.id.titleLabel;
                            TextView titleView = (TextView) ViewFinder.findChildViewById(view, missingId);
                            if (titleView != null) {
                                ListSettingCheckboxBinding binding = new ListSettingCheckboxBinding((ConstraintLayout) view, box, iconView, infoIcon, warningView, titleView);
                                return new CheckBoxViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
            // Reached only when one of the five lookups returned null.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        if (viewType == SIMPLE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_setting_item, parent, false);
            int missingId = R.id.detailLabel;
            TextView valueView = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (valueView != null) {
                missingId = R.id.imageView;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, missingId);
                if (iconView != null) {
                    missingId = R.id.titleLabel;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(view, missingId);
                    if (titleView != null) {
                        ListSettingItemBinding binding = new ListSettingItemBinding((ConstraintLayout) view, valueView, iconView, titleView);
                        return new SimpleViewHolder(this, binding);
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Any view type that is not header, check box or simple falls through to the premium
        // layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_setting_premium, parent, false);
        int missingId = R.id.detailLabel;
        // The detail, icon and title views are only checked for presence; the binding keeps just
        // the root and the price text.
        if ((TextView) ViewFinder.findChildViewById(view, missingId) != null) {
            missingId = R.id.imageView;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) != null) {
                missingId = R.id.price_text;
                TextView headerView = (TextView) ViewFinder.findChildViewById(view, missingId);
                if (headerView != null) {
                    missingId = R.id.titleLabel;
                    if ((TextView) ViewFinder.findChildViewById(view, missingId) != null) {
                        ListSettingPremiumBinding binding = new ListSettingPremiumBinding((ConstraintLayout) view, headerView);
                        return new CustomViewHolder(this, binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Binds a row from its item; the holder's class must match the view type that getItemViewType() returns for
     * the same position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the position instead of being read from the
        // holder, so the casts below rely on the list not changing between create and bind.
        int viewType = getItemViewType(position);
        SettingItem item = items.get(position);

        if (viewType == HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            TextView headerView = headerHolder.binding.titleLabel;
            SettingsAdapter adapter = headerHolder.adapter;
            // The header is chosen by identity, not ordinal: anything other than the General and
            // Advanced headers gets the Other title.
            if (item == SettingItem.GENERAL_HEADER)
                headerView.setText(adapter.activity.getResources().getString(R.string.general_capitalize));
            else if (item == SettingItem.ADVANCED_HEADER)
                headerView.setText(R.string.settings_header_advanced);
            else headerView.setText(adapter.activity.getResources().getString(R.string.other_capitalize));
        } else if (viewType == CHECKBOX) {
            CheckBoxViewHolder checkBoxHolder = (CheckBoxViewHolder) holder;
            final ListSettingCheckboxBinding binding = checkBoxHolder.binding;
            SettingsAdapter adapter = checkBoxHolder.adapter;
            // Warning, enabled state, info icon and background are reset first because recycled
            // holders keep whatever the previous row set; only the raw-sensor case turns them back
            // on.
            TextView warningView = binding.warningText;
            warningView.setVisibility(View.GONE);
            CheckBox box = binding.checkBox;
            box.setEnabled(true);
            ImageView infoIcon = binding.infoIcon;
            infoIcon.setVisibility(View.GONE);
            View rowView = binding.root;
            rowView.setBackgroundResource(R.drawable.bg_setting_row_middle);
            ImageView iconView = binding.icon;
            TextView titleView = binding.titleLabel;

            // These cases rely on the same ordinals as the CHECKBOX group in getItemViewType(); an ordinal added
            // there without a case here binds a row with leftover title and icon from a recycled
            // view.
            switch (item.ordinal()) {
                case 7 -> {
                    titleView.setText(R.string.setting_keep_screen_on);
                    box.setChecked(PrefsHelper.isDeviceScreenEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_display);
                }
                case 8 -> {
                    titleView.setText(R.string.setting_camera);
                    box.setChecked(PrefsHelper.isCameraServiceEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_camera);
                }
                case 9 -> {
                    titleView.setText(R.string.setting_flashlight);
                    box.setChecked(PrefsHelper.isFlashlightEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_flashlight);
                }
                case 10 -> {
                    titleView.setText(R.string.setting_vibrate);
                    box.setChecked(PrefsHelper.isHapticEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_vibrate);
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_bottom);
                }
                case 13 -> {
                    titleView.setText(R.string.setting_raw_sensor);
                    box.setChecked(PrefsHelper.isAMSensorEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_raw_sensor);
                    // The row stays enabled only when the device reports a default magnetic-field
                    // sensor; otherwise the box is shown unchecked and disabled whatever the
                    // stored preference says.
                    SensorManager sensorManager = (SensorManager) adapter.activity.getSystemService(Context.SENSOR_SERVICE);
                    infoIcon.setVisibility(View.VISIBLE);
                    if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                        warningView.setText(R.string.raw_sensor_unavailable);
                        box.setEnabled(false);
                        box.setChecked(false);
                        warningView.setVisibility(View.VISIBLE);
                    }
                }
                case 14 -> {
                    titleView.setText(R.string.setting_qibla);
                    box.setChecked(PrefsHelper.isQiblaEnabled(adapter.activity));
                    iconView.setImageResource(R.drawable.setting_qibla);
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_bottom);
                }
                default -> {
                }
            }
        } else if (viewType == SIMPLE) {
            SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
            final ListSettingItemBinding binding = simpleHolder.binding;
            SettingsAdapter adapter = simpleHolder.adapter;
            // The value text is hidden and the background set to middle before each case, so rows
            // that don't set them don't keep a recycled row's value or top/bottom shape.
            binding.valueText.setVisibility(View.GONE);
            View rowView = binding.root;
            rowView.setBackgroundResource(R.drawable.bg_setting_row_middle);
            ImageView iconView = binding.icon;
            TextView titleView = binding.titleLabel;
            TextView valueView = binding.valueText;

            switch (item.ordinal()) {
                case 4 -> {
                    titleView.setText(R.string.setting_unit_system);
                    iconView.setImageResource(R.drawable.setting_unit);
                    valueView.setVisibility(View.VISIBLE);
                    // A stored unit system of 1 shows imperial; any other value, including the
                    // default, shows metric.
                    valueView.setText(PrefsHelper.getUnitSystem(adapter.activity) == 1 ? R.string.unit_imperial : R.string.unit_metric);
                }
                case 5 -> {
                    titleView.setText(R.string.setting_coordinate_format);
                    iconView.setImageResource(R.drawable.setting_coordinate_format);
                    valueView.setVisibility(View.VISIBLE);

                    // DMS is built first as the fallback, so the default stored value 2, and any
                    // value not listed below, shows DMS.
                    String coordinate = "DMS • " + FormatHelper.formatDms(adapter.activity, adapter.longitude, adapter.latitude, false);
                    // For a stored value of 4, for example, the text becomes "UTM • " followed by
                    // formatUtm of the same longitude and latitude passed to each formatter.
                    switch (adapter.activity.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).getInt("coordinateFormat", 2)) {
                        case 1:
                            coordinate = "DD • " + FormatHelper.formatDd(adapter.longitude, adapter.latitude);
                            break;
                        case 3:
                            coordinate = "DDM • " + FormatHelper.formatDdm(adapter.activity, adapter.longitude, adapter.latitude, false);
                            break;
                        case 4:
                            coordinate = "UTM • " + FormatHelper.formatUtm(adapter.longitude, adapter.latitude);
                            break;
                        case 5:
                            coordinate = "MGRS • " + FormatHelper.formatMgrs(adapter.longitude, adapter.latitude);
                            break;
                        case 6:
                            coordinate = "DMS-2 • " + FormatHelper.formatDms2(adapter.activity, adapter.longitude, adapter.latitude, false);
                            break;
                    }
                    valueView.setText(coordinate);
                    // The coordinate-format row opens the General group, so it takes the top
                    // shape; ordinals 11 and 15 do the same for their groups.
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_top);
                }
                case 6 -> {
                    titleView.setText(R.string.setting_north_reference);
                    iconView.setImageResource(R.drawable.setting_north_reference);
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setText(PrefsHelper.isUseTrueNorth(adapter.activity) ? R.string.true_north : R.string.magnetic_north);
                }
                case 11 -> {
                    titleView.setText(R.string.setting_sensor);
                    iconView.setImageResource(R.drawable.setting_sensor);
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_top);
                }
                case 12 -> {
                    titleView.setText(R.string.setting_direction_format);
                    iconView.setImageResource(R.drawable.setting_direction_format);
                    // A stored direction format of 1 (localized) selects the first label; any other value
                    // selects the second.
                    valueView.setText(PrefsHelper.getDirectionFormat(adapter.activity) == 1 ? R.string.direction_format_localized : R.string.direction_format_standard);
                    valueView.setVisibility(View.VISIBLE);
                }
                case 15 -> {
                    titleView.setText(R.string.setting_rating);
                    iconView.setImageResource(R.drawable.setting_rate);
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_top);
                }
                case 16 -> {
                    titleView.setText(R.string.setting_feedback);
                    iconView.setImageResource(R.drawable.setting_feedback);
                }
                case 17 -> {
                    titleView.setText(R.string.setting_more_apps);
                    iconView.setImageResource(R.drawable.setting_app);
                }
                case 18 -> {
                    titleView.setText(R.string.setting_privacy);
                    iconView.setImageResource(R.drawable.setting_privacy);
                }
                case 19 -> {
                    // The version row is the last row in the list, so it takes the bottom shape;
                    // ordinals 10 and 14 close their groups the same way.
                    valueView.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.setting_version);
                    valueView.setText(R.string.setting_version_hint);
                    iconView.setImageResource(R.drawable.setting_version);
                    rowView.setBackgroundResource(R.drawable.bg_setting_row_bottom);
                }
                default -> {
                }
            }
        } else {
            // The custom row shows price as it is at bind time; changing price later
            // needs a rebind to appear.
            CustomViewHolder customHolder = (CustomViewHolder) holder;
            ((TextView) customHolder.binding.priceText).setText(price);
        }
    }

    @Override
    public final int getItemCount() {
        // Zero until buildItems has run, since the constructor starts with an empty list.
        return items.size();
    }

    /** Hands a tap on a row to the settings screen; a position already gone from the list is ignored. */
    final void onRowClicked(RecyclerView.ViewHolder holder) {
        // getAdapterPosition gives NO_POSITION while the row is being removed or rebound, and a
        // list replaced by buildItems may be shorter than the old position, so both are checked
        // before indexing.
        int position = holder.getAdapterPosition();
        if (settingListener == null || position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        settingListener.handleOption(items.get(position));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final SettingsAdapter adapter;
        public final ListSettingHeaderBinding binding;

        public HeaderViewHolder(SettingsAdapter adapter, ListSettingHeaderBinding binding) {
            // Headers get no click listener, so a header tap never reaches onRowClicked.
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
        }
    }

    /**
     * An on/off row. The tap writes the flipped preference (Setting.handleOption) and the box is
     * flipped here to match, since the list is not rebound after a toggle. A disabled box (raw
     * sensor without magnetometer) ignores taps.
     */
    public static final class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public final SettingsAdapter adapter;
        public final ListSettingCheckboxBinding binding;

        public CheckBoxViewHolder(SettingsAdapter adapter, ListSettingCheckboxBinding binding) {
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
            // The tap goes through onRowClicked before the box is flipped, so handleOption runs
            // while the box still shows the value before the tap.
            binding.root.setOnClickListener(view -> {
                if (!binding.checkBox.isEnabled()) {
                    return;
                }
                adapter.onRowClicked(this);
                binding.checkBox.toggle();
            });
            // The info icon, shown on the raw-sensor row, explains the option in a tooltip.
            binding.infoIcon.setOnClickListener(view -> {
                if (adapter.settingListener != null) {
                    adapter.settingListener.onInfoClickListener(view);
                }
            });
        }
    }

    public static final class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final SettingsAdapter adapter;
        public final ListSettingItemBinding binding;

        public SimpleViewHolder(SettingsAdapter adapter, ListSettingItemBinding binding) {
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
            // Plain rows only forward the tap; any change to their value text shows after a later
            // bind.
            binding.root.setOnClickListener(view -> adapter.onRowClicked(this));
        }
    }

    /** The premium row: a tap starts the purchase flow. */
    public static final class CustomViewHolder extends RecyclerView.ViewHolder {
        public final SettingsAdapter adapter;
        public final ListSettingPremiumBinding binding;

        public CustomViewHolder(SettingsAdapter adapter, ListSettingPremiumBinding binding) {
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
            // Uses the same onRowClicked path as the other rows, so the premium item reaches
            // handleOption like any other SettingItem.
            binding.root.setOnClickListener(view -> adapter.onRowClicked(this));
        }
    }
}
