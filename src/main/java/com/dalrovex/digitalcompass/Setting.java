/*
 * Runs the settings screen. onCreate inflates the layout and fills a SettingsAdapter with
 * coordinates from the launching intent. It also starts the PageStore billing store and registers
 * this activity as listener of both. A tapped row reaches handleOption, which does one of three
 * things: flips a 0/1 flag in the "PREF_FILES" preferences, opens a radio-button dialog whose
 * choice an OptionCheckListener handles, or starts an intent. refreshPremium rebuilds the
 * adapter's items from the stored premium status, and the billing callbacks call it again, so the
 * adapter must exist before any of them run.
 */
package com.dalrovex.digitalcompass;

import app.billing.callback.BillingClient;
import app.consent.PageStore;

import I2.r_2;

import activity.ActivityCallback;
import activity.ActivityListener;
import activity.AnimationEndListener;
import activity.DialogDismissListener;
import activity.OptionCheckListener;

import runnables.IndexedRunnable;

import format.FormatHelper;

import databinding.ActivitySettingBinding;
import databinding.DialogOptionBinding;

import app.billing.callback.b_2;
import app.billing.callback.e_2;

import bindingutil.ViewFinder;

import cameraprovider.CameraProviderHelper;

import edgetoedge.EdgeToEdgeHelper;

import com.google.common.util.concurrent.ListenableFuture;

import model.SettingItem;

import settings.SettingsAdapter;
import settings.SettingsCallback;

import orientation.OrientationCallback;

import W5.j;

import app.util.PrefsHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.BG;
import com.google.android.gms.internal.ads.jB;

import java.util.ArrayList;

public class Setting extends AppCompatActivity implements SettingsCallback, OrientationCallback {

    public static final int DEFAULT_RESULT = 0;
    /**
     * Assigned once in onCreate. Every view access in this class goes through it, so none of them
     * is valid before onCreate.
     */
    public ActivitySettingBinding binding;
    /**
     * Created in onCreate before refreshPremium first runs. refreshPremium and onProductLoaded
     * dereference it without a null check.
     */
    public SettingsAdapter coordinateAdapter;
    /**
     * Its listener field points back at this activity, which is how onPremiumChanged,
     * onPurchaseCompleted, onProductLoaded and showLoading get called.
     */
    public PageStore billingManager;

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation always reports RESULT_OK to the caller before closing. Returning true
        // tells the framework the navigation was handled.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this);

