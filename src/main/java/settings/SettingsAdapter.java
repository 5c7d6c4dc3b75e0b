package settings;

import B.U_2;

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

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.am;
import com.dalrovex.digitalcompass.Setting;

import formatting.FormatHelper;

import java.util.ArrayList;
import java.util.Locale;

import l3.n_2;

import model.SettingItem;

import preferences.PrefsHelper;

import u1.T_2;
import u1.v_2;

import Q.e_2;

/**
 * Builds and binds the settings list, choosing one of four row layouts per item and reading each
 * row's current state from preferences.
 */
public final class SettingsAdapter extends v_2 {

    public ArrayList<SettingItem> items;

    public Setting activity;
    public Setting settingListener;
    public boolean isPremium;
    public String headerText;
    public boolean hasCamera, hasFlashlight, showReferenceNorth;
    public double latitude, longitude;

    private final int HEADER = 0, CHECKBOX = 1, SIMPLE = 2, CUSTOM = 3;

    /**
     * Rebuilds the item list from the current flags, so call it again after changing isPremium,
     * showReferenceNorth, hasCamera, hasFlashlight or the locale, then notify the adapter.
     * Optional rows are skipped rather than hidden, so positions shift with the flags.
     */
    public final void buildItems() {
        ArrayList<SettingItem> items = new ArrayList<>();

        // The premium row goes first and only for non-premium users.
        if (!isPremium) items.add(SettingItem.PREMIUM);

        items.add(SettingItem.GENERAL_HEADER);
        items.add(SettingItem.COORDINATE_FORMAT);
        items.add(SettingItem.SYSTEM_UNIT);
        if (showReferenceNorth) items.add(SettingItem.REFERENCE_NORTH);
        items.add(SettingItem.SCREEN);
        if (hasCamera) items.add(SettingItem.CAMERA);
        if (hasFlashlight) items.add(SettingItem.FLASHLIGHT);
        items.add(SettingItem.VIBRATE);

        items.add(SettingItem.ADVANCED_HEADER);
        items.add(SettingItem.SENSOR);
        // The first configured locale is used when a locale list is present, otherwise the single
        // legacy locale field.
        Configuration configuration = activity.getResources().getConfiguration();
        Locale locale;
        if (!configuration.getLocales().isEmpty())
            locale = configuration.getLocales().get(0);
        else
            locale = configuration.locale;
        // An unknown locale counts as non-English.
        if (locale == null || !locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
            items.add(SettingItem.LOCALIZED);
        // Items are added in display order; the row shape and background set when binding assume
        // this sequence within each section.
        items.add(SettingItem.RAW_SENSOR);
        items.add(SettingItem.QIBLA);

        items.add(SettingItem.OTHER_HEADER);
        items.add(SettingItem.RATE);
        items.add(SettingItem.FEEDBACK);
        items.add(SettingItem.APPS);
        items.add(SettingItem.PRIVACY);
        items.add(SettingItem.VERSION);

        // The list is replaced whole instead of edited in place, so a partial build is never
        // visible to the adapter.
        this.items = items;
    }

    // View types are chosen by the ordinal of the setting item.
    @Override
    public final int c(int position) {
        // The ordinals here must match SettingItem's declaration order; reordering or inserting
        // enum constants silently changes which row type each item gets.
        return switch (items.get(position).ordinal()) {
            case 0, 1, 2 -> HEADER;
            case 3 -> CUSTOM;
            case 7, 8, 9, 10, 13, 14 -> CHECKBOX;
            default -> SIMPLE;
        };
    }

    /**
     * Inflates the row layout for a view type and checks every required child view, throwing with
     * the resource name of the first missing one.
     */
    @Override
    public final T_2 f(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater.from(activity).inflate(2131427396, parent, false);
            TextView headerView = (TextView) e_2.o(view, 2131231368);
            if (headerView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131231368)));
            }
            return new HeaderViewHolder(this, new Ae((ConstraintLayout) view, headerView));
        }
        if (viewType == CHECKBOX) {
            View view = LayoutInflater.from(activity).inflate(2131427395, parent, false);
            // missingId is advanced before each lookup so the exception below names exactly the
            // view that was not found.
            int missingId = 2131230878;
            CheckBox box = (CheckBox) e_2.o(view, missingId);
            if (box != null) {
                missingId = 2131231032;
                ImageView iconView = (ImageView) e_2.o(view, missingId);
                if (iconView != null) {
                    missingId = 2131231038;
                    ImageView chevron = (ImageView) e_2.o(view, missingId);
                    if (chevron != null) {
                        missingId = 2131231109;
                        TextView warningView = (TextView) e_2.o(view, missingId);
                        if (warningView != null) {
                            missingId = 2131231368;
                            TextView titleView = (TextView) e_2.o(view, missingId);
                            if (titleView != null) {
                                n_2 binding = new n_2((ConstraintLayout) view, box, iconView, chevron, warningView, titleView);
                                return new CheckBoxViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        if (viewType == SIMPLE) {
            View view = LayoutInflater.from(activity).inflate(2131427397, parent, false);
            int missingId = 2131230932;
            TextView valueView = (TextView) e_2.o(view, missingId);
            if (valueView != null) {
                missingId = 2131231032;
                ImageView iconView = (ImageView) e_2.o(view, missingId);
                if (iconView != null) {
                    missingId = 2131231368;
                    TextView titleView = (TextView) e_2.o(view, missingId);
                    if (titleView != null) {
                        U_2 binding = new U_2((ConstraintLayout) view, valueView, iconView, titleView, 13);
                        return new SimpleViewHolder(this, binding);
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Any view type other than HEADER, CHECKBOX or SIMPLE gets the custom layout.
        View view = LayoutInflater.from(activity).inflate(2131427398, parent, false);
        int missingId = 2131230932;
        // These children are required to exist even though only the header text view is kept in
        // the binding.
        if ((TextView) e_2.o(view, missingId) != null) {
            missingId = 2131231032;
            if ((ImageView) e_2.o(view, missingId) != null) {
                missingId = 2131231221;
                TextView headerView = (TextView) e_2.o(view, missingId);
                if (headerView != null) {
                    missingId = 2131231368;
                    if ((TextView) e_2.o(view, missingId) != null) {
                        am binding = new am(20, (ConstraintLayout) view, headerView);
                        return new CustomViewHolder(this, binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Binds a row from its item; the holder's class must match the view type that c() returns for
     * the same position.
     */
    @Override
    public final void e(T_2 holder, int position) {
        int viewType = c(position);
        SettingItem item = items.get(position);

        if (viewType == HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            TextView headerView = (TextView) headerHolder.binding.Y;
            SettingsAdapter adapter = headerHolder.adapter;
            // Any header other than the general and advanced ones gets the third header text.
            if (item == SettingItem.GENERAL_HEADER)
                headerView.setText(adapter.activity.getResources().getString(2131755141));
            else if (item == SettingItem.ADVANCED_HEADER)
                headerView.setText(2131755047);
            else headerView.setText(adapter.activity.getResources().getString(2131755311));
        } else if (viewType == CHECKBOX) {
            CheckBoxViewHolder checkBoxHolder = (CheckBoxViewHolder) holder;
            final n_2 binding = checkBoxHolder.binding;
            SettingsAdapter adapter = checkBoxHolder.adapter;
            // Warning, enabled state, chevron and background are reset first because recycled
            // holders keep whatever the previous row set; only the raw-sensor case turns them back
            // on.
            TextView warningView = (TextView) binding.n0;
            warningView.setVisibility(View.GONE);
            CheckBox box = (CheckBox) binding.Y;
            box.setEnabled(true);
            ImageView chevron = (ImageView) binding.m0;
            chevron.setVisibility(View.GONE);
            View rowView = (ConstraintLayout) binding.X;
            rowView.setBackgroundResource(2131165316);
            ImageView iconView = (ImageView) binding.Z;
            TextView titleView = (TextView) binding.o0;

            // These cases rely on the same ordinals as the CHECKBOX group in c(); an ordinal added
            // there without a case here binds a row with leftover title and icon from a recycled
            // view.
            switch (item.ordinal()) {
                case 7 -> {
                    titleView.setText(2131755351);
                    box.setChecked(PrefsHelper.isLocalized(adapter.activity));
                    iconView.setImageResource(2131165412);
                }
                case 8 -> {
                    titleView.setText(2131755346);
                    box.setChecked(PrefsHelper.isCameraEnabled(adapter.activity));
                    iconView.setImageResource(2131165408);
                }
                case 9 -> {
                    titleView.setText(2131755350);
                    box.setChecked(PrefsHelper.isFlashlightEnabled(adapter.activity));
                    iconView.setImageResource(2131165415);
                }
                case 10 -> {
                    titleView.setText(2131755359);
                    box.setChecked(PrefsHelper.isVibrateEnabled(adapter.activity));
                    iconView.setImageResource(2131165422);
                    rowView.setBackgroundResource(2131165314);
                }
                case 13 -> {
                    titleView.setText(2131755355);
                    box.setChecked(PrefsHelper.isRawSensorEnabled(adapter.activity));
                    iconView.setImageResource(2131165409);
                    SensorManager sensorManager = (SensorManager) adapter.activity.getSystemService(Context.SENSOR_SERVICE);
                    chevron.setVisibility(View.VISIBLE);
                    // Without a magnetic field sensor the raw-sensor option is forced off and
                    // disabled, whatever the stored preference says, and the reason is shown in
                    // the warning text.
                    if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                        warningView.setText(2131755385);
                        box.setEnabled(false);
                        box.setChecked(false);
                        warningView.setVisibility(View.VISIBLE);
                    }
                }
                case 14 -> {
                    titleView.setText(2131755361);
                    box.setChecked(PrefsHelper.isQiblaEnabled(adapter.activity));
                    iconView.setImageResource(2131165417);
                    rowView.setBackgroundResource(2131165314);
                }
                default -> {
                }
            }
        } else if (viewType == SIMPLE) {
            SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
            final U_2 binding = simpleHolder.binding;
            SettingsAdapter adapter = simpleHolder.adapter;
            ((TextView) binding.Z).setVisibility(View.GONE);
            // As with checkbox rows, the value text is hidden and the background reset before each
            // bind so a recycled row does not keep another item's value or shape.
            View rowView = (ConstraintLayout) binding.Y;
            rowView.setBackgroundResource(2131165316);
            ImageView iconView = (ImageView) binding.m0;
            TextView titleView = (TextView) binding.n0;
            TextView valueView = (TextView) binding.Z;

            // Cases 11 and 15 to 18 show no value, relying on the value view being hidden above.
            switch (item.ordinal()) {
                case 4 -> {
                    titleView.setText(2131755352);
                    iconView.setImageResource(2131165420);
                    valueView.setVisibility(View.VISIBLE);
                    // A stored unit of 1 selects the first label; every other value selects the
                    // second.
                    valueView.setText(PrefsHelper.getSystemUnit(adapter.activity) == 1 ? 2131755381 : 2131755383);
                }
                case 5 -> {
                    titleView.setText(2131755348);
                    iconView.setImageResource(2131165410);
                    valueView.setVisibility(View.VISIBLE);

                    String coordinate = "DMS • " + FormatHelper.formatDms(adapter.activity, adapter.latitude, adapter.longitude, false);
                    // The stored format defaults to 2, which falls through to the DMS text built
                    // above; unrecognised stored values also end up as DMS.
                    switch (adapter.activity.getSharedPreferences("PREF_FILES", 0).getInt("coordinateFormat", 2)) {
                        case 1:
                            coordinate = "DD • " + FormatHelper.formatDd(adapter.latitude, adapter.longitude);
                            break;
                        case 3:
                            coordinate = "DDM • " + FormatHelper.formatDdm(adapter.activity, adapter.latitude, adapter.longitude, false);
                            break;
                        case 4:
                            coordinate = "UTM • " + FormatHelper.formatUtm(adapter.latitude, adapter.longitude);
                            break;
                        case 5:
                            coordinate = "MGRS • " + FormatHelper.formatMgrs(adapter.latitude, adapter.longitude);
                            break;
                        case 6:
                            coordinate = "DMS-2 • " + FormatHelper.formatDms2(adapter.activity, adapter.latitude, adapter.longitude, false);
                            break;
                    }
                    valueView.setText(coordinate);
                    rowView.setBackgroundResource(2131165315);
                }
                case 6 -> {
                    titleView.setText(2131755147);
                    iconView.setImageResource(2131165414);
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setText(PrefsHelper.isScreenOn(adapter.activity) ? 2131755380 : 2131755183);
                }
                case 11 -> {
                    titleView.setText(2131755356);
                    iconView.setImageResource(2131165419);
                    rowView.setBackgroundResource(2131165315);
                }
                case 12 -> {
                    titleView.setText(2131755347);
                    iconView.setImageResource(2131165411);
                    // A stored reference north of 1 selects the first label; any other value
                    // selects the second.
                    valueView.setText(PrefsHelper.getReferenceNorth(adapter.activity) == 1 ? 2131755156 : 2131755366);
                    valueView.setVisibility(View.VISIBLE);
                }
                case 15 -> {
                    titleView.setText(2131755354);
                    iconView.setImageResource(2131165418);
                    rowView.setBackgroundResource(2131165315);
                }
                case 16 -> {
                    titleView.setText(2131755349);
                    iconView.setImageResource(2131165413);
                }
                case 17 -> {
                    titleView.setText(2131755345);
                    iconView.setImageResource(2131165407);
                }
                case 18 -> {
                    titleView.setText(2131755353);
                    iconView.setImageResource(2131165416);
                }
                case 19 -> {
                    valueView.setVisibility(View.VISIBLE);
                    titleView.setText(2131755357);
                    valueView.setText(2131755358);
                    iconView.setImageResource(2131165421);
                    rowView.setBackgroundResource(2131165314);
                }
                default -> {
                }
            }
        } else {
            // The custom row shows headerText as it is at bind time; changing headerText later
            // needs a rebind to appear.
            CustomViewHolder customHolder = (CustomViewHolder) holder;
            ((TextView) customHolder.binding.Z).setText(headerText);
        }
    }

    /**
     * The count follows the current list, so it is only accurate after buildItems has run.
     */
    @Override
    public final int a() {
        return items.size();
    }
}
