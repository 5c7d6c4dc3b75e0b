package activity;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Back on the map (mode 0) and settings (mode 1) screens: like their Up and back buttons, it
 * reports RESULT_OK, so the main screen reloads the settings, and closes the screen. The served
 * OnBackPressedCallback keeps the enabled flag and the cancellables; it starts enabled.
 */
public class BackPressCallback extends OnBackPressedCallback {
    public final AppCompatActivity owner;
    public final int mode;

    /**
     * Starts enabled, owned by the activity, with the given mode.
     */
    public BackPressCallback(AppCompatActivity activity, int mode) {
        // Passing true registers the callback enabled, so it takes back presses as soon as it is
        // added.
        super(true);
        this.owner = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        // The result is set before finish so that the caller receives RESULT_OK.
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
