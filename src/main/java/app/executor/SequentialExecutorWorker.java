/*
 * Packs many unrelated small jobs into one Runnable type: run switches on an integer kind fixed at
 * construction, and target and payload hold the objects the job acts on. Kind 0 drains a
 * SequentialExecutor's queue on the current thread, tracking the executor's state under the queue
 * lock. Other kinds deliver task continuations and completion listeners, store consent settings or
 * a flag value, attach a connected measurement service, record a latency, start list-item move
 * animations, deliver a loaded resource, report a billing result, or tag and handle a clicked URL.
 * Callers choose the kind through the constructor matching their objects.
 */
package app.executor;

import adsflags.FlagRegistry;

import adslog.AdsLog;

import adsruntime.AdsRuntime;

import adsutil.LinkHandler;
import adsutil.LinkRequest;
import adsutil.LinkRequestTask;
import adsutil.LogConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.BillingResults;
import billing.ProductInfo;

import binder.BaseBinderProxy;

import com.google.android.gms.internal.ads.L4_2;
import com.google.android.gms.internal.ads.Xt;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.i7;
import com.google.android.gms.internal.ads.jg;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.measurement.J2;
import com.google.android.gms.internal.measurement.K2_2;
import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;

import engine.CallbackEntry;
import engine.CallbackFailure;
import engine.CallbackList;
import engine.LoadJob;

import app.consent2.AnalyticsConstants;
import app.consent2.AppMetadata;
import measurement.ConsentUtils;
import measurement.DmaConsentSettings;
import app.consent2.IMeasurementService;
import measurement.InstallReferrerReader;
import app.consent2.LoggingComponent;
import app.consent2.MeasurementController;
import app.consent2.MeasurementHost;
import measurement.MeasurementScheduler;
import measurement.MeasurementServiceConnection;
import app.consent2.PreferenceStore;
import measurement.ServiceMetadataTask;
import measurement.ServiceTask;
import app.consent2.TaskExecutorComponent;

import metrics.LatencyMetrics;

import purchase.ProductQueryCallback;
import purchase.PurchaseTask;

import recycler.ItemHolder;
import recycler.MoveItemAnimator;
import recycler.MoveListener;
import recycler.PendingMove;

import request.ResourceRequest;

import store.PurchaseManager;

import tagging.ClickTagger;

import tasks.CompletionListener;
import tasks.CompletionListenerEntry;
import tasks.ContinuationListener;
import tasks.TaskExecutionException;
import tasks.TaskResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import ui.HostActivity;

import util.CallbackExecutors;

public final class SequentialExecutorWorker implements Runnable {
    /**
     * The argument the job works on; for kind 0 it instead holds the Runnable currently being run
     * from the queue, or null between tasks, which toString reads.
     */
    public Object payload;
    /**
     * The object the job acts on, cast in run to the type that kind expects.
     */
    public final Object target;

    /**
     * Selects the branch of run and toString; 0 through 12 have their own branches in run, and any
     * other value falls to the click-tagging branch.
     */
    public final int kind;

