/*
 * Packs many unrelated small callbacks into one Runnable. kind picks the branch in run(), and
 * source and target hold that branch's two objects, cast to the types the branch expects. Each
 * constructor fixes a kind and an argument order, so a mismatched pair fails with a
 * ClassCastException only when run() executes. Kind 0 is the DelayedTask path: the task's own
 * runner may repost itself, then calls execute() if the task is still scheduled. Any kind without
 * its own case falls to the web view branch.
 */
package app.consent2;

import android.app.Service;
import android.app.job.JobParameters;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import app.concurrent.AsyncUtils;
import app.session.ServiceHolder;

import bundles.BundleRelay;

import com.google.android.gms.internal.ads.bg;
import com.google.android.gms.internal.ads.xa;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.ListenableFuture;

import continuations.Resumable;
import diagnostics.StackTraces;
import exceptions.MissingCauseException;
import executors.ExecutorHolder;
import futures.FutureValues;
import loading.CallbackEntry;
import loading.CallbackException;
import loading.CallbackList;
import loading.LoadJob;
import recreation.RecreationMethods;
import requests.ResourceRequest;
import tasks.FailureCallback;
import tasks.FailureListener;
import tasks.TaskResult;
import threading.ThreadCheck;
import ui.ScreenHolder;
import validation.Checks;
import web.WebViewHolder;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

