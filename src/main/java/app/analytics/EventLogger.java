/*
 * Receives measurement events and, depending on which constructor built it, repacks one event into
 * a new Bundle. It then passes that Bundle on with code 2 or 3 to a callback object reached
 * through its source.
 */
package app.analytics;

import collect.FrozenSet;

import android.os.Bundle;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.jB;

import measurement.EventNameMapper;
import measurement.MeasurementEventListener;

import java.util.HashSet;
import java.util.Objects;

import app.session.AnalyticsConnector;

/**
 * Forwards measurement events to a registered callback.
 */
public final class EventLogger implements MeasurementEventListener {

    /**
     * Holds the constructor's argument; onEvent casts it back according to kind, so the two must
     * stay paired.
     */
    public final Object source;
    public final int kind;

    /** Kind 0: forwards events whose names are in the watched set. */
    public EventLogger(Ae ae) {
        this.kind = 0;
        Objects.requireNonNull(ae);
        this.source = ae;
    }
    /** Kind 1: forwards events that have an origin and a name that is not blocked. */
    public EventLogger(AnalyticsConnector analyticsInit) {
        this.kind = 1;
        Objects.requireNonNull(analyticsInit);
        this.source = analyticsInit;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String action, String category) {
        switch (kind) {
            case 0:
                Ae ae = (Ae) source;
                // Only categories contained in the source's HashSet pass; any other event returns
                // without forwarding.
                if(!((HashSet) ae.X).contains(category)) return;
                Bundle extras = new Bundle();
                FrozenSet blocked = EventNames.blocked;
                // The category is translated through the mapper's source and target name tables;
                // when mapName returns null, the raw category is used instead.
                String category_ = EventNameMapper.mapName(category, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                if (category_ == null) category_ = category;
                extras.putString("events", category_);
                ((jB) ae.Y).o(2, extras); break;
            case 1:
                // Events with a null action, or with a blocked category, are dropped; the rest
                // forward name, timestamp and the original params.
                if(action == null || EventNames.blocked.contains(category)) return;
                Bundle extras_ = new Bundle();
                extras_.putString("name", category);
                extras_.putLong("timestampInMillis", timestamp);
                extras_.putBundle("params", params);
                ((jB) ((AnalyticsConnector) source).callback).o(3, extras_); break;
        }
    }
}