    /**
     * The caller must pair kind with payload and target types that the matching branch casts to,
     * or run fails with a ClassCastException.
     */
    public SequentialExecutorWorker(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds a kind 1 job; the third argument is not stored.
     */
    public SequentialExecutorWorker(L4_2 referrerRequest, M2_2 referrerService, L4_2 ignored) {
        this.kind = 1;
        this.payload = referrerService;
        this.target = referrerRequest;
    }

    /**
     * Builds a kind 0 drain job; payload starts null, so toString reports the executor's state
     * until a task is claimed.
     */
    public SequentialExecutorWorker(SequentialExecutor executor) {
        this.kind = 0;
        this.target = executor;
    }

    /**
     * A null host fails here with NullPointerException rather than later inside run.
     */
    public SequentialExecutorWorker(MeasurementHost host, DmaConsentSettings settings) {
        this.kind = 3;
        this.payload = settings;
        Objects.requireNonNull(host);
        this.target = host;
    }

    /**
     * Builds a kind 2 job that stores a settings flag value in the reference and wakes threads
     * waiting on it.
     */
    public SequentialExecutorWorker(MeasurementHost host, AtomicReference reference) {
        this.kind = 2;
        this.payload = reference;
        Objects.requireNonNull(host);
        this.target = host;
    }

    public SequentialExecutorWorker(MeasurementServiceConnection connection, IMeasurementService service) {
        this.kind = 4;
        this.payload = service;
        Objects.requireNonNull(connection);
        this.target = connection;
    }

    public SequentialExecutorWorker(ContinuationListener listener, TaskResult task) {
        this.kind = 5;
        this.payload = task;
        Objects.requireNonNull(listener);
        this.target = listener;
    }

    public SequentialExecutorWorker(CompletionListenerEntry entry, TaskResult task) {
        this.kind = 6;
        this.payload = task;
        Objects.requireNonNull(entry);
        this.target = entry;
    }

    /**
     * Like the three-argument generic constructor but with target first; the boolean is not
     * stored.
     */
    public SequentialExecutorWorker(Object target, Object payload, int kind, boolean ignored) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each branch casts target and payload to the types its constructor stored, so kind and
        // field types must stay in step.
        switch (this.kind) {
            case 0:
                try {
                    drainQueue();
                    return;
                } catch (final Error e) {
                    // On an Error the executor is set back to state 1 (IDLE in toString) under the
                    // queue lock, then the Error is rethrown; RuntimeExceptions from tasks never
                    // reach here because drainQueue catches them.
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = 1;
                    }
                    throw e;
                }
            // Sends a Bundle holding the package name to the referrer service through a binder
            // transaction with code 1; a null reply or any exception is logged as an error.
            case 1: {
                L4_2 referrerRequest = (L4_2) this.target;
                MeasurementController controller = ((InstallReferrerReader) referrerRequest.Z).controller;
                MeasurementScheduler scheduler = controller.scheduler;
                MeasurementController.ensureInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", (String) referrerRequest.Y);
                M2_2 referrerService = (M2_2) this.payload;
                try {
                    BaseBinderProxy proxy = (K2_2) referrerService;
                    Parcel data = proxy.obtainParcel();
                    J2.b(data, bundle);
                    Parcel reply = proxy.transact(data, 1);
                    Bundle response = (Bundle) J2.a(reply, Bundle.CREATOR);
                    // The reply parcel is recycled once the Bundle has been read from it.
                    reply.recycle();
                    if (response == null) {
                        LoggingComponent logger = controller.logger;
                        MeasurementController.ensureInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    LoggingComponent logger = controller.logger;
                    MeasurementController.ensureInitialized(logger);
                    String message = e.getMessage();
                    logger.error.logWithValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                MeasurementScheduler scheduler2 = controller.scheduler;
                MeasurementController.ensureInitialized(scheduler2);
                scheduler2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 2: {
                // The flag is stored and notify called while holding the reference's monitor, as
                // notify requires, and notify sits in finally so a waiting thread is woken even if
                // reading the flag throws.
                AtomicReference atomicReference = (AtomicReference) this.payload;
                synchronized (atomicReference) {
                    try {
                        MeasurementController measurementController = (MeasurementController) ((MeasurementHost) this.target).owner;
                        atomicReference.set(measurementController.config.getFlag(measurementController.getAppInfo().getAppId(), AnalyticsConstants.settingsFlag));
                    } finally {
                        ((AtomicReference) this.payload).notify();
                    }
                }
                return;
            }
            case 3: {
                MeasurementHost host = (MeasurementHost) this.target;
                MeasurementController controller = (MeasurementController) host.owner;
                PreferenceStore preferences = controller.preferences;
                MeasurementController.ensureStarted(preferences);
                preferences.checkOnWorkerThread();
                preferences.checkOnWorkerThread();
                // The stored settings are read with a null default when the key is absent.
                DmaConsentSettings stored = DmaConsentSettings.parse(preferences.getPreferences().getString("dma_consent_settings", null));
                DmaConsentSettings proposed = (DmaConsentSettings) this.payload;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                // The proposed settings replace the stored ones only when ConsentUtils says the
                // proposed source takes precedence over the stored source; otherwise they are
                // dropped with a warning naming the proposed source.
                boolean hasPrecedence = ConsentUtils.hasPrecedence(proposedSource, storedSource);
                LoggingComponent logger = controller.logger;
                if (hasPrecedence) {
                    SharedPreferences.Editor editorEdit = preferences.getPreferences().edit();
                    editorEdit.putString("dma_consent_settings", proposed.serialized);
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    editorEdit.apply();
                    MeasurementController.ensureInitialized(logger);
                    logger.debug.logWithValue(proposed, "Setting DMA consent(FE)");
                    MeasurementController controller2 = (MeasurementController) host.owner;
                    // With the service capability a plain ServiceTask is queued; without it, a
                    // task carrying freshly built app metadata is queued only when the service is
                    // ready, and nothing is sent otherwise.
                    if (controller2.getServiceClient().hasServiceCapability()) {
                        TaskExecutorComponent client = controller2.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        client.runOnService(new ServiceTask(client, 1));
                    } else {
                        TaskExecutorComponent client = controller2.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        if (client.isServiceReady()) {
                            AppMetadata appMetadata = client.buildAppMetadata(false);
                            client.runOnService(new ServiceMetadataTask(client, appMetadata, 1));
                        }
                    }
                } else {
                    MeasurementController.ensureInitialized(logger);
                    Integer source = proposedSource;
                    logger.warning.logWithValue(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 4: {
                MeasurementServiceConnection connection = (MeasurementServiceConnection) this.target;
                // Under the connection's lock the connecting flag is cleared, and the service is
                // attached and pending work flushed only when the client is not already connected,
                // so a repeated callback does not replace an attached service.
                synchronized (connection) {
                    connection.connecting = false;
                    TaskExecutorComponent client = connection.client;
                    if (!client.isConnected()) {
                        LoggingComponent logger = ((MeasurementController) client.controller).logger;
                        MeasurementController.ensureInitialized(logger);
                        logger.verbose.log("Connected to remote service");
                        IMeasurementService service = (IMeasurementService) this.payload;
                        client.checkOnWorkerThread();
                        client.service = service;
                        client.onServiceAttached();
                        client.flushPending();
                    }
                }
                // Outside the lock, any connection executor is shut down with shutdownNow, which
                // also tries to interrupt its running tasks, and the field is cleared so it is not
                // shut down again.
                TaskExecutorComponent client = ((MeasurementServiceConnection) this.target).client;
                ExecutorService executorService = client.connectionExecutor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.connectionExecutor = null;
                }
                return;
            }
            case 5: {
                ContinuationListener listener = (ContinuationListener) this.target;
                TaskResult task = (TaskResult) this.payload;
                // A canceled source task cancels the result task without calling the continuation.
                if (task.canceled) {
                    listener.resultTask.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = listener.continuation.then(task);
                } catch (final TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        listener.resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        listener.resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    listener.resultTask.setException(e);
                    return;
                }
                listener.resultTask.setResult(result);
                return;
            }
            case 6: {
                CompletionListenerEntry entry = (CompletionListenerEntry) this.target;
                // The listener is read and invoked while holding the entry's lock; when it is null
                // nothing is delivered.
                synchronized (entry.lock) {
                    CompletionListener listener = (CompletionListener) entry.listener;
                    if (listener != null) {
                        listener.onComplete(((TaskResult) this.payload).getResult());
                    }
                }
                return;
            }
            case 7: {
                // target holds a start time taken from SystemClock.elapsedRealtime, and the
                // elapsed milliseconds are recorded under the key cld_r; a start of 10000 read at
                // 10250 records 250.
                Object obj = this.target;
                AdsRuntime.instance.clock.getClass();
                long elapsed = SystemClock.elapsedRealtime() - ((Long) obj).longValue();
                bo metricsSink = (bo) this.payload;
                LatencyMetrics.record(metricsSink, "cld_r", elapsed);
                return;
            }
            case 8: {
                LinkRequest request = (LinkRequest) this.payload;
                // Fails fast with NullPointerException on a null request.
                request.getClass();
                AdsRuntime runtime = AdsRuntime.instance;
                LinkHandler handler = runtime.linkHandler;
                String key = request.key;
                String value = request.value;
                Context context = request.context;
                // When the handler reports the key and value as not handled, they are handled
                // directly on this thread; otherwise a LinkRequestTask of kind 4 is passed to the
                // target's execute method.
                if (!handler.isHandled(context, key, value)) {
                    runtime.linkHandler.handle(context, request.key, request.value);
                } else {
                    LinkRequestTask task = new LinkRequestTask(request, 4);
                    ((jg) this.target).execute(task);
                }
                return;
            }
            case 9: {
                // Logs the shared error result with codes 24 and 9 through the connection, then
                // reports that result to the callback together with a product list read from a
                // static field.
                BillingResponse result = BillingResults.errorResult;
                ((BillingConnection) this.payload).logResult(24, 9, result);
                o_2 factory = r_2.Y;
                v_2 products = v_2.n0;
                ((ProductQueryCallback) this.target).onResult(result, products);
                return;
            }
            case 10: {
                BillingResponse result = BillingResults.errorResult;
                ((BillingConnection) this.payload).logResult(24, 7, result);
                o_2 factory = r_2.Y;
                v_2 products = v_2.n0;
                PurchaseManager manager = ((ProductQueryCallback) this.target).manager;
                manager.getClass();
                // A product is selected only when the response code is 0 and the list is
                // non-empty; the first product is taken and, if an activity is attached, a
                // PurchaseTask of kind 4 is posted to the main thread.
                if (result.responseCode == 0 && !products.isEmpty()) {
                    manager.selectedProduct = (ProductInfo) products.get(0);
                    if ((HostActivity) manager.activity != null) {
                        new Handler(Looper.getMainLooper()).post(new PurchaseTask(manager, 4));
                    }
                }
                return;
            }
            case 11: {
                // Starts one move animation per pending move, animating the view's translation
                // back to zero on each axis whose distance is non-zero; a move from x 10 to x 40
                // gives deltaX 30 and animates translationX to 0, while a move with equal y ends
                // leaves translationY alone.
                ArrayList moves = (ArrayList) this.payload;
                int size = moves.size();
                int index = 0;
                MoveItemAnimator animator;
                while (true) {
                    // Assigned before the size check so animator is set for the cleanup below even
                    // when the list is empty.
                    animator = (MoveItemAnimator) this.target;
                    if (index >= size) {
                        break;
                    }
                    Object item = moves.get(index);
                    index++;
                    PendingMove move = (PendingMove) item;
                    ItemHolder holder = move.holder;
                    animator.getClass();
                    View view = holder.view;
                    int deltaX = move.toX - move.fromX;
                    int deltaY = move.toY - move.fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator viewAnimator = view.animate();
                    // The holder is added to moveAnimations before its animation is started.
                    animator.moveAnimations.add(holder);
                    viewAnimator.setDuration(animator.moveDuration).setListener(new MoveListener(animator, holder, deltaX, view, deltaY, viewAnimator)).start();
                }
                // The batch is emptied and removed from the animator's pending lists once all its
                // animations are started.
                moves.clear();
                animator.pendingMoveLists.remove(moves);
                return;
            }
            case 12:
                deliverPendingCallback();
                return;
            default: {
                // Appends a click signal to the URL in target, using the alternate appender when
                // the flag is on and one is set and the standard appender otherwise; if appending
                // throws, the error is logged and reported and the unmodified URL is still
                // handled.
                ClickTagger tagger = (ClickTagger) this.payload;
                Uri uriParse = Uri.parse((String) this.target);
                try {
                    ha clickSignalFlag = la.Fd;
                    boolean enabled = (Boolean) FlagRegistry.instance.flagStore.get(clickSignalFlag);
                    WebView webView = tagger.webView;
                    Context context = tagger.context;
                    if (enabled) {
                        Xt alternateAppender = tagger.alternateAppender;
                        if (alternateAppender != null) {
                            uriParse = alternateAppender.a(uriParse, context, webView, null);
                        } else {
                            uriParse = tagger.signalAppender.appendClickSignal(uriParse, context, webView, null);
                        }
                    } else {
                        uriParse = tagger.signalAppender.appendClickSignal(uriParse, context, webView, null);
                    }
                } catch (final i7 e) {
                    int logLevel = LogConfig.level;
                    AdsLog.error("Failed to append the click signal to URL: ", e);
                    AdsRuntime.instance.crashReporter.report("TaggingLibraryJsInterface.recordClick", e);
                }
                tagger.clickHandler.handleClick(uriParse.toString(), null, null, null);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 0 has its own form: with no task running it names the executor state, 1 IDLE,
        // 2 QUEUING, 3 QUEUED, 4 RUNNING, or the text null for any other value; while a task runs
        // it shows that task.
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.payload;
                String str = "null";
                if (runnable == null) {
                    int state = ((SequentialExecutor) this.target).state;
                    if (state == 1) {
                        str = "IDLE";
                    } else if (state == 2) {
                        str = "QUEUING";
                    } else if (state == 3) {
                        str = "QUEUED";
                    } else if (state == 4) {
                        str = "RUNNING";
                    }
                    return "SequentialExecutorWorker{state=" + str + "}";
                }
                return "SequentialExecutorWorker{running=" + runnable + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Delivers the job's resource to the request only if the request is still registered on the
     * job. The request lock is taken before the job's monitor, so code taking both must keep that
     * order to avoid deadlock. The resource is acquired before the callback and the request
     * removed after it, and the pending-callback count is decremented whether or not delivery
     * happened.
     */
    private final void deliverPendingCallback() {
        ResourceRequest request = (ResourceRequest) this.payload;
        request.stateVerifier.throwIfRecycled();
        synchronized (request.requestLock) {
            synchronized (((LoadJob) this.target)) {
                CallbackList callbacks = ((LoadJob) this.target).callbacks;
                ResourceRequest pending = (ResourceRequest) this.payload;
                callbacks.getClass();
                // Membership is tested by building an entry for the request with the direct
                // executor and checking whether the list contains an equal one.
                CallbackEntry entry = new CallbackEntry(pending, CallbackExecutors.directExecutor);
                if (callbacks.entries.contains(entry)) {
                    ((LoadJob) this.target).engineResource.acquire();
                    LoadJob job = (LoadJob) this.target;
                    ResourceRequest callback = (ResourceRequest) this.payload;
                    job.getClass();
                    try {
                        callback.onResourceReady(job.engineResource, job.dataSource, job.fromAlternateCacheKey);
                    } catch (final Throwable th) {
                        throw new CallbackFailure(th);
                    }
                    ((LoadJob) this.target).removeCallback((ResourceRequest) this.payload);
                }
                ((LoadJob) this.target).decrementPendingCallbacks();
            }
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. On the first pass it claims the
     * executor by setting state 4 and incrementing runCount, and returns at once if state is
     * already 4. Polling and the switch back to state 1 on an empty queue happen under the queue
     * lock, so they are atomic with respect to other code holding that lock.
     */
    public void drainQueue() {
        // Set to 1 once this call has claimed the executor, so later passes skip the claim.
        int claimed = 0;
        boolean zInterrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) this.target).queue;
                synchronized (queue) {
                    if (claimed == 0) {
                        SequentialExecutor executor = (SequentialExecutor) this.target;
                        if (executor.state == 4) {
                            break;
                        }
                        executor.runCount++;
                        executor.state = 4;
                        claimed = 1;
                    }
                    this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                    if (this.payload == null) {
                        ((SequentialExecutor) this.target).state = 1;
                        break;
                    }
                }
                // Clears the thread's interrupt flag before each task so it does not carry into
                // the next task, while remembering it so the finally block restores it when
                // draining ends.
                zInterrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (final RuntimeException e) {
                    // A task's RuntimeException is logged and the loop moves on to the next task;
                    // payload is cleared after each task so toString shows the executor state
                    // between tasks.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (zInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