// Runs one of several small tasks; kind selects which one and how the two objects are used.
public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object source, target;

    /**
     * General constructor for kinds without a dedicated one; callers must pass the types that
     * run() casts to.
     */
    public TaskRunner(int kind, Object src, Object dst) {
        this.kind = kind;
        this.source = src;
        this.target = dst;
    }

    /**
     * Kind 0: source is the provider and target is the task it fires.
     */
    public TaskRunner(DelayedTask task, ComponentProvider provider) {
        this.kind = 0;
        this.source = provider;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                ResourceRequest request = (ResourceRequest) source;
                request.verifier.check();
                // Locks the request, then the job. The resource is delivered only if the request
                // is still among the job's callbacks, matched by an entry paired with the default
                // executor, and the job is then released.
                synchronized (request.lock) {
                    synchronized ((LoadJob) target) {
                        CallbackList next = ((LoadJob) target).callbacks;
                        ResourceRequest ligature = (ResourceRequest) source;
                        next.getClass();
                        if (next.entries.contains(new CallbackEntry(ligature, ExecutorHolder.defaultExecutor))) {
                            ResourceRequest depot = (ResourceRequest) source;
                            LoadJob sub = (LoadJob) target;
                            try {
                                depot.onResourceReady(sub.resource, 5);
                            } catch (Throwable t) {
                                // If delivery throws, the error is rethrown as a CallbackException
                                // and the job is not released here.
                                throw new CallbackException(t);
                            }
                        }
                        ((LoadJob) target).release();
                    }
                }
                break;
            }
            case 10: {
                try {
                    // Prefers the stop method that takes a reason string and falls back to the
                    // variant without one.
                    Method stop = RecreationMethods.stopWithReason;
                    if (stop != null) {
                        stop.invoke(source, target, false, "AppCompat recreation");
                    } else {
                        RecreationMethods.stopWithoutReason.invoke(source, target, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain "Unable to stop" failure is passed on; everything else is ignored.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    // Other failures, including reflection errors, are only logged.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                break;
            }
            case 9: {
                Future<?> fut = (Future<?>) source;
                // Timeout guard: if the future has not finished, it is cancelled with interruption
                // and the fallback runnable in target is run. A null target skips the fallback.
                if (fut.isDone() || fut.isCancelled()) {
                } else {
                    fut.cancel(true);
                    q_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable task = (Runnable) this.target;
                    if (task != null) {
                        task.run();
                    }
                }
                break;
            }
            case 8: {
                ((BundleRelay) target).target.deliver((Bundle) source);
                break;
            }
            case 7: {
                // Sets the holder's window background to the drawable.
                BitmapDrawable background = (BitmapDrawable) target;
                ((ScreenHolder) ((bg) source).m0).screen.getWindow().setBackgroundDrawable(background);
                break;
            }
            case 6: {
                // Bridges a listenable future to a Resumable. Cancellation cancels it, a value
                // resumes it, and a failure resumes it with a failure wrapper around the cause.
                Future<?> checkVar = (ListenableFuture<?>) source;
                if (checkVar.isCancelled()) {
                    ((Resumable) target).cancel(null);
                } else {
                    try {
                        Object aObj = FutureValues.await(checkVar);
                        ((Resumable) target).resumeWith(aObj);
                    } catch (ExecutionException e) {
                        Throwable exToUnwrap = e.getCause();
                        // An ExecutionException without a cause has nothing to pass on, so a
                        // MissingCauseException is thrown after being passed through
                        // StackTraces.sanitize.
                        if (exToUnwrap == null) {
                            MissingCauseException missing = new MissingCauseException();
                            StackTraces.sanitize(missing, StackTraces.class.getName());
                            throw missing;
                        } else {
                            Object failset = AsyncUtils.failure(exToUnwrap);
                            ((Resumable) target).resumeWith(failset);
                        }
                    }
                }
                break;
            }
            case 5: {
                FailureCallback arg3 = (FailureCallback) this.target;
                // The listener is read under the callback's lock, and a null listener means
                // nothing is notified. The task's exception must be non-null here.
                synchronized (arg3.lock) {
                    if (arg3.listener != null) {
                        Exception failure = ((TaskResult) source).getException();
                        Checks.checkNotNull(failure);
                        ((FailureListener) arg3.listener).onFailure(failure);
                    }
                    break;
                }
            }
            case 4: {
                ServiceHolder arg2 = (ServiceHolder) source;
                // Logs, then tells the job service that the job in target is finished.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCallback) ((Service) arg2.service)).onJobFinished((JobParameters) target);
                break;
            }
            case 3: {
                ServiceBridge bridge = ((AppMeasurementDynamiteService) target).X.serviceBridge;
                // The bridge must be ready before dispatch, and a null measurementEnabled counts
                // as false.
                MeasurementController.requireReady(bridge);
                MeasurementController appMeasurementDynamiteService = ((AppMeasurementDynamiteService) target).X;
                boolean enabled = appMeasurementDynamiteService.measurementEnabled != null
                        ? appMeasurementDynamiteService.measurementEnabled : false;
                bridge.dispatch((W2_2) source, enabled);
                break;
            }
            case 2: {
                MeasurementHost measurementHost = (MeasurementHost) source;
                measurementHost.initialize();
                // The host is always initialized, but timestamp filtering and flushing happen only
                // on API 30 and above.
                if (Build.VERSION.SDK_INT >= 30) {
                    PreferenceStore store = ((MeasurementController) measurementHost.controller).preferenceStore;
                    MeasurementController.requireReady(store);
                    SparseArray sparseArray = store.getTimestamps();
                    // Queue entries that are unknown or newer than the stored timestamp.
                    for (TimestampedEntry entry : (List<TimestampedEntry>) target) {
                        int entryId = entry.id;
                        // Example: if the stored timestamp for id 7 is 100, an entry for id 7 with
                        // timestamp 150 is queued and one with 100 is skipped. An id with no
                        // stored value is always queued.
                        if (!sparseArray.contains(entryId) || ((Long) sparseArray.get(entryId)).longValue() < entry.timestamp) {
                            measurementHost.getPendingEntries().add(entry);
                        }
                    }
                    // Flushed once, after every entry has been checked.
                    measurementHost.flushPendingEntries();
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                ((MeasurementHost) target).setEnabled((Boolean) source, true);
                break;
            }
            case 0: {
                ComponentProvider engine = (ComponentProvider) source;
                engine.prepare();
                // When ThreadCheck asks for it, the runner reposts itself to the scheduler instead
                // of running now.
                if (ThreadCheck.shouldRepost()) {
                    engine.getScheduler().post(this);
                } else {
                    DelayedTask scheme = (DelayedTask) target;
                    // Reading and clearing the stamp before execute() means each schedule() gives
                    // at most one execute(), and a cancel() before this point gives none.
                    boolean rewind = scheme.scheduledAt != 0;
                    scheme.scheduledAt = 0L;
                    if (rewind) {
                        scheme.execute();
                    }
                }
                break;
            }
            default: {
                // Any kind not handled above evaluates the string in target in the holder's web
                // view and discards the result.
                WebView arg1 = ((WebViewHolder) ((xa) source).c).webView;
                arg1.evaluateJavascript((String) target, null);
                break;
            }

        }

    }

    /**
     * Kind 3: the payload is the source and the non-null service is the target.
     */
    public TaskRunner(AppMeasurementDynamiteService service, W2_2 payload) {
        kind = 3;
        source = payload;
        Objects.requireNonNull(service);
        target = service;
    }

    public TaskRunner(MeasurementHost host, Boolean enabled) {
        kind = 1;
        source = enabled;
        Objects.requireNonNull(host);
        target = host;
    }

    public TaskRunner(FailureCallback listenableFuture, TaskResult checkVar) {
        kind = 5;
        source = checkVar;
        Objects.requireNonNull(listenableFuture);
        target = listenableFuture;
    }

    /**
     * Takes target before source, the reverse of the three-argument constructor.
     */
    public TaskRunner(Object dst, Object src, int kind, boolean marker) {
        this.kind = kind;
        this.target = dst;
        this.source = src;
    }

}
