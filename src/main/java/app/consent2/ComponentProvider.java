/*
 * Gives components a context, consent and ad storage, a logging component and a tracker through
 * one interface.
 */
package app.consent2;

import android.content.Context;

import ads.AdStorage;
import tracking.Tracker;

public interface ComponentProvider {
    Context getContext();

    ConsentStore getConsentStore();

    AdStorage getAdStorage();

    LoggingComponent getSettings();

    Tracker getTracker();
}
