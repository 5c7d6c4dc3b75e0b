/*
 * Packs many unrelated small jobs into one Runnable. Each instance carries a kind code, a mutable
 * payload and a fixed target, and run() switches on the kind, casts both to the types that branch
 * expects and performs one step. Those steps include handing a finished future to a continuation,
 * completing a service binding, draining a serial task queue, and reporting ad and measurement
 * events. The typed constructors fix the kind for their case, while the three-argument constructor
 * lets the caller pick any kind and must pair it with a payload and target of matching types.
 * Kinds 6 and 24 act as long-lived queue workers that keep their current task in payload, which
 * toString() then reports.
 */
package work;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.metrics.TrackChangeEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.BG;
import com.google.android.gms.internal.ads.BN;
import com.google.android.gms.internal.ads.Bq;
import com.google.android.gms.internal.ads.Br;
import com.google.android.gms.internal.ads.Ch;
import com.google.android.gms.internal.ads.Cv;
import com.google.android.gms.internal.ads.DN;
import com.google.android.gms.internal.ads.Dr;
import com.google.android.gms.internal.ads.FO;
import com.google.android.gms.internal.ads.HO;
import com.google.android.gms.internal.ads.Hg;
import com.google.android.gms.internal.ads.JO;
import com.google.android.gms.internal.ads.KA;
import com.google.android.gms.internal.ads.LA;
import com.google.android.gms.internal.ads.Lm;
import com.google.android.gms.internal.ads.MA;
import com.google.android.gms.internal.ads.Mn;
import com.google.android.gms.internal.ads.PO;
import com.google.android.gms.internal.ads.Pc;
import com.google.android.gms.internal.ads.Pu;
import com.google.android.gms.internal.ads.QE;
import com.google.android.gms.internal.ads.Ru;
import com.google.android.gms.internal.ads.Rv;
import com.google.android.gms.internal.ads.S8;
import com.google.android.gms.internal.ads.SD;
import com.google.android.gms.internal.ads.Tu;
import com.google.android.gms.internal.ads.Ux;
import com.google.android.gms.internal.ads.VA;
import com.google.android.gms.internal.ads.VP;
import com.google.android.gms.internal.ads.Vv;
import com.google.android.gms.internal.ads.WA;
import com.google.android.gms.internal.ads.Wd;
import com.google.android.gms.internal.ads.Xh;
import com.google.android.gms.internal.ads.Xu;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.Y8;
import com.google.android.gms.internal.ads.Yp;
import com.google.android.gms.internal.ads.Yu;
import com.google.android.gms.internal.ads.aM;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.ads.cL;
import com.google.android.gms.internal.ads.du;
import com.google.android.gms.internal.ads.eE;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.jB;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.sQ;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.ua;
import com.google.android.gms.internal.ads.yi;
import com.google.android.gms.internal.ads.zt;
import com.google.android.gms.internal.ads.zv;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.ListenableFuture;

