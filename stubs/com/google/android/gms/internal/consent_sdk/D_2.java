// Stand-in for the UMP consent SDK's executor (minified name): runs each task on the main looper, after
// the current one (no threads of its own).
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class D_2 implements Executor {
    private Handler handler;

    @Override
    public synchronized void execute(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
