/*
 * Packs a selector int and a target object into one Runnable, so many unrelated deferred actions
 * can go through one class: menu rebuilds, ad load failure notifications, keyboard display, bottom
 * sheet settling, billing error delivery, scrollbar fade-out and more. run() switches on kind and
 * casts target to the type that case expects, so the pair must match or a ClassCastException
 * follows. Any kind outside 0 to 16 falls to the default branch. That branch blocks its thread
 * draining a reference queue until interrupted, so that pairing belongs on a dedicated thread.
 */
package app.consent2;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adclient.AdListenerHolder;
import adclient.AdLoadListener;
import adclient.AdLoaderHolder;
import adclient.CompletionHolder;
import adlog.AdLog;
import adutil.ContentFetcher;
import adutil.ReferenceCleaner;
import appbar.PanelCallback;
import appbar.ToolbarPanel;
import billing.BillingConnection;
import billing.BillingLogger;
import billing.BillingStatus;
import billing.BillingStatuses;
import drag.DragTracker;
import menu.ItemMenu;
import overlay.OverlayDelegate;
import overlay.OverlayScreen;
import ref.TrackedReference;
import scroll.ScrollbarFader;
import sheet.RequestBuilder;
import widget.PopupListView;
import work.ScheduledJob;

import com.google.android.gms.internal.ads.C8;
import com.google.android.gms.internal.ads.Dc;
import com.google.android.gms.internal.ads.Ia;
import com.google.android.gms.internal.ads.qf;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(): values 0 to 16 each have their own case, and every other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; it is cast in run(), not here, so a wrong type only shows
     * up when the runnable executes.
     */
    public final Object target;

    /**
     * Performs no checks: neither a null target nor a kind that disagrees with the target's type
     * is rejected before run().
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 11, so run() executes the job on whichever thread runs this runnable.
     */
    public DispatchRunnable(ScheduledJob job) {
        this.kind = 11;
        Objects.requireNonNull(job);
        this.target = job;
    }

    /**
     * Fixes kind to 2, the branch that reports a load failure to the loader's listener.
     */
    public DispatchRunnable(AdLoaderHolder loaderHolder) {
        this.kind = 2;
        Objects.requireNonNull(loaderHolder);
        this.target = loaderHolder;
    }

    /**
     * Fixes kind to 3, the same failure report made through the holder's own listener field.
     */
    public DispatchRunnable(AdListenerHolder listenerHolder) {
        this.kind = 3;
        Objects.requireNonNull(listenerHolder);
        this.target = listenerHolder;
    }

    // Runs the action selected by kind against target.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MeasurementController measurementController = (MeasurementController) this.target;
                EligibilityState eligibilityState = measurementController.eligibilityState;
                MeasurementController.checkEligibilityState(eligibilityState);
                eligibilityState.checkReady();
                // Only an eligibility value of 1 proceeds; any other value logs a warning and
                // returns without touching the host.
                if (eligibilityState.eligibility() == 1) {
                    MeasurementHost measurementHost = measurementController.host;
                    MeasurementController.checkHost(measurementHost);
                    measurementHost.ensureReady();
                    // Cancels any pending delayed task before the HostTask thread starts; a null
                    // task is skipped.
                    DelayedTask delayedTask = measurementHost.delayedTask;
                    if (delayedTask != null) {
                        delayedTask.cancel();
                    }
                    MeasurementController.checkHost(measurementHost);
                    // The HostTask runs on a fresh thread rather than the caller's, and run()
                    // returns without waiting for it.
                    Runnable runnable = (Runnable) new HostTask(measurementHost, 3);
                    Thread thread = new Thread(runnable);
                    thread.start();
                    return;
                }
                LoggingComponent loggingComponent = measurementController.logger;
                MeasurementController.checkLogger(loggingComponent);
                loggingComponent.warnLog.log("registerTrigger called but app not eligible");
                return;
            case 1:
                ToolbarPanel toolbarPanel = (ToolbarPanel) this.target;
                PanelCallback callback = toolbarPanel.callback;
                Menu menu = toolbarPanel.menu();
                // Updates are paused only when the menu is an ItemMenu; a plain Menu is rebuilt
                // without pausing.
                ItemMenu itemMenu = menu instanceof ItemMenu ? (ItemMenu) menu : null;
                if (itemMenu != null) {
                    itemMenu.pauseUpdates();
                }
                try {
                    menu.clear();
                    // The menu is kept only when both callbacks return true; if onCreatePanelMenu
                    // returns false, onPreparePanel is not called, and either false leads to a
                    // second clear so the menu ends empty.
                    if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                        if (itemMenu != null) {
                            itemMenu.resumeUpdates();
                            return;
                        }
                        return;
                    }
                    menu.clear();
                    if (itemMenu != null) {
                        itemMenu.resumeUpdates();
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    if (itemMenu != null) {
                        itemMenu.resumeUpdates();
                    }
                    throw error;
                }
            case 2:
                // A null listener makes this a no-op; a RemoteException from the call is logged as
                // a warning and not rethrown.
                AdLoadListener loaderListener = ((AdLoaderHolder) this.target).loader.listener;
                if (loaderListener != null) {
                    try {
                        loaderListener.notifyLoadFailed(1);
                        return;
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 3:
                // Same handling as kind 2, reading the listener directly from the
                // AdListenerHolder.
                AdLoadListener holderListener = ((AdListenerHolder) this.target).listener;
                if (holderListener != null) {
                    try {
                        holderListener.notifyLoadFailed(1);
                        return;
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 4:
                // With a callback present it passes Collections.EMPTY_LIST; a null callback does
                // nothing and a RemoteException is only logged.
                Dc dc = ((CompletionHolder) this.target).callback;
                if (dc != null) {
                    try {
                        dc.v3(Collections.EMPTY_LIST);
                        return;
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onComplete event.", e);
                        return;
                    }
                }
                return;
            case 5:
                qf remoteCallback = (qf) this.target;
                // Here the target itself is the callback and is null-checked directly; a failure
                // is logged at error level rather than warning level.
                if (remoteCallback != null) {
                    try {
                        remoteCallback.w(1);
                        return;
                    } catch (RemoteException e) {
                        AdLog.error("#007 Could not call remote method.", e);
                        return;
                    }
                }
                return;
            case 6:
                PopupListView popupListView = (PopupListView) this.target;
                popupListView.pendingHoverUpdate = null;
                popupListView.drawableStateChanged();
                return;
            case 7:
                SearchView$SearchAutoComplete searchAutoComplete = (SearchView$SearchAutoComplete) this.target;
                // The soft keyboard is requested only while r0 is true, and r0 is set to false
                // after the request, so a second run of the same runnable does nothing.
                if (searchAutoComplete.r0) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.r0 = false;
                    return;
                }
                return;
            case 8:
                ((Toolbar) this.target).u();
                return;
            case 9:
                OverlayScreen overlayScreen = (OverlayScreen) this.target;
                // The activity finishes only if finishRequested is set; otherwise the run has no
                // effect.
                if (overlayScreen.finishRequested) {
                    overlayScreen.activity.finish();
                    return;
                }
                return;
            case 10:
                ((OverlayDelegate) this.target).onScheduledRun();
                return;
            case 11:
                // Neither Thread.currentThread() nor getClass() changes state; getClass() throws
                // NullPointerException on a null job, which only the generic constructor can
                // supply.
                Thread.currentThread();
                ScheduledJob job = (ScheduledJob) this.target;
                job.getClass();
                job.execute();
                return;
            case 12:
                ContentFetcher contentFetcher = (ContentFetcher) this.target;
                // Returns early when fetching is disabled, or when it is both suspended and
                // detached; being suspended alone or detached alone still continues.
                if (!contentFetcher.enabled || (contentFetcher.isSuspended() && contentFetcher.isDetached())) {
                    return;
                }
                if (((Boolean) Ia.b.r()).booleanValue()) {
                    // Creating and starting the thread happens under contentFetcher.lock, and
                    // nothing happens when there is no main looper.
                    synchronized (contentFetcher.lock) {
                        if (Looper.getMainLooper() != null) {
                            // The C8 instance is created once and reused, so later runs reach the
                            // same object.
                            if (contentFetcher.hashThread == null) {
                                contentFetcher.hashThread = new C8();
                            }
                            C8 c8 = contentFetcher.hashThread;
                            Object startLock = c8.Z;
                            boolean shouldStart = false;
                            // The X check and set share one synchronized block on Z, so of two
                            // runs against the same instance only one gets shouldStart true;
                            // start() is then called outside that block, and the info log is
                            // written either way.
                            synchronized (startLock) {
                                if (c8.X) {
                                    AdLog.debug("Content hash thread already started, quitting...");
                                } else {
                                    c8.X = true;
                                    shouldStart = true;
                                }
                            }
                            if (shouldStart) {
                                c8.start();
                            }
                            AdLog.info("start fetching content...");
                            return;
                        }
                        return;
                    }
                }
                return;
            case 13:
                RequestBuilder requestBuilder = (RequestBuilder) this.target;
                requestBuilder.posted = false;
                DragTracker dragTracker = ((BottomSheetBehavior) requestBuilder.behavior).Q;
                // While the drag tracker reports settling, settle is called again with the same
                // targetState; otherwise F is applied only when P equals 2, and any other P leaves
                // things as they are.
                if (dragTracker != null && dragTracker.isSettling()) {
                    requestBuilder.settle(requestBuilder.targetState);
                    return;
                } else {
                    if (((BottomSheetBehavior) requestBuilder.behavior).P == 2) {
                        ((BottomSheetBehavior) requestBuilder.behavior).F(requestBuilder.targetState);
                        return;
                    }
                    return;
                }
            case 14:
                BillingConnection connection = (BillingConnection) this.target;
                BillingLogger billingLogger = connection.logger;
                // Records state 0, then error code 24 with the default error status, and hands
                // that same status object to deliver.
                billingLogger.recordState(0);
                BillingStatus status = BillingStatuses.DEFAULT_ERROR;
                billingLogger.recordError(24, status);
                connection.deliver(status);
                return;
            case 15:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                int state = fader.animationState;
                ValueAnimator valueAnimator = fader.animator;
                // State 1 cancels the running animator and then shares the fade-out below with
                // state 2, which skips the cancel; any other state returns unchanged.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fader.animationState = 3;
                // The fade starts from the current animated value, so a value of 0.6 animates from
                // 0.6 to 0 over 500 ms instead of jumping; state 3 is set first, so a later run
                // while it is still 3 does nothing.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 16:
                ((StaggeredGridLayoutManager) this.target).D0();
                return;
            default:
                // ReferenceQueue.remove() blocks until a reference is enqueued, and each one goes
                // to onCollected; only an InterruptedException ends the loop normally, so the
                // calling thread is held until then.
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                cleaner.getClass();
                // Handles collected references until the thread is interrupted.
                while (true) {
                    try {
                        cleaner.onCollected((TrackedReference) ((ReferenceQueue) cleaner.queue).remove());
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the thread.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
        }
    }
}
