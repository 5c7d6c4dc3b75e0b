// Stand-in for the location-settings check's completion listener (Play services' settings client with
// its resolution prompt). Kind 8 (the only kind): the check done by MainRepository.requestCurrentLocation;
// when it fails (no location provider is on) the activity opens the system location settings, which is
// what the Play services resolution dialog asks the user to do.
package tasks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

public final class ResultCallback implements OnCompleteListener {
    public final int kind;
    /** The MainRepository that ran the check. */
    public final Object owner;
    /** The activity the check was run for. */
    public final Object activity;

    public ResultCallback(int kind, Object owner, Object activity) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onComplete(TaskImpl task) {
        if (kind != 8 || task.isSuccessful() || !(activity instanceof Activity)) {
            return;
        }
        Activity host = (Activity) activity;
        if (host.isFinishing()) {
            return;
        }
        try {
            host.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
            // No settings screen to send the user to.
        }
    }
}
