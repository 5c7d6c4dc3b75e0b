/*
 * Holds the main screen's views as one set of final references, filled through the constructor
 * instead of by lookup, so whoever builds it decides where each view comes from. No inflation,
 * null checks or listeners happen here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrovex.digitalcompass.Widget.CompassView;
import com.dalrovex.digitalcompass.Widget.LevelView;

/**
 * The views of the main layout that MainActivity uses, found by MainActivity.onCreate.
 */
public final class ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    /**
     * A FrameLayout, so the type alone allows adding child views to it.
     */
    public final FrameLayout adContainer;
    /**
     * Typed as plain View, so only View methods such as visibility and alpha apply without a cast.
     */
    public final View cameraOverlay;
    public final ImageView qiblaArrow;
    public final ImageView cameraButton;
    /**
     * The app's own widget class; keeping the concrete type gives callers its methods without a
     * cast.
     */
    public final CompassView compassView;
    public final ConstraintLayout compassContainer;
    public final TextView coordinatesText;
    public final TextView altitudeText;
    public final ImageView trueNorthButton;
    public final TextView headingText;
    public final ImageView flashlightButton;
    public final ImageView locationButton;
    /**
     * Both ends are plain Views, so they take only View calls without a cast.
     */
    public final View accuracyBarStart;
    public final View accuracyBarEnd;
    public final ImageView fieldWarningIcon;
    public final TextView fieldStrengthText;
    public final ConstraintLayout magneticLevelLayout;
    public final ImageView accuracyLowIcon;
    public final ConstraintLayout insetsContainer;
    public final ImageView mapButton;
    public final ImageView statusIcon;
    public final ImageView qiblaButton;
    public final ImageView settingButton;
    /**
     * Also the app's own widget, held at its concrete type for the same reason as compassView.
     */
    public final LevelView levelView;
    public final ConstraintLayout sensorCheckLayout;
    /**
     * CameraX's PreviewView, the view that a camera Preview use case draws its frames onto.
     */
    public final PreviewView previewView;
    public final View cameraShade;

    /**
     * The 29 parameters run in the same order as the fields. Many share a type (ImageView,
     * TextView, ConstraintLayout), so the compiler cannot catch two swapped arguments, and callers
     * must keep the order by hand.
     */
    public ViewBinding(ConstraintLayout root,
            ConstraintLayout contentLayout,
            FrameLayout adContainer,
            View cameraOverlay,
            ImageView qiblaArrow,
            ImageView cameraButton,
            CompassView compassView,
            ConstraintLayout compassContainer,
            TextView coordinatesText,
            TextView altitudeText,
            ImageView trueNorthButton,
            TextView headingText,
            ImageView flashlightButton,
            ImageView locationButton,
            View accuracyBarStart,
            View accuracyBarEnd,
            ImageView fieldWarningIcon,
            TextView fieldStrengthText,
            ConstraintLayout magneticLevelLayout,
            ImageView accuracyLowIcon,
            ConstraintLayout insetsContainer,
            ImageView mapButton,
            ImageView statusIcon,
            ImageView qiblaButton,
            ImageView settingButton,
            LevelView levelView,
            ConstraintLayout sensorCheckLayout,
            PreviewView previewView,
            View cameraShade) {
        // The constructor only assigns. A null argument is stored as given and shows up only when
        // that field is first used.
        this.root = root;
        this.contentLayout = contentLayout;
        this.adContainer = adContainer;
        this.cameraOverlay = cameraOverlay;
        this.qiblaArrow = qiblaArrow;
        this.cameraButton = cameraButton;
        this.compassView = compassView;
        this.compassContainer = compassContainer;
        this.coordinatesText = coordinatesText;
        this.altitudeText = altitudeText;
        this.trueNorthButton = trueNorthButton;
        this.headingText = headingText;
        this.flashlightButton = flashlightButton;
        this.locationButton = locationButton;
        this.accuracyBarStart = accuracyBarStart;
        this.accuracyBarEnd = accuracyBarEnd;
        this.fieldWarningIcon = fieldWarningIcon;
        this.fieldStrengthText = fieldStrengthText;
        this.magneticLevelLayout = magneticLevelLayout;
        this.accuracyLowIcon = accuracyLowIcon;
        this.insetsContainer = insetsContainer;
        this.mapButton = mapButton;
        this.statusIcon = statusIcon;
        this.qiblaButton = qiblaButton;
        this.settingButton = settingButton;
        this.levelView = levelView;
        this.sensorCheckLayout = sensorCheckLayout;
        this.previewView = previewView;
        this.cameraShade = cameraShade;
    }
}
