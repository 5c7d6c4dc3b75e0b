/*
 * Keeps the root ConstraintLayout and the screen's views together so callers reach them through
 * one object. The constructor is the only writer and every field is final, so a binding never
 * changes once built. The fields are typed Object, so a caller must cast each one back to the view
 * class its constructor parameter declares.
 */
package app.ads.render;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the map screen (layout activity_map): the root and the 18 views that Map looks up
 * by id, in the order of the constructor's parameters.
 */
public final class AdLayoutBinding {

    /**
     * Declaration order differs from the constructor's parameter order, and callers must pass
     * views in parameter order with root first. The fields backButton, copyCoordinatesButton,
     * myLocationButton, moreOptionsButton and northReferenceButton hold ConstraintLayouts, not
     * buttons, and statusBarSpacer is a plain View.
     */
    public final Object accuracyText;
    public final Object adContainer;
    public final Object addressText;
    public final Object backButton;
    public final Object coordinatesText;
    public final Object copyCoordinatesButton;
    public final Object headingText;
    public final Object calibrationBanner;
    public final Object calibrationIcon;
    public final Object northReferenceIcon;
    public final Object speedUnitText;
    public final Object myLocationButton;
    public final Object altitudeText;
    public final Object speedText;
    public final Object northReferenceButton;
    public final Object topPanel;
    public final Object statusBarSpacer;
    public final Object moreOptionsButton;
    public final Object root;

    /**
     * Each view is stored in the field named after its role on the map screen.
     */
    public AdLayoutBinding(ConstraintLayout root, TextView accuracyText, FrameLayout adContainer, TextView addressText, ConstraintLayout backButton, TextView coordinatesText, ConstraintLayout copyCoordinatesButton, TextView altitudeText, ImageView northReferenceIcon, TextView headingText, ConstraintLayout northReferenceButton, ConstraintLayout moreOptionsButton, ImageView calibrationIcon, ConstraintLayout calibrationBanner, ConstraintLayout topPanel, TextView speedText, TextView speedUnitText, View statusBarSpacer, ConstraintLayout myLocationButton) {
        // Each parameter goes to the field of the same name, and no view is checked for null.
        this.root = root;
        this.accuracyText = accuracyText;
        this.adContainer = adContainer;
        this.addressText = addressText;
        this.backButton = backButton;
        this.coordinatesText = coordinatesText;
        this.copyCoordinatesButton = copyCoordinatesButton;
        this.altitudeText = altitudeText;
        this.northReferenceIcon = northReferenceIcon;
        this.headingText = headingText;
        this.northReferenceButton = northReferenceButton;
        this.moreOptionsButton = moreOptionsButton;
        this.calibrationIcon = calibrationIcon;
        this.calibrationBanner = calibrationBanner;
        this.topPanel = topPanel;
        this.speedText = speedText;
        this.speedUnitText = speedUnitText;
        this.statusBarSpacer = statusBarSpacer;
        this.myLocationButton = myLocationButton;
    }

}
