/*
 * Runs one of two jobs picked by kind. Kind 0 stores timeoutMillis as the session timeout and logs
 * it. Any other kind resets analytics state: it restarts the time tracker, resets the identity,
 * records timeoutMillis as the reset time, and clears stored preference values. It then rebuilds
 * app metadata, clears the local store, queues a save task, cancels the pending handler task and
 * stores the reset flag on the host.
 */
package app.consent2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.D2_2;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsTask implements Runnable {

    public final MeasurementHost host;
    public final long timeoutMillis;
    public final int kind;

    /**
     * Both branches do the same work. measurementHost.getClass() throws NullPointerException on a
     * null host, so a bad host fails here rather than later in run.
     */
    public AnalyticsTask(MeasurementHost measurementHost, long timeoutMillis, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.timeoutMillis = timeoutMillis;
                measurementHost.getClass();
                host = measurementHost;
                return;

            default:
                this.timeoutMillis = timeoutMillis;
                measurementHost.getClass();
                host = measurementHost;
                return;
        }

    }

    public void run() {
        switch (kind) {
            case 0:
                MeasurementController measurementController = (MeasurementController) host.controller;
                PreferenceStore preferenceStore = measurementController.preferenceStore;
                MeasurementController.ensureNotNull(preferenceStore);
                SessionTimer sessionTimer = preferenceStore.sessionTimeout;
                long duration = timeoutMillis;
                // In kind 0, timeoutMillis is the duration itself; the same value is logged below.
                sessionTimer.set(duration);
                LoggingComponent loggingComponent = measurementController.logger;
                MeasurementController.ensureReady(loggingComponent);
                loggingComponent.debugLog.logWithArg(duration, "Session timeout duration set");
                return;

            default:
                MeasurementHost measurementHost = host;
                // The reset path checks the thread and initialization on the host before it
                // touches any controller state.
                measurementHost.checkThread();
                measurementHost.checkInitialized();
                MeasurementController measurementController1 = (MeasurementController) measurementHost.controller;
                LoggingComponent loggingComponent1 = measurementController1.logger;
                MeasurementController.ensureReady(loggingComponent1);
                loggingComponent1.debugLog.log("Resetting analytics data (FE)");
                HandlerBackedService handlerService = measurementController1.handlerService;
                MeasurementController.ensureInitialized(handlerService);
                handlerService.checkThread();
                D2_2 d2 = handlerService.timeTracker;
                ((TimeSource) d2.Z).stop();
                ((MeasurementController) ((HandlerBackedService) d2.m0).controller).clock.getClass();
                // Both tracker fields take one elapsedRealtime reading, so they start out equal
                // after the stop.
                d2.Y = d2.X = SystemClock.elapsedRealtime();
                measurementController1.getIdentity().reset();
                // The flag is read before any preference is cleared. It is used twice later, by
                // storeResetFlag and by resetState.
                boolean resetFlag = !measurementController1.isEnabled();
                PreferenceStore preferenceStore1 = measurementController1.preferenceStore;
                MeasurementController.ensureNotNull(preferenceStore1);
                // On this path timeoutMillis is stored as the reset time, not as a timeout.
                preferenceStore1.resetTime.set(timeoutMillis);
                Object owner = preferenceStore1.controller;
                MeasurementController measurementController2 = (MeasurementController) owner;
                PreferenceStore preferenceStore2 = measurementController2.preferenceStore;
                MeasurementController.ensureNotNull(preferenceStore2);
                boolean storedIdEmpty = TextUtils.isEmpty(preferenceStore2.storedId.get());
                // true ^ storedIdEmpty equals !storedIdEmpty, so storedId is nulled only when it
                // currently holds a non-empty value.
                if (true ^ storedIdEmpty)
                    preferenceStore1.storedId.set(null);
                preferenceStore1.lastTimestamp.set(0L);
                preferenceStore1.elapsedTotal.set(0L);
                // storeResetFlag runs only when the config flag is off.
                if (!measurementController2.config.isFlagEnabled())
                    preferenceStore1.storeResetFlag(resetFlag);
                preferenceStore1.storedName.set(null);
                preferenceStore1.storedTime.set(0L);
                preferenceStore1.storedData.set(null);
                TaskExecutorComponent taskExecutor = measurementController1.getTaskExecutor();
                taskExecutor.checkThread();
                taskExecutor.checkInitialized();
                // The metadata snapshot is taken before onReset and clearData, and that snapshot
                // is what the save task writes back.
                AppMetadata appMetadata = taskExecutor.buildAppMetadata(false);
                taskExecutor.onReset();
                ((MeasurementController) taskExecutor.controller).getLocalStore().clearData();
                taskExecutor.enqueue(new AppInfoSaveTask(taskExecutor, appMetadata, 0));
                MeasurementController.ensureInitialized(handlerService);
                handlerService.pendingTask.cancel();
                measurementHost.resetState = resetFlag;
                // The AtomicReference is created here and never kept, so whatever fetchInto puts
                // in it is discarded.
                measurementController1.getTaskExecutor().fetchInto(new AtomicReference<>());
                return;
        }
    }
}
