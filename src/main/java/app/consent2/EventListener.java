/*
 * Callback that receives an event name, its parameters and origin.
 */
package app.consent2;

import android.os.Bundle;

public interface EventListener {
 void onEvent(String eventName, Bundle params, String origin);
}
