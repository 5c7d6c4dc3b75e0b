/*
 * Runs one of many small deferred actions through a single Runnable. The constructor stores an
 * integer kind and two untyped operands, and run() switches on kind to cast the operands and
 * perform one action. Actions include delivering a future's result to a listener, draining a
 * bounded task queue, binding to a service, refreshing a stored app set ID, reporting media track
 * metadata and classifying the active network. What the operands mean depends entirely on kind, so
 * whoever builds a task must pair each kind with the types that branch casts to; a mismatch fails
 * with ClassCastException only when run() executes. Kinds 8 and 23 delegate to private helpers,
 * and any kind outside 0–28 takes the default branch.
 */
package app.dispatch2;

import startup.StartupMonitor;

import layout.ViewCounts;

import tracking.ContextHolder;

import serviceconn.ServiceConnectionManager;

import threading.ThreadGuard;

import orientation.GenericReceiver;

import app.work.TaskRunner;

import sessions.LockedAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.metrics.PlaybackStateEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.AA;
import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.BA;
import com.google.android.gms.internal.ads.C8;
import com.google.android.gms.internal.ads.CD;
import com.google.android.gms.internal.ads.CN;
import com.google.android.gms.internal.ads.Cu;
import com.google.android.gms.internal.ads.Dc;
import com.google.android.gms.internal.ads.De;
import com.google.android.gms.internal.ads.FE;
import com.google.android.gms.internal.ads.Fu;
import com.google.android.gms.internal.ads.Gh;
import com.google.android.gms.internal.ads.It;
import com.google.android.gms.internal.ads.Jh;
import com.google.android.gms.internal.ads.Kh;
import com.google.android.gms.internal.ads.Lp;
import com.google.android.gms.internal.ads.MP;
import com.google.android.gms.internal.ads.Mm;
import com.google.android.gms.internal.ads.Ni;
import com.google.android.gms.internal.ads.PN;
import com.google.android.gms.internal.ads.PO;
import com.google.android.gms.internal.ads.Pc;
import com.google.android.gms.internal.ads.Pp;
import com.google.android.gms.internal.ads.QP;
import com.google.android.gms.internal.ads.Rv;
import com.google.android.gms.internal.ads.S8;
import com.google.android.gms.internal.ads.Ux;
import com.google.android.gms.internal.ads.X3_2;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.Zc;
import com.google.android.gms.internal.ads.aC;
import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.fE;
import com.google.android.gms.internal.ads.fp;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.h5_2;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.pt;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.tg;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.xg;
import com.google.android.gms.internal.ads.y8;
import com.google.android.gms.internal.ads.z8;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.ads.zt;
import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.internal.measurement.C0;
import com.google.common.util.concurrent.ListenableFuture;

import tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import adconfig.Settings;
import adconfig.Payload;

import logs.Logger;