        // Inflated with no parent and without attaching, so the root's own layout params are not
        // applied until setContentView installs it below.
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // Each lookup goes through findRequiredView, so a layout missing one of these IDs fails
        // here in onCreate instead of later on first use.
        LottieAnimationView loadingView = (LottieAnimationView) findRequiredView(view, R.id.purchase_animation);
        RecyclerView recyclerView = (RecyclerView) findRequiredView(view, R.id.recycler_view);
        Toolbar toolbar = (Toolbar) findRequiredView(view, R.id.toolbar);
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) view;
        binding = new ActivitySettingBinding(layout, loadingView, recyclerView, toolbar);
        setContentView(layout);
        setSupportActionBar(binding.toolbar);
        // Guarded in case no action bar is available; without one, the title and up arrow are
        // simply skipped.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Missing extras fall back to fixed values. Case 5 of handleOption reads the same keys
        // with the same fallbacks, so a change here must be repeated there.
        double latitude = getIntent().getDoubleExtra("latitude", 4.1093195);
        double longitude = getIntent().getDoubleExtra("longitude", 109.45547499);

        // The adapter gets its coordinates and listener here but builds no items yet. Items come
        // from refreshPremium, called a few lines below.
        coordinateAdapter = new SettingsAdapter(this);
        coordinateAdapter.setLatitude(latitude);
        coordinateAdapter.setLongitude(longitude);
        coordinateAdapter.setSettingListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(coordinateAdapter);

        billingManager = new PageStore(this);
        // The listener is assigned before start(), so any callback that start() triggers already
        // finds this activity.
        billingManager.listener = this;
        billingManager.start();

        ListenableFuture<CameraProviderHelper> cameraProviderFuture = CameraProviderHelper.getInstance(this);
        // The runnable runs on the main thread once the future completes, because the executor
        // comes from ContextCompat.getMainExecutor.
        cameraProviderFuture.addListener(
                new IndexedRunnable(17, cameraProviderFuture, new ActivityListener(this)),
                ContextCompat.getMainExecutor(this));
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new ActivityListener(this));
        // Builds the first item list. It must follow the adapter's creation above, because
        // refreshPremium dereferences coordinateAdapter.
        refreshPremium();

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ActivityCallback(this, 1));

        Window window = getWindow();
        // WindowCompat picks the insets controller matching the running API level.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Passing false asks for light status and navigation bar icons, meant for a dark
        // background behind both bars.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
    }

    // Looks up a child of an inflated layout and fails the same way for every missing view
    private View findRequiredView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // The message carries the full resource name of the missing ID, which points straight
            // to the layout that lacks the view.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Joins the two strings with a newline and styles only the second line, which gets a muted
     * colour and a 14 dp size. For example, "UTM" plus a 10-character hint makes 13 characters,
     * and both spans cover indices 3 to 13.
     */
    public final SpannableString buildOptionLabel(String primaryText, String secondaryText) {
        String combinedText = primaryText + "\n" + secondaryText;

        SpannableString spannable =
                new SpannableString(combinedText);

        // The +1 skips the newline, so the spans start on the second line's first character. A
        // null primaryText throws NullPointerException at length().
        int secondaryStart = primaryText.length() + 1;
        int secondaryEnd = combinedText.length();

        spannable.setSpan(
                new ForegroundColorSpan(getColor(R.color.disableAlphaCardTextColor)),
                secondaryStart,
                secondaryEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The second argument true makes 14 a size in dip, so the hint text scales with screen
        // density.
        spannable.setSpan(
                new AbsoluteSizeSpan(14, true),
                secondaryStart,
                secondaryEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannable;
    }

    public final void refreshPremium() {
        // Only a stored value of exactly 1 counts as premium; every other value, including an
        // unset one, counts as not premium.
        boolean isPremium = PrefsHelper.getPremiumStatus(this) == 1;
        // The flag is set before buildItems so the rebuilt items reflect it. refreshList then
        // redraws the list with those items.
        coordinateAdapter.setPremium(isPremium);
        coordinateAdapter.buildItems();
        coordinateAdapter.refreshList();
    }

    @Override
    public final void onPremiumChanged() {
        refreshPremium();
    }

    @Override
    public final void onPurchaseCompleted() {
        refreshPremium();
    }

    /**
     * Configures a tooltip builder from dp values and shows the tooltip anchored at the tapped
     * view.
     */
    @Override
    public void onInfoClickListener(View anchorView) {
        W5.d_2 builder = new W5.d_2(this);
        builder.r = getString(R.string.qibla_info);
        float padding = 12;
        // Each dp value becomes whole pixels through the system display metrics. At density 2.0,
        // 12 dp gives 24 px, and at 2.75 it gives 33 px.
        builder.c = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().getDisplayMetrics()));
        builder.d = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().getDisplayMetrics()));
        builder.e = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().getDisplayMetrics()));
        builder.f = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().getDisplayMetrics()));
        float arrowSize = 4;
        builder.i = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arrowSize, Resources.getSystem().getDisplayMetrics()));
        builder.j = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arrowSize, Resources.getSystem().getDisplayMetrics()));
        float margin = 16;
        builder.g = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, Resources.getSystem().getDisplayMetrics()));
        builder.h = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, Resources.getSystem().getDisplayMetrics()));
        // Unlike the neighbouring fields, this value is stored as given with no dp conversion.
        builder.t = 14.0F;
        // Converted but not rounded, so this field keeps a fractional pixel value.
        builder.q = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, Resources.getSystem().getDisplayMetrics());
        builder.s = Color.parseColor("#E0E0E0");
        builder.p = Color.parseColor("#404040");
        builder.K = 2;
        builder.O = 3;
        j tooltip = new j(this, builder);
        View[] anchors = {anchorView};
        View anchor = anchors[0];
        // The runnable is posted to the anchor's queue, so it runs on the UI thread after the
        // current pass. Nothing is posted when the check on the anchor returns false.
        if (tooltip.b(anchor)) {
            anchor.post(new M4.i(tooltip, anchor, anchors, tooltip, anchorView, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after another activity started from
        // this screen hands control back. billingManager is set in onCreate, so it is non-null
        // here.
        billingManager.refresh();
    }

    @Override
    public final void onProductLoaded(e_2 purchaseDetails) {
        // When the first lookup returns null, the adapter is left untouched and keeps whatever
        // price it had.
        if (purchaseDetails.a() != null) {
            coordinateAdapter.setPrice(purchaseDetails.a().a);
            coordinateAdapter.refreshList();
        }
    }

    @Override
    public final void showLoading() {
        // The animation view is made visible before play starts. The end listener is added after
        // playback has already begun.
        binding.animationView.setVisibility(View.VISIBLE);
        binding.animationView.playAnimation();

        binding.animationView.addAnimatorListener(new AnimationEndListener(this));
    }

    // Options are dispatched by their position in SettingItem
    public final void handleOption(SettingItem key) {
        // Cases match on the enum ordinal, so reordering, inserting or removing SettingItem
        // constants silently remaps every branch here. Ordinals with no case, and case 6 when its
        // check fails, fall through to a no-op.
        switch (key.ordinal()) {
            case 3: {
                // start the purchase flow for the loaded product
                PageStore manager = billingManager;
                // Does nothing when no product has been loaded yet. The purchase flow needs the
                // details that the billing store fetched.
                if (manager != null && manager.productDetails != null) {
                    // Any exception while building or launching the flow is swallowed, so a
                    // failure leaves the screen unchanged with no message.
                    try {
                        ArrayList<b_2> productParams = new ArrayList<>();
                        BG paramsBuilder = new BG();
                        e_2 productDetails = (e_2) manager.productDetails;
                        paramsBuilder.X = productDetails;
                        // The offer token is attached only when both the lookup and the token
                        // itself are non-null; otherwise the params carry only the product.
                        if (productDetails.a() != null) {
                            String offerToken = productDetails.a().b;
                            if (offerToken != null) {
                                paramsBuilder.Y = offerToken;
                            }
                        }
                        if (paramsBuilder.X == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                        productParams.add(new b_2(paramsBuilder));
                        jB flowBuilder = new jB(24, false);
                        V.b_2 updateParams = new V.b_2();
                        updateParams.X = true;
                        flowBuilder.Z = updateParams;
                        // The list is copied into the flow builder, so later changes to
                        // productParams do not affect the flow.
                        flowBuilder.Y = new ArrayList<>(productParams);
                        r_2 flowParams = flowBuilder.c();
                        ((BillingClient) manager.client).launchBillingFlow(this, flowParams);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 4: {
                View view = getLayoutInflater().inflate(R.layout.dialog_unit, null, false);

                View rootDialog = findRequiredView(view, R.id.rootDialog);
                // The header, icon and title views are looked up only to confirm they exist; the
                // results are discarded.
                findRequiredView(view, R.id.option_header);
                findRequiredView(view, R.id.option_header_icon);
                RadioButton first = (RadioButton) findRequiredView(view, R.id.radio1);
                RadioButton second = (RadioButton) findRequiredView(view, R.id.radio2);
                RadioGroup optionGroup = (RadioGroup) findRequiredView(view, R.id.radio_group);
                findRequiredView(view, R.id.titleLabel);
                ConstraintLayout layout = (ConstraintLayout) view;

                SpannableString firstSpans = buildOptionLabel(getResources().getString(R.string.unit_metric),
                        getResources().getString(R.string.unit_metric_hint));
                SpannableString secondSpans = buildOptionLabel(getResources().getString(R.string.unit_imperial),
                        getResources().getString(R.string.unit_imperial_hint));
                first.setText(firstSpans);
                second.setText(secondSpans);

                // A stored 0 checks the first (metric) button and 1 checks the second. Any other
                // value leaves both unchecked.
                int option = PrefsHelper.getUnitSystem(this);

                if (option == 0)
                    first.setChecked(true);
                else if (option == 1)
                    second.setChecked(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                AlertDialog dialog = builder.create();

                // A tap on the dialog's root view dismisses it.
                rootDialog.setOnClickListener(new DialogDismissListener(dialog, 7));
                dialog.show();

                // The listener is attached after the initial setChecked calls, so preselecting the
                // stored choice does not count as a new selection.
                optionGroup.setOnCheckedChangeListener(new OptionCheckListener(this, dialog, 3));
                return;
            }
            case 5: {
                View view = getLayoutInflater().inflate(R.layout.dialog_coordinate_format,
                        null, false);

                View rootDialog = findRequiredView(view, R.id.rootDialog);
                findRequiredView(view, R.id.option_header);
                findRequiredView(view, R.id.option_header_icon);
                RadioButton decimal = (RadioButton) findRequiredView(view, R.id.radio1);
                RadioButton dms = (RadioButton) findRequiredView(view, R.id.radio2);
                RadioButton dms2 = (RadioButton) findRequiredView(view, R.id.radio3);
                RadioButton ddm = (RadioButton) findRequiredView(view, R.id.radio4);
                RadioButton utm = (RadioButton) findRequiredView(view, R.id.radio5);
                RadioButton mgrs = (RadioButton) findRequiredView(view, R.id.radio6);
                RadioGroup coorGroup = (RadioGroup) findRequiredView(view, R.id.radio_group);
                findRequiredView(view, R.id.titleLabel);
                ConstraintLayout layout = (ConstraintLayout) view;

                double latitude = getIntent().getDoubleExtra("latitude", 4.1093195);
                double longitude = getIntent().getDoubleExtra("longitude", 109.45547499);
                // FormatHelper receives longitude before latitude, the opposite of the order in
                // which they are read above.
                SpannableString ddSpans = buildOptionLabel("DD", FormatHelper.formatDd(longitude, latitude));
                SpannableString dmsSpans = buildOptionLabel("DMS", FormatHelper.formatDms(this, longitude, latitude, false));
                SpannableString dmsAltSpans = buildOptionLabel("DMS-2", FormatHelper.formatDms2(this, longitude, latitude, false));
                SpannableString ddmSpans = buildOptionLabel("DDM", FormatHelper.formatDdm(this, longitude, latitude, false));
                SpannableString utmSpans = buildOptionLabel("UTM", FormatHelper.formatUtm(longitude, latitude));
                SpannableString mgrsSpans = buildOptionLabel("MGRS", FormatHelper.formatMgrs(longitude, latitude));
                decimal.setText(ddSpans);
                dms.setText(dmsSpans);
                dms2.setText(dmsAltSpans);
                ddm.setText(ddmSpans);
                utm.setText(utmSpans);
                mgrs.setText(mgrsSpans);

                // Stored codes do not follow the button order: 1 is DD, 2 is DMS, 6 is DMS-2, 3 is
                // DDM, 4 is UTM and 5 is MGRS. Example: a stored 6 checks the third button. An
                // unset key defaults to 2 (DMS), and any other value checks nothing.
                int coor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).getInt("coordinateFormat", 2);

                if (coor == 1)
                    decimal.setChecked(true);
                else if (coor == 2)
                    dms.setChecked(true);
                else if (coor == 6)
                    dms2.setChecked(true);
                else if (coor == 3)
                    ddm.setChecked(true);
                else if (coor == 4)
                    utm.setChecked(true);
                else if (coor == 5)
                    mgrs.setChecked(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                AlertDialog dialog = builder.create();

                rootDialog.setOnClickListener(new DialogDismissListener(dialog, 4));
                dialog.show();

                // Attached only after the stored format is preselected, for the same reason as in
                // the unit dialog.
                coorGroup.setOnCheckedChangeListener(new OptionCheckListener(this, dialog, 0));
                return;
            }
            case 6: {
                if (!PrefsHelper.hasTrueNorthDeclination(this))
                    break;

                // This dialog uses its generated binding instead of findRequiredView, so missing
                // views surface inside the binding's inflate.
                DialogOptionBinding orientationBinding = DialogOptionBinding.inflate(getLayoutInflater());

                // Exactly one option is always checked here: the second when the stored setting is
                // true, otherwise the first.
                if (PrefsHelper.isUseTrueNorth(this))
                    orientationBinding.secondOption.setChecked(true);
                else orientationBinding.firstOption.setChecked(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(orientationBinding.root);
                AlertDialog dialog = builder.create();

                orientationBinding.rootDialog.setOnClickListener(new DialogDismissListener(dialog, 6));
                dialog.show();

                orientationBinding.optionGroup.setOnCheckedChangeListener(new OptionCheckListener(this, dialog, 2));
                return;
            }
            case 7: {
                // Toggle pattern: the current boolean becomes 0 or 1, and XOR with 1 flips it, so
                // an enabled flag (1) is written as 0 and a disabled one as 1.
                int deviceScreen = (PrefsHelper.isDeviceScreenEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                editor.putInt("deviceScreen", deviceScreen ^ 1);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this sees the new value.
                editor.apply();
                return;
            }
            case 8: {
                int isCamEnable = (PrefsHelper.isCameraServiceEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                // Same flip as the screen flag, under the "cameraService" key.
                editor.putInt("cameraService", isCamEnable ^ 1);
                editor.apply();
                return;
            }
            case 9: {
                int flashlight = (PrefsHelper.isFlashlightEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                // Same flip under the "flashlight" key. The adapter is not refreshed here, so any
                // redraw is left to other code.
                editor.putInt("flashlight", flashlight ^ 1);
                editor.apply();
                return;
            }
            case 10: {
                int isVibrateEnabled = (PrefsHelper.isHapticEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                // Same flip under the "vibrate" key.
                editor.putInt("vibrate", isVibrateEnabled ^ 1);
                editor.apply();
                return;
            }
            case 11:
                // Explicit intent to the sensor status screen, started from the application
                // context.
                startActivity(new Intent(getApplicationContext(), SensorStatus.class));
                return;
            case 12: {
                View view = getLayoutInflater().inflate(R.layout.dialog_direction_format, null, false);

                View rootDialog = findRequiredView(view, R.id.rootDialog);
                findRequiredView(view, R.id.option_header);
                findRequiredView(view, R.id.option_header_icon);
                RadioButton back = (RadioButton) findRequiredView(view, R.id.radio1);
                RadioButton front = (RadioButton) findRequiredView(view, R.id.radio2);
                RadioGroup optionGroup = (RadioGroup) findRequiredView(view, R.id.radio_group);
                findRequiredView(view, R.id.titleLabel);
                ConstraintLayout layout = (ConstraintLayout) view;

                int option = PrefsHelper.getDirectionFormat(this);

                // The values map in reverse button order: a stored 2 checks the first button and 1
                // checks the second. Other values leave both unchecked.
                if (option == 2)
                    back.setChecked(true);
                else if (option == 1)
                    front.setChecked(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                AlertDialog dialog = builder.create();

                rootDialog.setOnClickListener(new DialogDismissListener(dialog, 5));
                dialog.show();

                optionGroup.setOnCheckedChangeListener(new OptionCheckListener(this, dialog, 1));
                return;
            }
            case 13: {
                int amSensor = (PrefsHelper.isAMSensorEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                // Same flip under the "AMSensor" key.
                editor.putInt("AMSensor", amSensor ^ 1);
                editor.apply();
                return;
            }
            case 14: {
                int qibla = (PrefsHelper.isQiblaEnabled(this) ? 1 : 0);
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                // Same flip under the "qibla" key.
                editor.putInt("qibla", qibla ^ 1);
                editor.apply();
                return;
            }
            case 15:
                try {
                    // Opens this app's store page, built from the running package name. When no
                    // app can handle the link, the ActivityNotFoundException is ignored and
                    // nothing happens.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            case 16: {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
                // Recipient and subject travel as extras, and any launch exception is swallowed.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.support_request));
                try {
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.choose_one)));
                } catch (Exception ignored) {
                }
                return;
            }
            case 17:
                try {
                    // Opens the publisher's store listing in whatever app handles the view intent;
                    // a missing handler is ignored.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/developer?id=Sample Studio");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            case 18: {
                Intent intentPolicy = new Intent(Intent.ACTION_VIEW);
                intentPolicy.setData(Uri.parse("https://www.studio.example/privacy.html"));
                // Opens the privacy policy page in whatever app handles a view intent for that
                // URI.
                startActivity(intentPolicy);
                return;
            }
            default:
                break;
        }
    }
}
