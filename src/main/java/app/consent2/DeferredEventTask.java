/*
 * Holds the arguments of one logEvent call and replays them on the host when run. The call can
 * then be posted to another thread.
 */
package app.consent2;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable {

    public final String eventName;
    public final String origin;
    public final long timestamp;
    public final long timeOffset;
    public final Bundle params;
    public final boolean realtimeFlag;
    public final MeasurementHost service;
    public final boolean internalFlag;
    public final boolean persistFlag;
    public DeferredEventTask(MeasurementHost host, String eventName, String origin, long timestamp,long timeOffset,Bundle params, boolean internalFlag, boolean realtimeFlag, boolean persistFlag) {
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.timeOffset = timeOffset;
        this.params = params;
        this.internalFlag = internalFlag;
        this.realtimeFlag = realtimeFlag;
        this.persistFlag = persistFlag;
        // getClass() throws NullPointerException on a null host, so the task fails when it is
        // built and not when it runs.
        host.getClass();
        this.service = host;
    }

    public final void run() {
        // The flags go out in the constructor's own order: internal, then realtime, then persist.
        service.logEvent(eventName, origin, timestamp, timeOffset, params, internalFlag, realtimeFlag, persistFlag);
    }
}
