// Stand-in for the UMP consent SDK's ConsentInformation (minified name): consent is obtained and ads
// may be requested.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class Y0_2 {
    /** Guards e. */
    public final Object c = new Object();
    /** Whether an update request is in flight. */
    public boolean e;
    /** The times (ms) of the update requests made. */
    public final RequestLog d = new RequestLog();
    public final b_2 b;

    public Y0_2(b_2 manager) {
        this.b = manager;
    }

    /** canRequestAds: consent is obtained, so ads may be requested. */
    public boolean a() {
        // Always true here; UMP answers from the stored consent status.
        return true;
    }

    public static final class RequestLog {
        public final AtomicReference<Queue<Long>> f = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
