// Stand-in for a minified Play services class; here Play Core's ReviewManager: it holds the review
// service (field Y) and launches the review flow, which completes at once with no store UI. As the
// map fragment's delegate, Y is the GoogleMap stand-in (Ae) and h hands it to a map-ready callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;

import tasks.TaskImpl;

public class am {
    /** The review service (review.ReviewService). */
    public Object Y;

    public am(Object service) {
        this.Y = service;
    }

    /** Launches the review flow for a ReviewInfo; the returned task has already completed. */
    public TaskImpl launchReviewFlow(Activity activity, Object reviewInfo) {
        TaskImpl task = new TaskImpl();
        task.setResult(null);
        return task;
    }

    /** Map delegate role (getMapAsync): the map reaches the callback on the main thread, after the current task. */
    public void h(Object callback) {
        final Ae googleMap = (Ae) Y;
        final OnMapReadyCallback readyCallback = (OnMapReadyCallback) callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readyCallback.onMapReady(googleMap);
            }
        });
    }
}
