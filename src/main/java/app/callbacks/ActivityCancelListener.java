/*
 * Declares a dialog cancel listener that must also supply its Activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

public abstract class ActivityCancelListener implements DialogInterface.OnCancelListener {
   public abstract Activity getActivity();
}