/**
 * Holds no state beyond the three fields, and nothing in run() changes them except kind 3, which
 * advances first.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(); 0 through 28 have explicit cases, and any other value reaches
     * the default branch, which runs a task under a monitor.
     */
    public final int kind;
    /**
     * Not final because the draining loop of kind 3 overwrites it with each next Runnable, so a
     * re-dispatched instance resumes with the right task.
     */
    public Object first;
    public final Object second;

    /**
     * General constructor; the caller must match operands to kind, for example kind 0 expects a
     * ListenableFuture in first and a ListenerRequest in second.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 24, so run() passes the WebView and string to FE.x; host is only null-checked and
     * not stored, so a null host makes the constructor throw NullPointerException.
     */
    public DispatchTask(FE host, WebView webView, String str) {

        this.kind = 24;
        this.first = webView;
        this.second = str;
        Objects.requireNonNull(host);


    }

    /**
     * Fixes kind 16; the item is cast to i8 here, so an Mm that is not an i8 fails at construction
     * rather than later in run().
     */
    public DispatchTask(nm target, Mm item) {

        this.kind = 16;
        this.first = target;
        this.second = (i8) item;
    }

    /**
     * Same result as the three-argument constructor with the operands in the opposite order; the
     * boolean flag is not read.
     */
    public DispatchTask(Object second, Object first, int kind, boolean flag) {

        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Used by kind 8 with a View in first and a C8 in second: it snapshots the task's settings,
     * skips a view whose tag already matches the task's string, counts the view's content and may
     * queue the snapshot.
     */
    private final void fetchContent() {

        C8 task = (C8) this.second;
        View view = (View) this.first;
        // A null second throws NullPointerException here, before the try block, so the catch below
        // does not handle it.
        task.getClass();

        try {
            y8 snapshot = new y8(task.o0, task.p0, task.q0, task.r0, task.s0, task.t0, task.u0, task.x0);
            // The current holder value is read under the holder's lock; if no z8 is current,
            // context stays null and the tag check is skipped.
            ContextHolder holder = adruntime.Services.instance.contextHolder;
            Context context = null;
            Object lock = holder.lock;
            synchronized (lock) {
                z8 active = (z8) holder.current;
                if (active != null) {
                    context = active.Y;
                }
            }
            if (context != null) {
                String str = task.v0;
                // The tag check needs both a context and a non-empty v0; the tag's resource ID
                // name comes from a settings flag and is resolved as an "id" in the app's package,
                // and a tag equal to v0 returns without counting.
                if (!TextUtils.isEmpty(str)) {
                    Resources resources = context.getResources();
                    ha tagFlag = la.H0;
                    String idName = (String) Settings.instance.flags.get(tagFlag);
                    String packageName = context.getPackageName();
                    String tag = (String) view.getTag(resources.getIdentifier(idName, "id", packageName));
                    if (tag != null && tag.equals(str)) {
                        return;
                    }
                }
            }
            // The counts are produced from the view into the snapshot, and snapshot.b() runs
            // before either count is tested.
            ViewCounts counts = task.a(view, snapshot);
            snapshot.b();
            // Nothing is queued when both counts are zero; when only primary is nonzero, the
            // snapshot is queued only if snapshot.k is nonzero.
            if (counts.primary != 0 || counts.secondary != 0) {

                if (counts.secondary == 0 && snapshot.k == 0) {

                } else {
                    // With secondary zero, a snapshot already in the queue's list, checked while
                    // holding queue.Y, is not added again; with secondary nonzero it is queued
                    // without the check. Example: primary 3, secondary 0, k 2 leads to the
                    // duplicate check and then q().
                    if (counts.secondary == 0) {
                        h5_2 queue = task.m0;
                        synchronized (queue.Y) {
                            if (((LinkedList) queue.Z).contains(snapshot)) {
                                return;
                            }
                        }
                    }
                    task.m0.q(snapshot);
                }
            }
        } catch (Exception e) {

            // Any exception from the snapshot, counting or queueing is logged and reported under
            // the fetchContent label and never rethrown, so it does not reach the caller of run().
            int level = Logger.level;
            adlog.ClientLog.logError("Exception in fetchContentOnUIThread", e);
            adruntime.Services.instance.errorReporter.report("ContentFetchTask.fetchContent", e);
        }

    }

    /**
     * Used by kind 23; the wake lock in holder.Z is released only when the flag is true and the
     * lock is not null, and synchronizing on holder keeps this check and release together against
     * other code locking the same holder.
     */
    private final void releaseWakeLock() {
        X3_2 holder = (X3_2) this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        PowerManager.WakeLock wakeLock;
        synchronized (holder) {
            if (atomicBoolean.get() && (wakeLock = (PowerManager.WakeLock) holder.Z) != null) {
                wakeLock.release();
            }
        }

    }

    @Override
    public final void run() {
        // Assigned only in the kind 20 branch.
        int type;
        // index counts fetched tasks in kind 3 and is the array position in kind 11; one stays 1
        // and is also passed to pt in kind 22.
        int index = 0;
        int one = 1;
        switch (this.kind) {
            case 0:
                ListenerRequest listenerRequest = (ListenerRequest) this.second;
                Object result;
                try {
                    ListenableFuture listenableFuture = (ListenableFuture) this.first;
                    // Exactly one listener callback results: an ExecutionException delivers its
                    // cause to onFailure, or the exception itself when the cause is null, and
                    // runtime exceptions and errors go to onFailure too. onSuccess sits outside
                    // the try, so an exception thrown from it propagates out of run().
                    result = FutureResults.getResult(listenableFuture);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        listenerRequest.onFailure(e);
                        return;
                    } else {
                        listenerRequest.onFailure(cause);
                        return;
                    }
                } catch (RuntimeException | Error e) {
                    listenerRequest.onFailure(e);
                    return;
                }
                listenerRequest.onSuccess(result);
                return;

            case 1:
                // The typeface is dropped silently when the holder has no callback set.
                Typeface typeface = (Typeface) this.second;
                typefaces.TypefaceCallback typefaceCallback = (typefaces.TypefaceCallback) ((fonts.FontRequestHolder) this.first).callback;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceRetrieved(typeface);
                }
                return;
            case 2:
                StartupMonitor startupMonitor = StartupMonitor.getInstance();
                startupMonitor.getClass();
                // The monitor is marked done, then the listener's state is finished, the draw
                // listener removed from the view's tree observer and its pending collection
                // cleared, in that order.
                ThreadGuard.check();
                startupMonitor.firstDrawDone.set(true);


                ((tracking.DrawListener) this.second).state.finished = true;
                // first is the listener removed from the observer while second supplies the view
                // and state; both are cast to the same type and may be the same object.
                final tracking.DrawListener drawListener = (tracking.DrawListener) this.first;
                ((tracking.DrawListener) this.second).view.getViewTreeObserver().removeOnDrawListener(drawListener);
                ((tracking.DrawListener) this.second).state.pending.clear();

                return;
            case 3:
                // Runs tasks from the bounded dispatcher back to back on the current thread; an
                // exception from a task goes to the handler with an empty context and the loop
                // continues with the next task.
                while (true) {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable e) {
                        coroutines.ExceptionHandling.handle(contexts.EmptyContext.INSTANCE, e);
                    }
                    limited.BoundedDispatcher boundedDispatcher = (limited.BoundedDispatcher) this.second;
                    Runnable next = boundedDispatcher.nextTask();
                    if (next == null) {
                        return;
                    }
                    this.first = next;
                    index += one;
                    // after 16 tasks in a row, hand the rest back to the parent dispatcher
                    if (index >= 16) {
                        coroutines.TaskDispatcher parentDispatcher = boundedDispatcher.dispatcher;
                        // index counts tasks taken from nextTask(), so at 16 the seventeenth task
                        // of the run is in first but not yet run. If the parent agrees, this same
                        // instance is re-dispatched and the loop ends; otherwise the loop
                        // continues, index keeps growing and the check repeats after every later
                        // task.
                        if (parentDispatcher.shouldDispatch(boundedDispatcher)) {
                            parentDispatcher.dispatch(boundedDispatcher, this);
                            return;
                        }
                    }
                }

            case 4:
                ServiceConnectionManager manager = (ServiceConnectionManager) this.first;
                Runnable runnable = (Runnable) this.second;
                // Three outcomes: a bind in progress queues the runnable in pending; a connected
                // service with no bind in progress runs it at once; neither starts a bind with the
                // runnable as a pending entry.
                if (manager.service != null || manager.binding) {
                    if (!manager.binding) {
                        runnable.run();
                        return;
                    }
                    boolean loggable = Log.isLoggable("ServiceConnMgrImpl", 4);
                    ArrayList pendingList = manager.pending;
                    if (loggable) {
                        Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
                    }
                    // Every access to pending in this branch synchronizes on the list itself.
                    synchronized (pendingList) {
                        pendingList.add(runnable);
                    }
                    return;
                }
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
                }
                ArrayList pendingList2 = manager.pending;
                synchronized (pendingList2) {
                    pendingList2.add(runnable);
                }
                serviceconn.ManagerConnection connection = new serviceconn.ManagerConnection(manager);
                manager.connection = connection;
                // binding is set before bindService is called, so a later kind 4 task sees it and
                // queues instead of starting a second bind.
                manager.binding = true;
                // When bindService returns false, binding is reset and pending is cleared, which
                // drops every queued runnable, including this one, without running it.
                if (!manager.context.bindService(manager.intent, connection, 65)) {
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                    }
                    manager.binding = false;
                    ArrayList pendingList3 = manager.pending;
                    synchronized (pendingList3) {
                        pendingList3.clear();
                    }
                    return;
                }
                return;
            case 5:
                // Nothing is sent when the manager has no service. Otherwise the parcel carries
                // int 1 and then the bundle, following the AIDL convention for a non-null
                // parcelable, then the callback binder or null, and is transacted with code 4.
                Bundle bundle = (Bundle) this.second;
                serviceconn.SessionClient sessionClient = (serviceconn.SessionClient) this.first;
                try {
                    sessionapi.SessionService sessionService = (sessionapi.SessionService) sessionClient.connectionManager.service;
                    if (sessionService != null) {
                        serviceconn.SessionCallback callback = sessionClient.callback;
                        binders.BaseProxy proxy = (sessionapi.SessionServiceProxy) sessionService;
                        Parcel data = proxy.obtainData();
                        int marker = parcels.ParcelHelper.marker;
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                        if (callback == null) {
                            data.writeStrongBinder(null);
                        } else {
                            data.writeStrongBinder(callback);
                        }
                        proxy.transact(data, 4);
                        return;
                    }
                    return;
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    return;
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                    return;
                }
            case 6:
                // Reuses the stored ID unless it is missing or expired, in which case a new random
                // UUID is generated and saved along with its creation time. The outcome goes
                // through taskSource: a storage failure sets an exception on its result, and
                // success sets an AppSetInfo holding the ID.
                appset.AppSetIdStore store = (appset.AppSetIdStore) this.first;
                Context context = (Context) store.context;
                SharedPreferences prefs = appset.AppSetIdStore.getPrefs(context);
                String string = prefs.getString("app_set_id", null);
                SharedPreferences lastUsedPrefs = appset.AppSetIdStore.getPrefs((Context) store.context);
                long lastUsed = lastUsedPrefs.getLong("app_set_id_last_used_time", -1L);
                // the stored ID stays valid for 390 days after its last use
                long expiry = lastUsed != -1 ? lastUsed + 33696000000L : -1L;
                tasks.TaskSource taskSource = (tasks.TaskSource) this.second;
                TaskResult taskResult = taskSource.result;
                if (string == null || System.currentTimeMillis() > expiry) {
                    string = UUID.randomUUID().toString();

                    try {
                        // commit() writes synchronously and returns false on failure; that becomes
                        // AppSetStorageException, so the task fails rather than handing out an ID
                        // that was not saved.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App "));
                            throw new appset.AppSetStorageException("Failed to store the app set ID.");

                        }
                        // recordUse runs before the creation time is written, and its own
                        // AppSetStorageException also ends in setException.
                        appset.AppSetIdStore.recordUse(context);
                        SharedPreferences creationPrefs = context.getSharedPreferences("app_set_id_storage", 0);
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!creationPrefs.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            String creationPackageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", creationPackageName.length() != 0 ? "Failed to store app set ID creation time for App ".concat(creationPackageName) : new String("Failed to store app set ID creation time for App "));
                            throw new appset.AppSetStorageException("Failed to store the app set ID creation time.");

                        }
                    } catch (appset.AppSetStorageException e) {
                        taskResult.setException(e);
                        return;
                    }
                } else {
                    try {

                        // A reused ID still goes through recordUse, and a failure there fails the
                        // task even though a valid ID was read.
                        appset.AppSetIdStore.recordUse(context);
                    } catch (appset.AppSetStorageException e) {
                        taskResult.setException(e);
                        return;
                    }
                }
                // The 1 is a fixed first argument passed to AppSetInfo alongside the ID.
                taskSource.setResult(new appsetinfo.AppSetInfo(1, string));
                return;
            case 7:
                // The getClass() calls make a null owner or parent throw before anything happens;
                // then an It is built from 10 and second, and c(25, it) and d() are called on
                // parent.X.v0 in that order.
                t0_2 owner = (t0_2) this.first;
                owner.getClass();
                String str = Au.a;
                PN parent = owner.b;
                parent.getClass();
                It it = new It(10, (Zc) this.second);
                fp queue = parent.X.v0;
                queue.c(25, it);
                queue.d();
                return;
            case 8:
                fetchContent();
                return;
            case 9:
                // second is loaded as HTML in UTF-8 into webClient.X; a null X skips the load
                // silently.
                Pc webClient = (Pc) this.first;
                th adWebView = webClient.X;
                if (adWebView != null) {
                    adWebView.loadData((String) this.second, "text/html", "UTF-8");
                }
                return;
            case 10:
                // The overlay described by first is shown with the a field of the zzbyy in second,
                // passing true and null as the last two arguments.
                AdOverlayInfoParcel adOverlayInfoParcel = (AdOverlayInfoParcel) this.first;
                overlays.OverlayLauncher launcher = adruntime.Services.instance.overlayLauncher;
                overlays.OverlayLauncher.show(((zzbyy) this.second).a, adOverlayInfoParcel, true, null);

                return;
            case 11:
                // Metadata is gathered only when the settings flag is on and playerView.o0 is set;
                // the C0 listener's e() still runs at the end in every case.
                tg playerView = (tg) this.second;
                playerView.getClass();
                ha metadataFlag = la.A2;
                if (((Boolean) Settings.instance.flags.get(metadataFlag)) && playerView.o0 != null) {
                    MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                    if (mediaPlayer != null) {
                        MediaPlayer.TrackInfo[] trackInfo = null;
                        try {
                            // getTrackInfo throws when the player is in an unsuitable state; that
                            // is reported, trackInfo stays null and the loop is skipped.
                            trackInfo = mediaPlayer.getTrackInfo();
                        } catch (RuntimeException e) {
                            adruntime.Services.instance.errorReporter.report("AdMediaPlayerView.reportMetadata", e);
                        }
                        if (trackInfo != null) {
                            HashMap map = new HashMap();
                            while (index < trackInfo.length) {
                                MediaPlayer.TrackInfo info = trackInfo[index];
                                MediaFormat format = null;
                                if (info != null) {
                                    int trackType = info.getTrackType();
                                    // In MediaPlayer.TrackInfo, track type 1 is video and 2 is
                                    // audio; since one is 1, this branch handles non-video tracks,
                                    // only audio tracks add keys, and every other type adds
                                    // nothing.
                                    if (trackType != one) {
                                        if (trackType == 2) {
                                            MediaFormat audioFormat = info.getFormat();
                                            if (audioFormat != null) {
                                                if (audioFormat.containsKey("mime")) {
                                                    map.put("audioMime", audioFormat.getString("mime"));
                                                }
                                                // The codecs-string key is read only on API 30 and
                                                // later.
                                                if (Build.VERSION.SDK_INT >= 30 && audioFormat.containsKey("codecs-string")) {
                                                    map.put("audioCodec", audioFormat.getString("codecs-string"));
                                                }
                                            }
                                        }
                                    } else {
                                        format = info.getFormat();
                                        if (format != null) {
                                            if (format.containsKey("frame-rate")) {
                                                // getFloat throws ClassCastException when the frame
                                                // rate is stored as an integer, so the fallback
                                                // reads it with getInteger.
                                                try {
                                                    map.put("frameRate", String.valueOf(format.getFloat("frame-rate")));
                                                } catch (ClassCastException e) {
                                                    map.put("frameRate", String.valueOf(format.getInteger("frame-rate")));
                                                }
                                            }
                                            if (format.containsKey("bitrate")) {
                                                // E0 and the map keys are overwritten by each track
                                                // that has the key, so with several video tracks the
                                                // last one wins.
                                                playerView.E0 = Integer.valueOf(format.getInteger("bitrate"));
                                                map.put("bitRate", String.valueOf(playerView.E0));
                                            }
                                            if (format.containsKey("width") && format.containsKey("height")) {
                                                int integer = format.getInteger("width");
                                                int integer2 = format.getInteger("height");
                                                // Builds "widthxheight", for example width 1920 and
                                                // height 1080 give "1920x1080"; the C0.g value only
                                                // sets the builder's starting capacity.
                                                StringBuilder out = new StringBuilder(C0.g(integer, 1) + String.valueOf(integer2).length());
                                                out.append(integer);
                                                out.append("x");
                                                out.append(integer2);
                                                map.put("resolution", out.toString());
                                            }
                                            if (format.containsKey("mime")) {
                                                map.put("videoMime", format.getString("mime"));
                                            }
                                            if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                map.put("videoCodec", format.getString("codecs-string"));
                                            }
                                        }
                                    }
                                }
                                index++;
                                one = 1;
                            }
                            // When no track supplied any key, no event is sent.
                            if (!map.isEmpty()) {
                                playerView.o0.a("onMetadataEvent", map);
                            }
                        }
                    }
                }
                xg playerListener = playerView.C0;
                if (playerListener != null) {
                    playerListener.e();
                }
                return;
            case 12:
                AtomicInteger atomicInteger = jh.D0;
                // second is forwarded unchanged as the payload of the "onGcacheInfoEvent" call on
                // first.
                th gcacheView = (th) this.first;
                HashMap map2 = (HashMap) this.second;

                gcacheView.a("onGcacheInfoEvent", map2);
                return;
            case 13:
                Jh jsHandler = (Jh) this.first;
                // second is parsed as a Uri and handed to k() on the z0 reached through
                // jsHandler.a.Y; when z0 is null, a message is logged and the Uri is dropped.
                Uri uri = Uri.parse((String) this.second);
                Kh viewClient = ((Gh) jsHandler.a.Y).z0;
                if (viewClient == null) {
                    int logLevel = Logger.level;
                    adlog.ClientLog.log("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                } else {
                    viewClient.k(uri);
                    return;
                }

            case 14:
                Ni reporter = (Ni) this.first;
                reporter.getClass();
                ha attributionFlag = la.Qb;
                // The flag chooses between De.e with the full label and De.a with the sampled
                // label; both receive the reporter's context and the throwable in second.
                boolean flagEnabled = (Boolean) Settings.instance.flags.get(attributionFlag);
                Context appContext = reporter.a;
                Throwable throwable = (Throwable) this.second;
                if (flagEnabled) {
                    De.e(appContext).c("AttributionReporting.getUpdatedUrlAndRegisterSource", throwable);
                    return;
                } else {
                    De.a(appContext).c("AttributionReportingSampled.getUpdatedUrlAndRegisterSource", throwable);
                    return;
                }

            case 15:
                final pl emitter = (pl) this.first;
                Object payload = this.second;
                try {
                    // Any Throwable from l(), including Errors, is recorded and logged, so nothing
                    // thrown by the emitter leaves run().
                    emitter.l(payload);
                    return;
                } catch (Throwable e) {
                    adruntime.Services.instance.errorReporter.record("EventEmitter.notify", e);
                    Logger.logError("Event emitter exception.", e);
                    return;
                }

            case 16:
                ((nm) this.first).h((Mm) ((i8) this.second));
                return;
            case 17:
                ((go) this.first).d.a((String) this.second, null);
                return;
            case 18:
                Dc remoteCallback = (Dc) this.second;
                zo source = (zo) this.first;
                try {
                    // source.b() is computed and sent to the callback; a RemoteException is logged
                    // with an empty message and dropped.
                    remoteCallback.v3(source.b());
                    return;
                } catch (RemoteException e) {
                    int errorLevel = Logger.level;
                    adlog.ClientLog.logError("", e);
                    return;
                }

            case 19:
                Xv registry = (Xv) this.first;
                // c() is called on every value in registry.m0 before a Pp is scheduled one second
                // later on a new Timer, which is also passed to the Pp.
                for (Rv entry : (Collection<Rv>) registry.m0.values()) {
                    entry.c();
                }
                Timer timer = new Timer();
                timer.schedule(new Pp(registry, (Ux) this.second, timer), 1000L);
                return;
            case 20:
                cr checker = (cr) ((GenericReceiver) this.first).handler;
                checker.getClass();
                Context networkContext = (Context) this.second;
                // Classifies connectivity into a code and passes it to checker.c. A missing
                // ConnectivityManager or a SecurityException gives 0, and no active network or an
                // unconnected one gives 1.
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getSystemService("connectivity");
                NetworkInfo networkInfo = null;
                boolean available = connectivityManager != null;
                if (available) {
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        available = false;
                    }
                }

                if (!available) {
                    type = 0;
                } else if (networkInfo == null || !networkInfo.isConnected()) {
                    type = 1;
                } else {
                    int networkType = networkInfo.getType();
                    // Network type 0 and types 4 and 5 share one subtype mapping; type 1 gives 2,
                    // type 6 gives 5, type 9 gives 7 and any other type gives 8.
                    if (networkType != 0) {
                        if (networkType != 1) {
                            if (networkType == 4 || networkType == 5) {
                                // Subtypes 1 and 2 give 3; 3 through 12, 14, 15 and 17 give 4; 13
                                // gives 5; 18 gives 2; 20 gives 9 on API 29 and later and 0 below;
                                // any other gives 6. Example: type 0 with subtype 13 gives 5.
                                switch (networkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        type = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        type = 4;
                                        break;
                                    case 13:
                                        type = 5;
                                        break;
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            type = 9;
                                            break;
                                        }
                                        type = 0;
                                        break;
                                    case 18:
                                        type = 2;
                                        break;
                                    default:
                                        type = 6;
                                        break;
                                }
                            } else if (networkType != 6) {
                                if (networkType != 9) {
                                    type = 8;
                                } else {
                                    type = 7;
                                }
                            } else {
                                type = 5;
                            }
                        } else {
                            type = 2;
                        }
                    } else {
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                type = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                type = 4;
                                break;
                            case 18:
                                type = 2;
                                break;
                            case 13:
                                type = 5;
                                break;
                            case 20:
                                if (Build.VERSION.SDK_INT >= 29) {
                                    type = 9;
                                    break;
                                }
                                type = 0;
                                break;
                            default:
                                type = 6;
                                break;
                        }
                    }
                }
                // On API 31 and later, a result of 5 is not passed on here: an Lp callback is
                // registered on checker.c as executor and then unregistered. Any RuntimeException,
                // including the NullPointerException from throw null when there is no
                // TelephonyManager, falls back to reporting 5.
                if (Build.VERSION.SDK_INT >= 31 && type == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService("phone");
                        if (telephonyManager == null) {
                            throw null;
                        }
                        Lp telephonyCallback = new Lp(checker);
                        telephonyManager.registerTelephonyCallback((Executor) checker.c, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException e) {
                        checker.c(5);
                        return;
                    }
                }
                checker.c(type);
                return;
            case 21:
                ((zt) ((com.google.android.gms.internal.ads.t_2) this.first).o0).d.A((Payload) this.second);

                return;
            case 22:
                ((Fu) ((S8) this.first).o0).c.K1(new pt(one, (Cu) this.second));
                return;
            case 23:
                releaseWakeLock();
                return;
            case 24:
                // Operands come from the (FE, WebView, String) constructor.
                FE.x((WebView) this.first, (String) this.second);


                return;
            case 25:
                BA executorOwner = (BA) this.first;
                fE pendingEvent = (fE) this.second;
                executorOwner.getClass();
                // An AA is built with the constant arguments 1, 0L and 1 and handed to
                // executorOwner.c, so it runs on that executor rather than on the current thread.
                AA action = new AA(executorOwner, pendingEvent, 1, 0L, 1);
                executorOwner.c.execute(action);
                return;
            case 26:
                ((CD) this.first).w((aC) this.second);

                return;
            case 27:
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.second;
                ((PO) this.first).m0.reportPlaybackStateEvent(playbackStateEvent);
                return;
            case 28:
                t0_2 ownerTask = (t0_2) this.first;
                ownerTask.getClass();
                String value = Au.a;
                // The getClass() call makes a null first throw before s() is called with second on
                // ownerTask.b.X.L0.
                ownerTask.b.X.L0.s((CN) this.second);
                return;
            default:
                ((QP) ((LockedAction) this.first).notifier).g();
                MP syncMonitor = (MP) ((LockedAction) this.first).monitor;
                TaskRunner taskRunner = (TaskRunner) this.second;
                synchronized (syncMonitor.a) {
                    syncMonitor.b();
                    taskRunner.run();
                }
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets the "DispatchTask,<request>" form; every other kind uses Object's
        // default.
        switch (this.kind) {
            case 0:

                String simpleName = DispatchTask.class.getSimpleName();
                return simpleName + "," + (ListenerRequest) this.second;
            default:
                return super.toString();
        }

    }
}