import adclient.AdClientConfig;
import adclient.AdFailure;
import adclient.AdRequestData;
import adclient.AdRequestParcels;
import adcore.AdServices;
import adloading.AdRequestLoader;
import adsupport.AdLog;
import adsupport.RequestSender;
import adutil.AdUtils;
import api.ApiClient;
import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ClientConnection;
import apimanager.ClientConnectionTask;
import binder.RemoteProxy;
import browser.TabsHelper;
import checks.NullChecks;
import common.Availability;
import common.ConnectionStatus;
import app.concurrent.AsyncUtils;
import app.consent2.AppMetadata;
import app.consent2.LoggingComponent;
import app.consent2.MeasurementController;
import app.consent2.MeasurementHost;
import app.consent2.PreferenceStore;
import app.consent2.TaskExecutorComponent;
import consent2.TriggerUri;
import continuation.PendingContinuation;
import failure.FailureAccess;
import function.ValueConsumer;
import futures.DoneFutures;
import gmsclient.AccountAccessor;
import gmsclient.BaseClient;
import gmsclient.ScopedClient;
import hsdp.ConnectionListener;
import hsdp.ProgressHolder;
import hsdp.ServiceConnectionCallback;
import hsdp.ServiceConnectionManager;
import signals.SignalConsumer;
import support.MultiTask;
import support.StringConcat;
import sync.Countdown;
import tasks.DispatchTask;
import text.DescriptionBuilder;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run() and in toString(). It is final, so an instance always does the
     * same job however often it runs.
     */
    public final int kind;

    /**
     * Left non-final because the queue workers (kinds 6 and 24) overwrite it with the runnable
     * they are executing and reset it to null afterwards. toString() reads it to tell a running
     * worker from an idle one.
     */
    public Object payload;

    /**
     * The object the job acts on, or a value handed to the payload, depending on the kind. It is
     * cast to that kind's type inside run().
     */
    public final Object target;

    /**
     * Nothing checks that kind matches the types of payload and target. A mismatch shows up only
     * later, as a ClassCastException when run() executes.
     */
    public TaskRunner(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 6 leaves payload null, which toString() reads as "no task running" and answers with the
     * executor's state.
     */
    public TaskRunner(SerialExecutor task) {
        this.kind = 6;
        this.target = task;
    }

    /**
     * Kind 8 forwards cancellation: when it runs and y8 reports cancelled, listenableFuture is
     * cancelled with interruption allowed; otherwise nothing happens.
     */
    public TaskRunner(Y8 y8, ListenableFuture listenableFuture) {
        this.kind = 8;
        this.target = y8;
        this.payload = listenableFuture;
    }

    /**
     * Only callback is null-checked here. result is read in run() only when the manager still
     * holds a connection for the callback's key.
     */
    public TaskRunner(ClientConnectionTask callback, ConnectionStatus result) {
        this.kind = 2;
        this.payload = result;
        java.util.Objects.requireNonNull(callback);
        this.target = callback;
    }

    /**
     * Kind 24 is the second queue worker. payload starts as null, so a fresh worker describes
     * itself by the executor's state.
     */
    public TaskRunner(eE ee) {
        this.kind = 24;
        java.util.Objects.requireNonNull(ee);
        this.target = ee;
    }

    /**
     * Kind 29 has no case of its own in run(), so it takes the default branch. That branch
     * enqueues task on the host's task executor component.
     */
    public TaskRunner(AppMeasurementDynamiteService host, W2_2 task) {
        this.kind = 29;
        this.payload = task;
        java.util.Objects.requireNonNull(host);
        this.target = host;
    }

    /**
     * Two phases. The first, done once under lock Ru.u0 and guarded by ru.r0, reads app data and
     * schedules ru to repeat on kg.d. The second, done on every call under lock Ru.t0, appends one
     * record built from monitor to ru.Z while the collected count stays below a configured cap.
     */
    private final void pushMonitorData() {
        final Ru ru = (Ru) this.payload;
        final Pu monitor = (Pu) this.target;
        // getClass() on the payload is used only as a null check: a null payload throws
        // NullPointerException here, before any lock is taken.
        ru.getClass();
        synchronized (Ru.u0) {
            // r0 is set before Ru.a() is tested. If Ru.a() is false on the first call, setup is
            // skipped for good, even if it turns true later.
            if (!ru.r0) {
                ru.r0 = true;
                if (Ru.a()) {
                    ha m1FirstTime;
                    try {
                        AdUtils utils = AdServices.INSTANCE.utils;
                        ru.m0 = AdUtils.readAppId(ru.X);
                    } catch (RemoteException | RuntimeException remoteException) {
                        AdServices.INSTANCE.errorReporter.d("CuiMonitor.gettingAppIdFromManifest", remoteException);
                    }
                    Availability availability = Availability.INSTANCE;
                    Context context = ru.X;
                    availability.getClass();
                    ru.n0 = Availability.versionOf(context);
                    m1FirstTime = la.ba;
                    // The same flag value serves as both initial delay and period, in
                    // milliseconds. For example, 60000 first runs ru after one minute and then
                    // once a minute.
                    int interval = (Integer) AdClientConfig.INSTANCE.flags.a(m1FirstTime);
                    m1FirstTime = la.zd;
                    // Flag zd chooses fixed delay: each run starts one interval after the previous
                    // run ends. Otherwise fixed rate is used, where runs keep a fixed schedule and
                    // a slow run can make the next ones start back to back.
                    if ((Boolean) AdClientConfig.INSTANCE.flags.a(m1FirstTime)) {
                        long period = interval;
                        kg.d.scheduleWithFixedDelay(ru, period, period, TimeUnit.MILLISECONDS);
                    } else {
                        long period = interval;
                        kg.d.scheduleAtFixedRate(ru, period, period, TimeUnit.MILLISECONDS);
                    }
                    m1FirstTime = la.ha_2;
                    if ((Boolean) AdClientConfig.INSTANCE.flags.a(m1FirstTime)) {
                        // q0.a() is called only under flag ha_2, the same flag that later copies
                        // q0's fields into each record.
                        ru.q0.a();
                    }
                }
            }
        }
        // The append phase needs Ru.a() and a non-null monitor. It runs even when the setup phase
        // was skipped, in which case m0 and n0 keep their defaults.
        if (Ru.a() && monitor != null) {
            synchronized (Ru.t0) {
                cL collector = ru.Z;
                int collected = ((Yu) collector.Y).z();
                // Cap check and append happen under the same lock, so concurrent callers cannot
                // overshoot it. With a cap of 50 and 50 entries already collected, this call's
                // data is dropped without notice.
                if (collected < ((Integer) AdClientConfig.INSTANCE.flags.a(la.ca)).intValue()) {
                    cL cLVar = Tu.B();
                    // Every setter on the builder's Y is preceded by b() on the same builder. Keep
                    // that pairing when adding fields.
                    cLVar.b();
                    ((Tu) cLVar.Y).X(monitor.m);
                    cLVar.b();
                    ((Tu) cLVar.Y).C(monitor.b);
                    cLVar.b();
                    ((Tu) cLVar.Y).D(monitor.a);
                    cLVar.b();
                    ((Tu) cLVar.Y).Y();
                    String str = ru.Y.X;
                    cLVar.b();
                    ((Tu) cLVar.Y).F(str);
                    String str1 = ru.m0;
                    cLVar.b();
                    ((Tu) cLVar.Y).G(str1);
                    String str2 = Build.VERSION.RELEASE;
                    cLVar.b();
                    ((Tu) cLVar.Y).H(str2);
                    int sdkInt = Build.VERSION.SDK_INT;
                    cLVar.b();
                    ((Tu) cLVar.Y).I(sdkInt);
                    cLVar.b();
                    ((Tu) cLVar.Y).z(monitor.o);
                    cLVar.b();
                    ((Tu) cLVar.Y).K(monitor.c);
                    long availabilityVersion = ru.n0;
                    cLVar.b();
                    ((Tu) cLVar.Y).L(availabilityVersion);
                    cLVar.b();
                    ((Tu) cLVar.Y).A(monitor.n);
                    String str3 = monitor.d;
                    cLVar.b();
                    ((Tu) cLVar.Y).M(str3);
                    String str4 = monitor.e;
                    cLVar.b();
                    ((Tu) cLVar.Y).N(str4);
                    String str5 = monitor.f;
                    cLVar.b();
                    ((Tu) cLVar.Y).O(str5);
                    // The adapter description falls back to an empty string when o0 has no entry
                    // for monitor.f or that entry's b is null.
                    Mn mn = ru.o0.b(monitor.f);
                    String adapterDescription;
                    Wd wd;
                    if (mn != null && (wd = mn.b) != null) {
                        adapterDescription = wd.toString();
                    } else {
                        adapterDescription = "";
                    }
                    cLVar.b();
                    ((Tu) cLVar.Y).P(adapterDescription);
                    String str6 = monitor.g;
                    cLVar.b();
                    ((Tu) cLVar.Y).Q(str6);
                    cLVar.b();
                    ((Tu) cLVar.Y).U(monitor.h);
                    String str7 = monitor.k;
                    cLVar.b();
                    ((Tu) cLVar.Y).T(str7);
                    String str8 = monitor.i;
                    cLVar.b();
                    ((Tu) cLVar.Y).R(str8);
                    String str9 = monitor.j;
                    cLVar.b();
                    ((Tu) cLVar.Y).S(str9);
                    long eventTime = monitor.l;
                    cLVar.b();
                    ((Tu) cLVar.Y).E(eventTime);
                    // The p0 collection is attached only when flag ga is on.
                    if ((Boolean) AdClientConfig.INSTANCE.flags.a(la.ga)) {
                        AbstractCollection collection = ru.p0;
                        cLVar.b();
                        ((Tu) cLVar.Y).J(collection);
                    }
                    if ((Boolean) AdClientConfig.INSTANCE.flags.a(la.ha_2)) {
                        Xh q0 = ru.q0;
                        aM b = q0.b;
                        String header = q0.a;
                        // Both q0 values are optional, and each is copied only when it is
                        // non-null.
                        if (b != null) {
                            cLVar.b();
                            ((Tu) cLVar.Y).V(b);
                        }
                        if (header != null) {
                            cLVar.b();
                            ((Tu) cLVar.Y).W(header);
                        }
                    }
                    // The finished record is wrapped in an Xu and appended to collector.
                    cL cLVar2 = Xu.z();
                    cLVar2.b();
                    ((Xu) cLVar2.Y).A((Tu) cLVar.d());
                    collector.b();
                    ((Yu) collector.Y).B((Xu) cLVar2.d());
                }
            }
        }
    }

    /**
     * Completes a binding. It turns the target binder into an interface, stores it on the
     * connection, links the death recipient q0, then runs and clears the work queued in o0 while
     * the binding was pending.
     */
    private final void linkBinderToDeath() {
        IBinder binder = (IBinder) this.target;
        int stubValue = LA.X;
        MA overlayService;
        if (binder == null) {
            overlayService = null;
        } else {
            // queryLocalInterface returns the in-process implementation when there is one.
            // Otherwise the binder is wrapped in a new KA built from the binder and the same
            // descriptor string.
            final IInterface iInterface = binder.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
            overlayService = iInterface instanceof MA
                    ? (MA) iInterface
                    : new KA(binder, "com.google.android.play.core.lmd.protocol.ILmdOverlayService", 5);
        }
        final VA connectTask = (VA) this.payload;
        final Bq connection = connectTask.X;
        connection.s0 = overlayService;
        final QE qE = (QE) connection.m0;
        int index = 0;
        qE.a("linkToDeath");
        try {
            final MA mA = (MA) connection.s0;
            if (mA == null) {
                throw null;
            }
            ((RemoteProxy) mA).remote.linkToDeath((WA) connection.q0, 0);
        } catch (RemoteException e) {
            Bq bq = connectTask.X;
            ((QE) bq.m0).d(e, "linkToDeath failed", new Object[0]);
        }
        Bq bq2 = connectTask.X;
        bq2.X = false;
        // Queued runnables run on this thread while o0's lock is held. size is read once, so only
        // the entries present at the start run, and clear() then empties the whole list.
        synchronized ((ArrayList) bq2.o0) {
            ArrayList pending = (ArrayList) bq2.o0;
            int size = pending.size();
            while (index < size) {
                Object runnable = pending.get(index);
                index++;
                ((Runnable) runnable).run();
            }
            ((ArrayList) bq2.o0).clear();
        }
    }

    /**
     * Queue worker for kind 24. It drains eE's queue Y, and both the state n0 and the start
     * counter Z are changed only under Y's monitor. An Error escaping the loop resets the state to
     * idle before it propagates.
     */
    private final void drainQueueSafely() {
        try {
            boolean started = false;
            boolean interrupted = false;
            try {
                while (true) {
                    eE executor = (eE) this.target;
                    synchronized (executor.Y) {
                        // Only the first pass tries to claim the queue. If state 4 shows another
                        // worker is active, this one exits at once. Otherwise it increments Z and
                        // marks the queue running. For example, with two workers submitted back to
                        // back, the second sees 4 and returns, and the first drains both tasks.
                        if (!started) {
                            // State 4 means a worker is already running.
                            if (executor.n0 == 4) {
                                return;
                            }
                            executor.Z += 1L;
                            executor.n0 = 4;
                        }
                        // Polling and the switch to idle (1) happen in one locked block. Code that
                        // adds under the same lock therefore never finds a queued task with no
                        // worker left to take it.
                        this.payload = (Runnable) executor.Y.poll();
                        if (this.payload == null) {
                            ((eE) this.target).n0 = 1;
                            return;
                        }
                    }
                    // Thread.interrupted() reads and clears the flag, so an interrupt left by one
                    // task does not leak into the next. The flags are OR-ed together and restored
                    // in the outer finally.
                    interrupted |= Thread.interrupted();
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Exception e) {
                        Logger logger = eE.o0.b();
                        String description = String.valueOf((Runnable) this.payload);
                        logger.logp(Level.SEVERE,
                                "com.google.common.util.concurrent.SequentialExecutor$QueueWorker",
                                "workOnQueue",
                                new StringBuilder(description.length() + 35).append("Exception while executing runnable ")
                                        .append(description).toString(), e);
                    } finally {
                        // Cleared after every task so toString() reports the executor state rather
                        // than a finished task.
                        this.payload = null;
                    }
                    // Set only after the first task, so every later pass skips the claim step.
                    started = true;
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        } catch (Error e) {
            // An escaping Error leaves the worker idle before it propagates.
            eE executor = (eE) this.target;
            // The reset happens under the queue lock so a later worker can claim the queue again.
            // The Error itself is rethrown.
            synchronized (executor.Y) {
                executor.n0 = 1;
            }
            throw e;
        }
    }

    /**
     * Kind 26 reports event number 1013 with an HO(24) through owner's JO, using the context that
     * w() derives from jO.d.n0.
     */
    private final void reportAdEvent() {
        t0_2 owner = (t0_2) this.payload;
        DN dN = (DN) this.target;
        owner.getClass();
        synchronized (dN) {
        }
        final String name = Au.a;
        final JO jO = owner.b.X.z0;
        jO.s(jO.w((sQ) jO.d.n0), 1013, new HO(24));
    }

    /**
     * Worker loop for kind 6 over SerialExecutor's queue, state and runCount, with the same claim,
     * poll and idle protocol as drainQueueSafely. Errors are handled by the caller in case 6.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!started) {
                        SerialExecutor executor = (SerialExecutor) this.target;
                        // State 4 means a worker is already running, 1 means idle.
                        if (executor.state == 4) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = 4;
                        // Unlike the kind 24 worker, started is set here, before the first task
                        // runs.
                        started = true;
                    }
                    this.payload = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    // Returning to idle in the same locked block as the empty poll keeps the state
                    // consistent with the queue.
                    if (this.payload == null) {
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (Exception e) {
                    // The task is logged at SEVERE with its toString() in the message, and the
                    // loop continues with the next task.
                    SerialExecutor.logHolder
                            .get()
                            .log(
                                    Level.SEVERE,
                                    "Exception while executing runnable "
                                            + (Runnable) this.payload,
                                    e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        int i = 0;

        switch (this.kind) {
            case 0: {
                ListenableFuture listenableFuture = (ListenableFuture) this.payload;
                jB castResult = (jB) this.target;
                // A future exposing FailureAccess can hand over its failure directly. A null
                // failure falls through to getDone.
                if (listenableFuture instanceof FailureAccess) {
                    Throwable throwable = ((FailureAccess) listenableFuture).failure();
                    if (throwable != null) {
                        castResult.n(throwable);
                        return;
                    }
                }
                try {
                    // The result is discarded, because the call only surfaces a failure. An
                    // ExecutionException is unwrapped to its cause, and any other Throwable, such
                    // as a cancellation, is passed on unchanged.
                    FutureResults.getDone(listenableFuture);
                } catch (ExecutionException executionException) {
                    castResult.n(executionException.getCause());
                    return;
                } catch (Throwable throwable) {
                    castResult.n(throwable);
                    return;
                }
                final MeasurementHost host = (MeasurementHost) castResult.Z;
                host.assertWorkerThread();
                final MeasurementController controller = (MeasurementController) host.controller;
                PreferenceStore store = controller.preferences;
                MeasurementController.checkStore(store);
                // put replaces an existing timestamp for the same source. Example: stored {1:100}
                // plus source 2 at 200 yields sources [1,2] and timestamps [100,200], while source
                // 1 at 300 instead yields [1] and [300].
                SparseArray triggerUris = store.readTriggerUris();
                TriggerUri triggerUri = (TriggerUri) castResult.Y;
                Long triggerEventTime = triggerUri.timestamp;
                triggerUris.put(triggerUri.source, triggerEventTime);
                PreferenceStore store2 = controller.preferences;
                MeasurementController.checkStore(store2);
                // Parallel arrays share an index for key and value, filled in the SparseArray's
                // ascending key order.
                int[] sources = new int[triggerUris.size()];
                long[] timestamps = new long[triggerUris.size()];
                for (int index = 0; index < triggerUris.size(); index++) {
                    sources[index] = triggerUris.keyAt(index);
                    timestamps[index] = (Long) triggerUris.valueAt(index);
                }
                Bundle args = new Bundle();
                args.putIntArray("uriSources", sources);
                args.putLongArray("uriTimestamps", timestamps);
                store2.triggerUris.store(args);
                // Success clears the in-progress flag and resets the retry factor to 1 before
                // moving on to the next registration.
                host.registrationActive = false;
                host.retryFactor = 1;
                final LoggingComponent logger = controller.logging;
                MeasurementController.checkLogger(logger);
                logger.info.log(triggerUri.uri, "Successfully registered trigger URI");
                host.continueRegistration();
                return;
            }
            case 1: {
                final ValueConsumer consumer = (ValueConsumer) this.payload;
                consumer.accept(this.target);
                return;
            }
            case 2: {
                final ClientConnectionTask task = (ClientConnectionTask) this.target;
                ClientConnection connection =
                        (ClientConnection) ((ApiManager) task.manager).connections.get((ApiKey) task.apiKey);
                // If the manager no longer holds a connection for the task's key, the result is
                // dropped.
                if (connection != null) {
                    final ConnectionStatus status = (ConnectionStatus) this.payload;
                    // Code 0 is success. Any other status is passed to onFailure unchanged.
                    if (status.code == 0) {
                        task.connected = true;
                        final ApiClient client = (ApiClient) task.client;
                        if (!client.requiresSignIn()) {
                            try {
                                ScopedClient scopedClient = (ScopedClient) client;
                                // Scopes are sent only when the client requires an account;
                                // otherwise an empty set is used.
                                Set set = scopedClient.requiresAccount() ? scopedClient.scopes : Collections.EMPTY_SET;
                                ((BaseClient) client).getRemoteService(null, set);
                            } catch (SecurityException exception) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", exception);
                                ((BaseClient) client).disconnect("Failed to get service from broker.");
                                // A SecurityException from the broker disconnects the client and
                                // is reported as a new failure status with code 10.
                                connection.onFailure(new ConnectionStatus(10, null, null), null);
                            }
                        } else if (task.connected) {
                            final AccountAccessor accessor = (AccountAccessor) task.accountAccessor;
                            if (accessor != null) {
                                Set set2 = (Set) task.scopes;
                                ((BaseClient) client).getRemoteService(accessor, set2);
                            }
                        }
                    } else {
                        connection.onFailure(status, null);
                    }
                }
                return;
            }
            case 3: {
                java.util.Map progresses = ((ProgressHolder) this.payload).registry.progresses;
                // Drops the progress entry keyed by the target string. A missing key leaves the
                // map unchanged.
                progresses.remove((String) this.target);
                return;
            }
            case 4: {
                final ServiceConnectionCallback callback = (ServiceConnectionCallback) this.payload;
                final ServiceConnectionManager connectionManager = (ServiceConnectionManager) callback.manager;
                // The adapter converts the raw binder into the service interface that later calls
                // use.
                connectionManager.service =
                        (IInterface) connectionManager.binderAdapter.asInterface((IBinder) this.target);
                String tag = "ServiceConnMgrImpl";
                Log.i(tag, "notifyOnConnected");
                for (ConnectionListener listener
                        : (CopyOnWriteArrayList<ConnectionListener>) connectionManager.listeners) {
                    listener.getClass();
                    Log.i("HsdpClientImpl", "HSDP bound service connected");
                }
                // Level 4 is Log.INFO.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, "linkToDeath");
                }
                try {
                    IInterface service = connectionManager.service;
                    if (service == null) {
                        throw null;
                    }
                    // A failed link is logged and the step continues, so pending tasks still run.
                    service.asBinder().linkToDeath(connectionManager.deathRecipient, 0);
                } catch (RemoteException remoteException) {
                    Log.e(tag, "linkToDeath failed", remoteException);
                }
                final ServiceConnectionManager serviceConnected = (ServiceConnectionManager) callback.manager;
                // The binding flag is cleared before the pending list drains. As in
                // linkBinderToDeath, the size is read once and the list is then cleared.
                serviceConnected.binding = false;
                synchronized (serviceConnected.pendingTasks) {
                    ArrayList pending = serviceConnected.pendingTasks;
                    int size = pending.size();
                    while (i < size) {
                        Object stat = pending.get(i);
                        i++;
                        ((Runnable) stat).run();
                    }
                    serviceConnected.pendingTasks.clear();
                }
                return;
            }
            case 5: {
                final Future future = (ListenableFuture) this.payload;
                // Cancellation is checked first and mapped to cancel(null) instead of a result.
                final boolean cancellationRequested = future.isCancelled();
                final PendingContinuation promise = (PendingContinuation) this.target;
                if (cancellationRequested) {
                    promise.cancel(null);
                } else {
                    try {
                        promise.resumeWith(DoneFutures.getDone(future));
                    } catch (ExecutionException e2) {
                        // A failed future resumes the continuation with its cause wrapped as a
                        // failure value, and the cause must be non-null.
                        Throwable cause = e2.getCause();
                        NullChecks.checkNotNull(cause);
                        promise.resumeWith(AsyncUtils.failure(cause));
                    }
                }
                return;
            }
            case 6:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // Same Error recovery as drainQueueSafely: the state goes back to idle (1)
                    // under the queue lock, then the Error is rethrown.
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = 1;
                    }
                    throw e;
                }
            case 7: {
                final t0_2 owner = (t0_2) this.payload;
                final DN dN = (DN) this.target;
                // Null check on owner, as in reportAdEvent.
                owner.getClass();
                synchronized (dN) {
                }
                final String name5 = Au.a;
                final JO jO5 = owner.b.X.z0;
                final FO fFin5 = jO5.w((sQ) jO5.d.n0);
                // Same reporting path as kind 26, but with event number 1020 and a Br built from
                // the context and dN.
                jO5.s(fFin5, 1020, new Br(fFin5, dN, 15));
                return;
            }
            case 8:
                if (((Y8) this.target).isCancelled()) {
                    ((ListenableFuture) this.payload).cancel(true);
                }
                return;
            case 9: {
                // When the payload holds no view, the URL is skipped without notice.
                final th adWebView = ((Pc) this.payload).X;
                if (adWebView != null) {
                    adWebView.loadUrl((String) this.target);
                }
                return;
            }
            case 10: {
                final RequestSender sender = (RequestSender) this.payload;
                sender.send((String) this.target, null);
                return;
            }
            case 11:
                // "audio" is Context.AUDIO_SERVICE. The manager is stored in the static Hg.a
                // before a() is called on the target.
                Hg.a =
                        (AudioManager) ((Context) this.payload).getSystemService("audio");
                ((Lm) this.target).a();
                return;
            case 12: {
                final Ux ux = new Ux(14, (Ch) this.payload);
                final Yp yp = (Yp) this.target;
                synchronized (yp) {
                    final Xv tracker = yp.f;
                    // Runs at most once per tracker: f is cleared after the dispatch, so a later
                    // run finds it null. Nothing happens when either f or d is missing.
                    if (tracker != null) {
                        final th d = yp.d;
                        if (d != null) {
                            AdServices.INSTANCE.uiHelper.getClass();
                            ml.n(new DispatchTask(19, tracker, ux));
                            yp.f = null;
                            d.t0(null);
                        }
                    }
                }
                return;
            }
            case 13:
                // Hands the payload and target to kg.f wrapped in an SD, so the actual work runs
                // on that executor rather than here.
                kg.f.execute(new SD(13, (yi) this.payload, (Runnable) this.target));
                return;
            case 14: {
                final Countdown countdown = (Countdown) this.payload;
                // Decrements first, then compares. With remaining at 3, the third run calls
                // finish(target). A count already at 0 drops to -1 and never finishes.
                if (--countdown.remaining == 0) {
                    countdown.finish(this.target);
                }
                return;
            }
            case 15:
                ((go) this.payload).d.a((String) this.target, null);
                return;
            case 16: {
                final bp bpVar = (bp) this.payload;
                bpVar.getClass();
                final ua tabsConnection = AdServices.INSTANCE.customTabs;
                final Context context = (Context) this.target;
                // getAndSet(true) lets only the first run ever start setup. Later runs return even
                // when no bind was attempted.
                if (!tabsConnection.Y.getAndSet(true)) {
                    tabsConnection.Z = context;
                    tabsConnection.m0 = bpVar.Y;
                    if (tabsConnection.o0 == null) {
                        String packageName = TabsHelper.findPackage(context);
                        // No bind happens when no package is found or when the package found is
                        // this app itself.
                        if (packageName != null && !packageName.equals(context.getPackageName())) {
                            tabsConnection.X = context.getApplicationContext();
                            final Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            // 33 is BIND_AUTO_CREATE (1) combined with BIND_WAIVE_PRIORITY (32).
                            context.bindService(intent, tabsConnection, 33);
                        }
                    }
                }
                return;
            }
            case 17: {
                final Vv vv2 = Vv.NOT_VISIBLE;
                final View view = (View) this.target;
                final Xv xv3 = (Xv) this.payload;
                Iterator iterator = xv3.m0.values().iterator();
                while (iterator.hasNext()) {
                    Rv rv = (Rv) iterator.next();
                    // Entries whose f is set are skipped, while n0 is always told that the view is
                    // not visible.
                    if (!rv.f) {
                        rv.b.a(view, vv2);
                    }
                }

                xv3.n0.a(view, vv2);
                return;
            }
            case 18: {
                final du listenerHolder =
                        (du) ((S8) ((com.google.android.gms.internal.ads.t_2) this.payload).o0).Z;
                final AdFailure failure = (AdFailure) this.target;
                ((Dr) listenerHolder.m0).A(failure);
                return;
            }
            case 19: {
                final zt zt = (zt) ((com.google.android.gms.internal.ads.t_2) this.payload).o0;
                zt.e.A((AdFailure) this.target);
                return;
            }
            case 20:
                pushMonitorData();
                return;
            case 21: {
                final Cv cv = (Cv) this.target;
                final zv zvVar = (zv) this.payload;
                // k() runs only when all three checks pass. l() is called with flag e0 in every
                // case.
                if (!zvVar.b.get() && cv.t() == 0 && cv.u()) {
                    cv.k();
                }
                zvVar.l((Long) AdClientConfig.INSTANCE.flags.a(la.e0));
                return;
            }
            case 22: {
                // Builds the value from the payload context with the tag "GLAS" and passes it to
                // the consumer.
                final ix ixVar = ix.a((Context) this.payload, "GLAS");
                ((SignalConsumer) this.target).accept(ixVar);
                return;
            }
            case 23:
                linkBinderToDeath();
                return;
            case 24:
                drainQueueSafely();
                return;
            case 25:
                ((PO) this.payload).m0.reportTrackChangeEvent((TrackChangeEvent) this.target);
                return;
            case 26:
                reportAdEvent();
                return;
            case 27: {
                final VP vp = (VP) this.payload;
                final BN bn = vp.G0;
                // Stores the result of o() for the target into M0.
                vp.M0.set(vp.o((BG) this.target, bn, 0));
                return;
            }
            case 28: {
                final AdRequestData request = (AdRequestData) this.target;
                final AdRequestLoader requestLoader = (AdRequestLoader) this.payload;
                requestLoader.getClass();
                try {
                    // A RemoteException is logged and the request is not retried.
                    requestLoader.adLoader.f3(AdRequestParcels.create(requestLoader.context, request));
                } catch (RemoteException remoteException2) {
                    AdLog.error("Failed to load ad.", remoteException2);
                }
                return;
            }
            default: {
                // Covers kind 29 and any kind without its own case, which all cast target to the
                // measurement service.
                AppMeasurementDynamiteService appService = (AppMeasurementDynamiteService) this.target;
                final TaskExecutorComponent taskExec = appService.X.o();
                // Both checks run before the metadata is built and the MultiTask is queued.
                taskExec.checkOnWorkerThread();
                taskExec.checkInitialized();
                AppMetadata config = taskExec.buildAppMetadata(false);
                taskExec.enqueue(new MultiTask(taskExec, config, (W2_2) this.payload, 14, false));
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                // Builds a description from the class name by linking a new holder after the
                // current tail and putting the target in it.
                DescriptionBuilder builder = new DescriptionBuilder(TaskRunner.class.getSimpleName());
                am holder = new am(16);
                ((am) builder.tail).Z = holder;
                builder.tail = holder;
                holder.Y = (jB) this.target;
                return builder.toString();
            }
            case 6: {
                Runnable task = (Runnable) this.payload;
                if (task != null) {
                    // A running worker reports its current task instead of its state.
                    String val = "SequentialExecutorWorker{running=" + task + "}";
                    return val;
                }
                String state;
                // Maps the state code to a label: 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and any
                // other value "null".
                switch (((SerialExecutor) this.target).state) {
                    case 2:
                        state = "QUEUING";
                        break;
                    case 3:
                        state = "QUEUED";
                        break;
                    case 4:
                        state = "RUNNING";
                        break;
                    case 1:
                        state = "IDLE";
                        break;
                    default:
                        state = "null";
                        break;
                }
                return "SequentialExecutorWorker{state=" + state + "}";
            }
            case 24: {
                Runnable task = (Runnable) this.payload;
                if (task != null) {
                    String running = task.toString();
                    // The capacity is the task text plus 34 characters of fixed text, which is the
                    // 33-character prefix and the closing brace.
                    return StringConcat.concat(new StringBuilder(running.length() + 34),
                            "SequentialExecutorWorker{running=", running, "}");
                }
                String state;
                switch (((eE) this.target).n0) {
                    case 2:
                        state = "QUEUING";
                        break;
                    case 3:
                        state = "QUEUED";
                        break;
                    case 4:
                        state = "RUNNING";
                        break;
                    case 1:
                        state = "IDLE";
                        break;
                    default:
                        state = "null";
                        break;
                }
                // 31 prefix characters plus the closing brace give 32. For example, state 4
                // produces "SequentialExecutorWorker{state=RUNNING}".
                return StringConcat.concat(new StringBuilder(state.length() + 32),
                        "SequentialExecutorWorker{state=", state, "}");
            }
            default:
                return super.toString();
        }
    }
}
