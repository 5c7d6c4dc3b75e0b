/*
 * Packs many unrelated background jobs into one Runnable: each instance stores an integer task id
 * and up to three untyped operands, and run() switches on that id and casts the operands to the
 * types its branch expects. The constructors with typed parameters fix the id (8, 9, 10, 11 or 13)
 * and reject a null handler or component. The generic constructors accept any id, so the caller
 * must pair each id with operands of matching types, or run() throws ClassCastException. The
 * branches post callable results to a Handler, write binder transactions by hand, dispatch consent
 * actions and build a consent form, process measurement events and properties, apply upload
 * outcomes to queued rows, fetch the app instance id, throttle crash report sending and cache
 * cookie-dependent signals. Ids 14 and 16 delegate to private helpers, and only id 7 changes
 * toString().
 */
package app.adapter;

import async.ResultCallable;
import async.ResultHolder;

import app.callbacks.ThirdPartyHolder;

import common.Checks;

import ipc.HpoaService;
import ipc.HpoaServiceProxy;
import ipc.HsdpService;
import ipc.HsdpServiceProxy;
import ipc.PrewarmEntry;

import client.HpoaCallback;
import client.HpoaClient;
import client.HsdpClient;
import client.HsdpEntry;
import client.PrewarmCallback;
import client.SessionHolder;

import requests.Request;

import app.work.Batch;
import app.work.Callback;
import app.work.Decoder;
import app.work.ResultDelivery;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.Mc;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.xa;
import com.google.android.gms.internal.consent_sdk.E_2;
import com.google.android.gms.internal.consent_sdk.F_2;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.i;
import com.google.android.gms.internal.consent_sdk.l_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.x2_2;
import com.google.android.gms.internal.measurement.H7;
import com.google.android.gms.internal.measurement.I7;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.Y4_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.n7;
import com.google.android.gms.internal.measurement.t7;
import com.google.android.gms.internal.measurement.u7;

import app.consent2.AppMetadata;
import app.consent2.BackoffState;
import app.consent2.BatchPayload;
import app.consent2.ConditionalProperty;
import app.consent2.ConfigRepository;
import app.consent2.ConsentType;
import app.consent2.EventConverter;
import app.consent2.EventFilter;
import app.consent2.EventNames;
import app.consent2.EventParams;
import app.consent2.EventParcel;
import app.consent2.IMeasurementService;
import app.consent2.JobHost;
import app.consent2.LocalStore;
import app.consent2.LoggingComponent;
import app.consent2.MeasurementController;
import app.consent2.MeasurementEngine;
import app.consent2.MeasurementHost;
import app.consent2.PreferenceStore;
import app.consent2.QueuedBatch;
import app.consent2.ResultDispatcher;
import app.consent2.ServiceHandler;
import app.consent2.TaskExecutorComponent;

import tasks.CompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import runtime.AdsRuntime;

import core.ContentLoader;
import core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.callback.BillingHelper;

import scope.ScopeHolder;

import signals.CachedSignal;
import signals.SignalCache;
import signals.WebViewSignals;

import adrequest.RequestSpec;
import adrequest.RequestSpecBuilder;

import listener.PrewarmListener;

import job.JobTask;

import format.Formats;

import results.ResultListener;

import report.CrashReport;

import upload.UploadQueue;

import consent.ConsentListener;

import params.ConsentRequest;

import form.FormFactory;

import binder.BinderProxy;

import parcel.ParcelCodec;

import time.Clock;

import text.Strings;

import updates.Update;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(). It is final, so an instance always performs the same job. Any
     * id without its own case, including negatives and anything above 22, falls to the default
     * reporting branch, which casts primary to go and owner to Pair[].
     */
    public final int taskId;
    /**
     * First operand; its type depends on taskId. For example it is a Context for id 0, a
     * ResultCallable for id 1 and the ServiceHandler itself for id 12, while the other
     * handler-based ids keep their handler in owner instead.
     */
    public Object primary;
    /**
     * Second operand, usually the payload or the metadata the job acts on, such as the Bundle for
     * id 2, the entry list for id 3 or the AppMetadata for ids 8, 9, 11 and 13.
     */
    public Object secondary;
    /**
     * Third operand. For the typed measurement constructors it holds the handler or component that
     * does the work. For most other ids it holds the callback, listener or handler array that
     * receives the outcome.
     */
    public Object owner;

    /**
     * Fixes id 1 and leaves every operand null. Because the fields are public and mutable, they
     * must be assigned before run(); otherwise the branch reaches handler.post on a null Handler
     * and throws NullPointerException.
     */
    public TaskRunner() {
        this.taskId = 1;
    }

    /**
     * Stores the id and operands as given, without any type or null checks; run() performs the
     * casts later, at execution time.
     */
    public TaskRunner(int taskId, Object primary, Object secondary, Object owner) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    /**
     * Sets up id 13. The AtomicReference receives the fetched id and is notified, so a thread
     * waiting on its monitor can resume. The fields are assigned before the null check, but a null
     * component still aborts construction.
     */
    public TaskRunner(TaskExecutorComponent component, AtomicReference atomicReference, AppMetadata metadata) {
        this.taskId = 13;
        this.primary = atomicReference;
        this.secondary = metadata;
        Objects.requireNonNull(component);
        this.owner = component;
    }

    /**
     * Sets up id 11. run() deletes the user property by name when its value is null and saves it
     * otherwise.
     */
    public TaskRunner(ServiceHandler handler, ConditionalProperty property, AppMetadata metadata) {
        this.taskId = 11;
        this.primary = property;
        this.secondary = metadata;
        Objects.requireNonNull(handler);
        this.owner = handler;
    }

    /**
     * Sets up id 8. run() deletes the conditional property carried by the parcel when its value is
     * null and saves it otherwise.
     */
    public TaskRunner(ServiceHandler handler, EventParcel parcel, AppMetadata metadata) {
        this.taskId = 8;
        this.primary = parcel;
        this.secondary = metadata;
        Objects.requireNonNull(handler);
        this.owner = handler;
    }

    /**
     * Sets up id 9, the event path that may rename campaign events and run them through a per-app
     * evaluator before handling.
     */
    public TaskRunner(ServiceHandler handler, BatchPayload event, AppMetadata metadata) {
        this.taskId = 9;
        this.primary = event;
        this.secondary = metadata;
        Objects.requireNonNull(handler);
        this.owner = handler;
    }

    /**
     * Sets up id 10. The event is handled for a bare app id string instead of full AppMetadata,
     * with no evaluator step.
     */
    public TaskRunner(ServiceHandler handler, BatchPayload event, String appId) {
        this.taskId = 10;
        this.primary = event;
        this.secondary = appId;
        Objects.requireNonNull(handler);
        this.owner = handler;
    }

    /**
     * Same storage as the four-argument constructor, but the owner comes first and the id comes
     * fourth.
     */
    public TaskRunner(Object owner, Object primary, Object secondary, int taskId, boolean flag) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    /**
     * Backs id 14. It asks the remote measurement service for the app instance id only when
     * analytics storage consent is granted, and caches a non-null answer on the host and in
     * preferences. The finally block passes the outcome, possibly null, to the receiver in
     * secondary through the dispatcher.
     */
    private final void fetchAppInstanceId() {
        W2_2 receiver = (W2_2) secondary;
        TaskExecutorComponent component = (TaskExecutorComponent) owner;
        // Starts as null, so the finally block delivers null when consent is denied, when no
        // service is bound or when the remote call throws.
        String appInstanceId = null;
        try {
            MeasurementController controller = (MeasurementController) component.controller;
            PreferenceStore preferences = controller.preferences;
            MeasurementController.requireInitialized(preferences);
            // Consent is read from preferences on each call, so a consent change takes effect on
            // the next fetch.
            boolean granted = preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE);
            LoggingComponent logger = controller.logger;
            if (!granted) {
                MeasurementController.requireLogger(logger);
                logger.notices.log("Analytics storage consent denied; will not get app instance id");
                MeasurementHost host = controller.host;
                MeasurementController.requireActive(host);
                // Clearing both the host copy and the saved preference keeps a previously stored
                // id from being reported once consent is denied.
                host.appInstanceId.set(null);
                MeasurementController.requireInitialized(preferences);
                preferences.savedInstanceId.save(null);
            } else {
                IMeasurementService service = component.service;
                if (service != null) {
                    // May throw RemoteException, which is caught below. A null reply leaves both
                    // caches untouched.
                    appInstanceId = service.getAppInstanceId((AppMetadata) primary);
                    if (appInstanceId != null) {
                        MeasurementHost host = controller.host;
                        MeasurementController.requireActive(host);
                        host.appInstanceId.set(appInstanceId);
                        MeasurementController.requireInitialized(preferences);
                        preferences.savedInstanceId.save(appInstanceId);
                    }
                    // Runs after any successful remote call, including one that returned null.
                    component.markActive();
                } else {
                    MeasurementController.requireLogger(logger);
                    // Without a bound service nothing is cached or cleared, and only an error is
                    // logged before null is delivered.
                    logger.errors.log("Failed to get app instance id");
                }
            }
        } catch (RemoteException e) {
            LoggingComponent logger = ((MeasurementController) component.controller).logger;
            MeasurementController.requireLogger(logger);
            logger.errors.logArg(e, "Failed to get app instance id");
        } finally {
            // the receiver always gets an answer, null when no id was obtained
            ResultDispatcher dispatcher = ((MeasurementController) component.controller).dispatcher;
            MeasurementController.requireInitialized(dispatcher);
            dispatcher.deliverString(appInstanceId, receiver);
        }
    }

    /**
     * Backs id 16. It logs, then asks the service of the JobTask in primary, cast to JobHost, to
     * finish the job whose JobParameters are in owner.
     */
    private final void finishUploadJob() {
        JobTask jobTask = (JobTask) primary;
        ((LoggingComponent) secondary).verbose.log("AppMeasurementJobService processed last upload request.");
        ((JobHost) (Service) jobTask.service).finishJob((JobParameters) owner);
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Each case casts primary, secondary and owner to the types the matching constructor call
        // supplied. A mismatch surfaces only here, as ClassCastException.
        switch (taskId) {
            // Id 0 builds an Ae from the Context and the RequestParams taken from the spec, then
            // calls its K with the callback held in owner.
            case 0: {
                RequestSpec spec = (RequestSpec) secondary;
                Context context = (Context) primary;
                RequestParams params = spec.params;
                QueryInfoCallback queryCallback = (QueryInfoCallback) owner;
                new Ae(context, params).K(queryCallback);
                break;
            }
            // Id 1 runs the callable on the current thread and posts the outcome to the Handler in
            // owner, so the holder receives it on the Handler's thread.
            case 1: {
                Object result;
                try {
                    result = ((ResultCallable) primary).call();
                } catch (Exception unused) {
                    result = null;
                }
                ResultHolder holder = (ResultHolder) secondary;
                ResultDelivery delivery = new ResultDelivery(1, holder, result);
                Handler handler = (Handler) owner;
                handler.post(delivery);
                break;
            }
            // Id 2 sends the Bundle and the callback binder to the session's service in one
            // transaction that it builds by hand.
            case 2: {
                HpoaClient client = (HpoaClient) primary;
                Bundle bundle = (Bundle) secondary;
                HpoaCallback hpoaCallback = (HpoaCallback) owner;
                try {
                    SessionHolder session = client.session;
                    if (session == null) {
                        throw null;
                    }
                    HpoaService service = (HpoaService) session.service;
                    // With no service on the session, the call is skipped without logging.
                    if (service != null) {
                        BinderProxy proxy = (HpoaServiceProxy) service;
                        Parcel parcel = proxy.obtainParcel();
                        // static read that initializes ParcelCodec
                        int marker = ParcelCodec.marker;
                        // Writes an int, then the Bundle, then the callback binder; the receiving
                        // side must read them in exactly this order.
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                        parcel.writeStrongBinder(hpoaCallback);
                        proxy.transact(parcel, 1);
                    }
                } catch (RemoteException e) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }
                break;
            }
            // Id 3 converts each HsdpEntry into a PrewarmEntry, replacing its type and payload
            // with the string built by Formats.describe. It then sends the package name, the list
            // and a PrewarmCallback wrapping the listener in one transaction.
            case 3: {
                ArrayList entries = (ArrayList) secondary;
                PrewarmListener listener = (PrewarmListener) owner;
                HsdpClient client = (HsdpClient) primary;
                try {
                    HsdpService service = (HsdpService) client.session.service;
                    if (service != null) {
                        String packageName = client.context.getPackageName();
                        ArrayList prewarmEntries = new ArrayList();
                        int size = entries.size();
                        // Keeps the input order, so the receiving side sees the entries in the
                        // order the caller listed them.
                        for (int index = 0; index < size; index++) {
                            HsdpEntry entry = (HsdpEntry) entries.get(index);
                            String id = entry.id;
                            String description = Formats.describe(id, entry.type, entry.payload).toString();
                            IBinder token = entry.token;
                            prewarmEntries.add(new PrewarmEntry(id, description, token));
                        }
                        PrewarmCallback prewarmCallback = new PrewarmCallback(client, listener);
                        BinderProxy proxy = (HsdpServiceProxy) service;
                        Parcel parcel = proxy.obtainParcel();
                        // Fields are written as string, typed list, then binder, and must be read
                        // in that order.
                        parcel.writeString(packageName);
                        parcel.writeTypedList(prewarmEntries);
                        // static read that initializes ParcelCodec
                        int marker = ParcelCodec.marker;
                        parcel.writeStrongBinder(prewarmCallback);
                        proxy.transact(parcel, 1);
                    }
                } catch (DeadObjectException e2) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e2);
                } catch (RemoteException e3) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e3);
                }
                break;
            }
            // Id 4 dispatches a named action with JSON arguments to the handlers in owner, one at
            // a time, and stops at the first handler that reports success.
            case 4: {
                String actionName = (String) primary;
                // A null or empty name is logged and dropped before any handler is consulted.
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                // Handlers receive the lower-cased name, so differently cased names reach them in
                // the same way.
                String action = actionName.toLowerCase();
                String args = (String) secondary;
                JSONObject argsJson;
                // Null or empty args become an empty JSON object, while args that fail to parse
                // abort the whole action.
                if (TextUtils.isEmpty(args)) {
                    argsJson = new JSONObject();
                } else {
                    try {
                        argsJson = new JSONObject(args);
                    } catch (JSONException e6) {
                        Log.d("UserMessagingPlatform", "Action[" + action + "]: failed to parse args: " + args);
                        return;
                    }
                }
                Log.d("UserMessagingPlatform", "Action[" + action + "]: " + argsJson.toString());
                for (F_2 actionHandler : (F_2[]) this.owner) {
                    com.google.android.gms.internal.consent_sdk.h_2 actionCall =
                            new com.google.android.gms.internal.consent_sdk.h_2(0, actionHandler, action, argsJson);
                    // Each call is submitted through the object returned by the handler's a(), but
                    // get() blocks this thread until it finishes, so handlers run strictly one
                    // after another.
                    FutureTask futureTask = new FutureTask(actionCall);
                    actionHandler.a().execute(futureTask);
                    try {
                        // A true result ends run(). False, or a failure logged below, moves on to
                        // the next handler, and if no handler accepts the action the loop simply
                        // ends.
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            return;
                        }
                    } catch (ExecutionException e4) {
                        Log.d("UserMessagingPlatform", Strings.concat("Failed to run Action[", action, "]: "), e4.getCause());
                    } catch (InterruptedException e5) {
                        Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e5);
                    }
                }
                break;
            }
            // Id 5 first posts a notification for the consent listener on the Handler from the b_2
            // in primary. Then, unless the request's mode equals 2, it assembles a form from the
            // cached resources and posts it through E_2.a.
            case 5: {
                ConsentListener consentListener = (ConsentListener) secondary;
                i runnable = new i(2, consentListener);
                com.google.android.gms.internal.consent_sdk.b_2 handlerSequence = (com.google.android.gms.internal.consent_sdk.b_2) primary;
                Handler handler = (Handler) handlerSequence.b;
                handler.post(runnable);
                ConsentRequest request = (ConsentRequest) this.owner;
                if (request.mode != 2) {
                    com.google.android.gms.internal.consent_sdk.o_2 handlers = (com.google.android.gms.internal.consent_sdk.o_2) handlerSequence.e;
                    com.google.android.gms.internal.consent_sdk.p_2 resources = (com.google.android.gms.internal.consent_sdk.p_2) handlers.b.get();
                    // Missing resources are only logged; the listener notification posted above
                    // has already been queued either way.
                    if (resources == null) {
                        Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        com.google.android.gms.internal.consent_sdk.c_2 formEntry = (com.google.android.gms.internal.consent_sdk.c_2) handlers.a.d();
                        formEntry.getClass();
                        com.google.android.gms.internal.consent_sdk.b_2 components = formEntry.a;
                        x2_2 factory = (x2_2) components.b;
                        a3_2 html = a3_2.a(new com.google.android.gms.internal.consent_sdk.e_2(factory, 2));
                        x2_2 objectFactory = new x2_2(8, resources);
                        x2_2 objectFactory2 = new x2_2(7);
                        x2_2 factory2 = (x2_2) components.b;
                        a3_2 consentProvider = (a3_2) components.f;
                        com.google.android.gms.internal.consent_sdk.f sdkConfig = (com.google.android.gms.internal.consent_sdk.f) components.i;
                        a3_2 provider = (a3_2) components.c;
                        // The loader and the form factory share the same html provider, so the
                        // form and its content loader work from one source.
                        ContentLoader contentLoader = new ContentLoader(factory2, html, consentProvider, sdkConfig, objectFactory2, provider);
                        com.google.android.gms.internal.consent_sdk.n_2 loaderProvider = new com.google.android.gms.internal.consent_sdk.n_2(html, contentLoader);
                        a3_2 activityProvider = (a3_2) components.d;
                        a3_2 webViewProvider = (a3_2) components.g;
                        a3_2 formBuilderProvider = a3_2.a(new FormFactory(factory2, activityProvider, html, provider, objectFactory, loaderProvider, webViewProvider));
                        // Guards against assigning Y twice: the branch throws
                        // IllegalStateException if Y already holds a provider.
                        if (((a3_2) objectFactory2.Y) != null) {
                            throw new IllegalStateException();
                        }
                        objectFactory2.Y = formBuilderProvider;
                        l_2 form = (l_2) objectFactory2.d();
                        form.m = true;
                        // The finished form is handed back through E_2.a together with the o_2 it
                        // was built from.
                        E_2.a.post(new m_2(0, handlers, form));
                    }
                }
                break;
            }
            // Id 6 decodes the batch. If decoding throws anything, the original batch is forwarded
            // to the n7 callback unchanged. Otherwise the decoded result completes the loader's
            // future, and that future is forwarded instead.
            case 6: {
                Batch batch = (Batch) secondary;
                Callback callback = (n7) owner;
                ContentLoader content = (ContentLoader) primary;
                content.getClass();
                Object result;
                try {
                    result = Decoder.getResult(batch);
                } catch (Throwable th) {
                    callback.forward(batch);
                    return;
                }
                Callback future = (Batch) content.future;
                future.complete(result);
                callback.forward(future);
                break;
            }
            // Id 7 runs the Y4_2 in owner with the I7 from secondary installed through u7.b, and
            // restores the previously installed value on both the normal and the throwing path.
            case 7: {
                if (((ScopeHolder) primary).element != null) {
                    throw new ClassCastException();
                }
                I7 context = (I7) secondary;
                Y4_2 callable = (Y4_2) owner;
                H7 local = u7.c();
                // u7.b returns the value it replaced, which is kept so the same slot can be reset
                // after the call.
                I7 previous = u7.b(local, context);
                try {
                    callable.run();
                } catch (Throwable th2) {
                    try {
                        // The throwable is passed to t7.a and then rethrown; the finally block
                        // restores the previous value before it leaves.
                        t7.a(th2);
                        throw th2;
                    } finally {
                        u7.b(local, previous);
                    }
                }
                u7.b(local, previous);
                break;
            }
            // Id 8: ensureStarted runs first so the engine is ready. A null property value then
            // deletes the conditional property, and any other value saves it.
            case 8: {
                ServiceHandler handler = (ServiceHandler) owner;
                handler.engine.ensureStarted();
                EventParcel parcel = (EventParcel) primary;
                Object value = parcel.property.getValue();
                AppMetadata metadata = (AppMetadata) secondary;
                MeasurementEngine engine = handler.engine;
                if (value == null) {
                    engine.deleteConditionalProperty(parcel, metadata);
                } else {
                    engine.saveConditionalProperty(parcel, metadata);
                }
                break;
            }
            // Id 9 renames a campaign event whose _cis source is the referrer broadcast or the
            // referrer API, then routes the event through the app's O2_2 evaluator when one is
            // registered. For example, _cmp with _cis set to "referrer API" is logged as filtered
            // and continues as _cmpx.
            case 9: {
                ServiceHandler handler = (ServiceHandler) owner;
                handler.getClass();
                BatchPayload event = (BatchPayload) primary;
                boolean isCampaign = "_cmp".equals(event.name);
                MeasurementEngine engine = handler.engine;
                if (isCampaign) {
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle extras = params.bundle;
                        if (extras.size() != 0) {
                            String source = extras.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                LoggingComponent logger = engine.logger();
                                String description = event.toString();
                                logger.debug.logArg(description, "Event has been filtered ");
                                long sequence = event.sequence;
                                String origin = event.origin;
                                long timestamp = event.timestamp;
                                // The replacement keeps the same params, origin, timestamp and
                                // sequence, so only the name changes.
                                event = new BatchPayload("_cmpx", params, origin, timestamp, sequence);
                            }
                        }
                    }
                }
                String eventName = event.name;
                ConfigRepository configs = engine.configs;
                EventConverter converter = engine.converter;
                MeasurementEngine.checkRegistered(configs);
                AppMetadata metadata = (AppMetadata) secondary;
                String appId = metadata.appId;
                // An empty app id, or no evaluator registered for it, sends the event straight to
                // handleEvent unchanged.
                O2_2 evaluator = TextUtils.isEmpty(appId) ? null : (O2_2) configs.evaluators.lookup(appId);
                if (evaluator == null) {
                    engine.logger().verbose.logArg(metadata.appId, "EES not loaded for");
                    engine.ensureStarted();
                    engine.handleEvent(event, metadata);
                    break;
                }
                com.google.android.gms.internal.consent_sdk.u_2 result = null;
                boolean applied = false;
                try {
                    result = evaluator.c;
                    MeasurementEngine.checkRegistered(converter);
                    HashMap paramMap = EventConverter.toMap(event.params.copyBundle(), true);
                    // Names found in the source table are swapped for their target counterparts; a
                    // name with no mapping is passed on as it is.
                    String mappedName = EventNames.translate(eventName, EventNames.sourceNames, EventNames.targetNames);
                    String evaluatedName = mappedName == null ? eventName : mappedName;
                    applied = evaluator.a(new com.google.android.gms.internal.measurement.b_2(evaluatedName, event.timestamp, paramMap));
                } catch (c3_2 unused) {
                    engine.logger().errors.logArgs(metadata.appKey, eventName, "EES error. appId, eventName");
                }
                if (!applied) {
                    engine.logger().verbose.logArg(eventName, "EES was not applied to event");
                    engine.ensureStarted();
                    engine.handleEvent(event, metadata);
                    break;
                }
                // When Z differs from Y, the event rebuilt from Z is handled in place of the
                // original; otherwise the original is handled.
                if (!((com.google.android.gms.internal.measurement.b_2) result.Z)
                        .equals((com.google.android.gms.internal.measurement.b_2) result.Y)) {
                    engine.logger().verbose.logArg(eventName, "EES edited event");
                    MeasurementEngine.checkRegistered(converter);
                    BatchPayload edited = EventConverter.toEvent(
                            (com.google.android.gms.internal.measurement.b_2) result.Z);
                    engine.ensureStarted();
                    engine.handleEvent(edited, metadata);
                } else {
                    engine.ensureStarted();
                    engine.handleEvent(event, metadata);
                }
                // Each entry of m0 is converted and handled as an additional event after the main
                // one, in list order.
                if (!((ArrayList) result.m0).isEmpty()) {
                    ArrayList createdEvents = (ArrayList) result.m0;
                    int size = createdEvents.size();
                    for (int index = 0; index < size; index++) {
                        com.google.android.gms.internal.measurement.b_2 created = (com.google.android.gms.internal.measurement.b_2) createdEvents.get(index);
                        LoggingComponent logger = engine.logger();
                        String createdName = created.a;
                        logger.verbose.logArg(createdName, "EES logging created event");
                        MeasurementEngine.checkRegistered(converter);
                        BatchPayload createdEvent = EventConverter.toEvent(created);
                        engine.ensureStarted();
                        engine.handleEvent(createdEvent, metadata);
                    }
                }
                break;
            }
            // Id 10 handles the event for an app id string, skipping the renaming and the
            // evaluator used by id 9.
            case 10: {
                ServiceHandler handler = (ServiceHandler) owner;
                handler.engine.ensureStarted();
                BatchPayload event = (BatchPayload) primary;
                String appId = (String) secondary;
                handler.engine.handleEventFor(event, appId);
                break;
            }
            // Id 11: a null value deletes the user property by its name, and any other value saves
            // the whole property.
            case 11: {
                ServiceHandler handler = (ServiceHandler) owner;
                handler.engine.ensureStarted();
                ConditionalProperty property = (ConditionalProperty) primary;
                Object value = property.getValue();
                AppMetadata metadata = (AppMetadata) secondary;
                MeasurementEngine engine = handler.engine;
                if (value == null) {
                    engine.deleteUserProperty(property.name, metadata);
                } else {
                    engine.saveUserProperty(property, metadata);
                }
                break;
            }
            // Id 12 applies a client-reported upload outcome to one upload_queue row. Status 1
            // deletes the row, clears backoff for its destination and may promote a linked signal
            // row. Any other status increments the row's retry count, and status 3 additionally
            // starts or extends backoff for that destination.
            case 12: {
                MeasurementEngine engine = ((ServiceHandler) primary).engine;
                engine.ensureStarted();
                String appId = ((AppMetadata) secondary).appId;
                // An empty app id fails here, before the database is touched.
                Checks.requireNotEmpty(appId);
                // Must run on the engine's worker thread; the store checks its own worker and
                // readiness before the query.
                engine.worker().assertOnWorker();
                engine.prepareUpload();
                LocalStore store = engine.store;
                MeasurementEngine.checkRegistered(store);
                EventFilter eventFilter = (EventFilter) owner;
                long rowId = eventFilter.rowId;
                store.ensureWorker();
                store.ensureReady();
                Cursor cursorQuery = null;
                QueuedBatch batch;
                try {
                    // Looks up the row by rowId with a limit of 1, so at most one batch is read.
                    cursorQuery = store.getDatabase().query(
                            "upload_queue",
                            new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers",
                                    "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"},
                            "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                    // No matching row leaves batch null, which is reported as a missing queued
                    // batch below.
                    if (cursorQuery.moveToFirst()) {
                        // Column indices follow the projection order, from 1 for app_id through 9
                        // for last_upload_timestamp, so changing the projection means changing
                        // these reads too.
                        String rowAppId = cursorQuery.getString(1);
                        Checks.requireNotEmpty(rowAppId);
                        byte[] blob = cursorQuery.getBlob(2);
                        String uploadUri = cursorQuery.getString(3);
                        String uploadHeaders = cursorQuery.getString(4);
                        int uploadType = cursorQuery.getInt(5);
                        int retryCount = cursorQuery.getInt(6);
                        long creationTimestamp = cursorQuery.getLong(7);
                        long associatedRowId = cursorQuery.getLong(8);
                        long lastUploadTimestamp = cursorQuery.getLong(9);
                        batch = store.toBatch(rowAppId, rowId, blob, uploadUri, uploadHeaders, uploadType, retryCount,
                                creationTimestamp, associatedRowId, lastUploadTimestamp);
                    } else {
                        batch = null;
                    }
                } catch (SQLiteException e11) {
                    LoggingComponent logger = ((MeasurementController) store.controller).logger;
                    MeasurementController.requireLogger(logger);
                    logger.errors.logArgs(Long.valueOf(rowId), e11, "Error to querying MeasurementBatch from upload_queue. rowId");
                    batch = null;
                } finally {
                    // Closes the cursor on every path; it stays null only when the query itself
                    // threw.
                    if (cursorQuery != null) {
                        cursorQuery.close();
                    }
                }
                if (batch == null) {
                    LoggingComponent logger = engine.logger();
                    Long boxedRowId = rowId;
                    logger.warnings.logArgs(appId, boxedRowId, "[sgtm] Queued batch doesn't exist. appId, rowId");
                } else {
                    HashMap backoff = engine.backoff;
                    String destination = batch.destination;
                    int status = eventFilter.status;
                    // Backoff is keyed by the batch destination, so a success clears backoff for
                    // every batch going to that destination.
                    if (status == 1) {
                        if (backoff.containsKey(destination)) {
                            backoff.remove(destination);
                        }
                        LocalStore deleteStore = engine.store;
                        MeasurementEngine.checkRegistered(deleteStore);
                        Long boxedRowId = rowId;
                        deleteStore.deleteBatch(boxedRowId);
                        engine.logger().verbose.logArgs(appId, boxedRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                        long signalRowId = eventFilter.signalRowId;
                        // Only a positive signal row id links to another row; zero or below skips
                        // the update.
                        if (signalRowId > 0L) {
                            LocalStore signalStore = engine.store;
                            MeasurementEngine.checkRegistered(signalStore);
                            signalStore.ensureWorker();
                            signalStore.ensureReady();
                            Long boxedSignalRowId = signalRowId;
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("upload_type", Integer.valueOf(1));
                            MeasurementController controller = (MeasurementController) signalStore.controller;
                            Clock clock = controller.clock;
                            LoggingComponent logger = controller.logger;
                            clock.getClass();
                            contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                            try {
                                // Matches only a row of this app whose upload_type is 4, setting
                                // upload_type to 1 with a fresh creation timestamp. Any affected
                                // count other than one is logged as a warning, while an SQLite
                                // error is logged and rethrown.
                                if (signalStore.getDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1L) {
                                    MeasurementController.requireLogger(logger);
                                    logger.warnings.logArgs(appId, boxedSignalRowId, "Google Signal pending batch not updated. appId, rowId");
                                }
                            } catch (SQLiteException e22) {
                                MeasurementController.requireLogger(logger);
                                logger.errors.logFormat("Failed to update google Signal pending batch. appid, rowId", appId, Long.valueOf(signalRowId), e22);
                                throw e22;
                            }
                            engine.logger().verbose.logArgs(appId, Long.valueOf(signalRowId), "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                            // Runs after the update attempt even when no row matched, as long as
                            // the update did not throw.
                            engine.scheduleUpload(appId);
                        }
                    } else {
                        if (status == 3) {
                            BackoffState state = (BackoffState) backoff.get(destination);
                            // The first failure for a destination creates a BackoffState; later
                            // failures increment attempts and recompute nextRetryAt.
                            if (state == null) {
                                state = new BackoffState(engine);
                                backoff.put(destination, state);
                            } else {
                                state.attempts++;
                                state.nextRetryAt = state.computeNextRetry();
                            }
                            engine.clock().getClass();
                            long now = System.currentTimeMillis();
                            // Logged in whole seconds by long division, so a remaining delay of
                            // 1999 ms shows as 1.
                            long delay = state.nextRetryAt - now;
                            LoggingComponent logger = engine.logger();
                            logger.verbose.logFormat("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, Long.valueOf(delay / 1000L));
                        }
                        // Reached for every status other than 1, including 3, so each failure also
                        // raises the row's retry count.
                        LocalStore retryStore = engine.store;
                        MeasurementEngine.checkRegistered(retryStore);
                        Long boxedRowId = eventFilter.rowId;
                        retryStore.incrementRetry(boxedRowId);
                        engine.logger().verbose.logArgs(appId, boxedRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
                    }
                }
                break;
            }
            // Id 13 performs the same consent-gated lookup as id 14 but publishes the answer
            // through the AtomicReference. It holds the reference's monitor throughout, which
            // notify() requires, and notifies on every exit so a thread waiting on it wakes.
            case 13: {
                AtomicReference atomicReference = (AtomicReference) primary;
                synchronized (atomicReference) {
                    try {
                        TaskExecutorComponent component = (TaskExecutorComponent) this.owner;
                        MeasurementController controller = (MeasurementController) component.controller;
                        PreferenceStore preferences = controller.preferences;
                        MeasurementController.requireInitialized(preferences);
                        if (preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            IMeasurementService service = component.service;
                            if (service == null) {
                                LoggingComponent logger = controller.logger;
                                MeasurementController.requireLogger(logger);
                                logger.errors.log("Failed to get app instance id");
                                // With no bound service the reference keeps whatever value it had
                                // before this task ran.
                                atomicReference.notify();
                                return;
                            }
                            // Stores the raw reply, which may be null; only a non-null id is
                            // cached on the host and in preferences.
                            atomicReference.set(service.getAppInstanceId((AppMetadata) secondary));
                            String appInstanceId = (String) atomicReference.get();
                            if (appInstanceId != null) {
                                MeasurementHost host = ((MeasurementController) component.controller).host;
                                MeasurementController.requireActive(host);
                                host.appInstanceId.set(appInstanceId);
                                PreferenceStore savedPreferences = controller.preferences;
                                MeasurementController.requireInitialized(savedPreferences);
                                savedPreferences.savedInstanceId.save(appInstanceId);
                            }
                            component.markActive();
                            ((AtomicReference) primary).notify();
                            return;
                        }
                        LoggingComponent logger = controller.logger;
                        MeasurementController.requireLogger(logger);
                        logger.notices.log("Analytics storage consent denied; will not get app instance id");
                        MeasurementHost host = ((MeasurementController) component.controller).host;
                        MeasurementController.requireActive(host);
                        host.appInstanceId.set(null);
                        PreferenceStore clearedPreferences = controller.preferences;
                        MeasurementController.requireInitialized(clearedPreferences);
                        clearedPreferences.savedInstanceId.save(null);
                        // Denied consent publishes null and clears both cached copies before
                        // waking the waiter.
                        atomicReference.set(null);
                        atomicReference.notify();
                    } catch (RemoteException e3) {
                        LoggingComponent logger = ((MeasurementController) ((TaskExecutorComponent) this.owner).controller).logger;
                        MeasurementController.requireLogger(logger);
                        // After a remote failure the reference keeps its earlier value, and the
                        // waiter is still notified.
                        logger.errors.logArg(e3, "Failed to get app instance id");
                        ((AtomicReference) primary).notify();
                    } catch (Throwable throwable) {
                        ((AtomicReference) primary).notify();
                        // Any other throwable notifies the waiter first and then propagates.
                        throw throwable;
                    }
                }
                break;
            }
            case 14:
                fetchAppInstanceId();
                break;
            // Id 15 forwards the upload status in the EventFilter to the remote service; without a
            // bound service the status is dropped and logged as discarded.
            case 15: {
                AppMetadata metadata = (AppMetadata) secondary;
                EventFilter task = (EventFilter) owner;
                TaskExecutorComponent context = (TaskExecutorComponent) primary;
                IMeasurementService proxy = context.service;
                MeasurementController callback = (MeasurementController) context.controller;
                if (proxy == null) {
                    LoggingComponent logging = callback.logger;
                    MeasurementController.requireLogger(logging);
                    logging.errors.log("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        proxy.updateUploadStatus(metadata, task);
                        // The component is marked active only after the remote call returns
                        // without throwing.
                        context.markActive();
                    } catch (RemoteException exception) {
                        LoggingComponent logging2 = callback.logger;
                        MeasurementController.requireLogger(logging2);
                        logging2.errors.logArgs(Long.valueOf(task.rowId), exception, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                break;
            }
            case 16:
                finishUploadJob();
                break;
            // Id 17 forwards the string and the map to the listener stored on the holder, and does
            // nothing when none is set.
            case 17: {
                Mc thirdPartyListener = (th) ((ThirdPartyHolder) primary).listener;
                if (thirdPartyListener != null) {
                    thirdPartyListener.a((String) secondary, (HashMap) this.owner);
                }
                break;
            }
            // Id 18 passes the update and the listener to BillingHelper.handleUpdate together with
            // the helper instance.
            case 18: {
                Update update = (Update) secondary;
                ResultListener resultListener = (ResultListener) this.owner;
                BillingHelper.handleUpdate((BillingHelper) primary, update, resultListener);
                break;
            }
            // Id 19 passes the request and the listener to BillingHelper.handleRequest together
            // with the helper instance.
            case 19: {
                Request request = (Request) secondary;
                ResultListener resultListener = (ResultListener) this.owner;
                BillingHelper.handleRequest((BillingHelper) primary, request, resultListener);
                break;
            }
            // Id 20 sends the report, resets the tracker count to zero, then blocks this thread
            // for a delay that grows with attempts(): 60000 divided by ratePerMinute, multiplied
            // by base raised to the number of attempts, capped at one hour. For example, rate 10,
            // base 2 and 3 attempts give 6000 times 8, which is 48000 ms, logged as 48.00 s.
            case 20: {
                UploadQueue queue = (UploadQueue) owner;
                CrashReport report = (CrashReport) primary;
                queue.send(report, (CompletionSource) secondary);
                ((AtomicInteger) queue.tracker.count).set(0);
                double perAttempt = 60000.0d / queue.ratePerMinute;
                double exponent = queue.attempts();
                double delayMillis = Math.min(3600000.0d, Math.pow(queue.base, exponent) * perAttempt);
                String message = "Delay for: " +
                        String.format(Locale.US, "%.2f", Double.valueOf(delayMillis / 1000.0d)) + " s for report: " +
                        report.reportId;
                // Level 3 is Log.DEBUG, so the message is built every time but printed only when
                // debug logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // An interrupt only shortens the wait; the task then ends normally.
                    Thread.sleep((long) delayMillis);
                } catch (InterruptedException unused) {
                }
                break;
            }
            // Id 21 stores under accept_3p_cookie whether the WebView accepts third-party cookies,
            // which is false when no CookieManager is available. It then builds a RequestSpec from
            // those extras and generates a query for the xa callback. The caller's Bundle is
            // modified in place.
            case 21: {
                WebViewSignals signals = (WebViewSignals) primary;
                CookieManager manager = AdsRuntime.INSTANCE.webViewHelper.getCookieManager();
                boolean accepted = manager != null ? manager.acceptThirdPartyCookies(signals.webView) : false;
                Bundle extras = (Bundle) secondary;
                extras.putBoolean("accept_3p_cookie", accepted);
                RequestSpecBuilder builder = (RequestSpecBuilder) new RequestSpecBuilder(2).addExtras(extras);
                RequestSpec spec = new RequestSpec(builder);
                QueryGenerator.generate(signals.context, spec, (xa) owner);
                break;
            }
            // Id 22 looks up a cached signal keyed by the cookie-acceptance flag. A secondary that
            // is not a WebView, or a missing CookieManager, uses the false key.
            case 22: {
                SignalCache cache = (SignalCache) primary;
                cache.getClass();
                boolean accepted = false;
                if (secondary instanceof WebView) {
                    CookieManager manager = AdsRuntime.INSTANCE.webViewHelper.getCookieManager();
                    if (manager != null) {
                        accepted = manager.acceptThirdPartyCookies((WebView) secondary);
                    }
                }
                HashMap cached = cache.cached;
                Boolean key = accepted;
                CachedSignal signal = (CachedSignal) cached.get(key);
                Pair request = (Pair) owner;
                if (signal != null) {
                    AdsRuntime.INSTANCE.clock.getClass();
                    // The comparison is strict, so a signal whose expiresAt equals the current
                    // time counts as expired and the request waits.
                    if (signal.expiresAt > System.currentTimeMillis()) {
                        cache.deliver(signal, request, true);
                        break;
                    }
                }
                HashMap pending = cache.pending;
                List waiting = (List) pending.get(key);
                // The pending list for a key is created on first use, and later requests for the
                // same key are appended to it in arrival order.
                if (waiting == null) {
                    waiting = new ArrayList();
                    pending.put(key, waiting);
                }
                waiting.add(request);
                break;
            }
            // Any other id copies the reporter's base map a, adds the action and each pair whose
            // key and value are both non-empty, then passes the copy to b, leaving a unchanged.
            default: {
                go reporter = (go) primary;
                reporter.getClass();
                ConcurrentHashMap map = new ConcurrentHashMap(reporter.a);
                String action = (String) secondary;
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                    map.put("action", action);
                }
                Pair[] pairs = (Pair[]) owner;
                for (Pair pair : pairs) {
                    String first = (String) pair.first;
                    String second = (String) pair.second;
                    // The emptiness checks also exclude nulls, which ConcurrentHashMap would
                    // reject with NullPointerException.
                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                        map.put(first, second);
                    }
                }
                reporter.b(map);
            }
        }
    }

    /**
     * Only id 7 has its own form: "propagating=[" followed by the task's text and "]". The builder
     * capacity is the text length plus 14, the combined length of the fixed parts.
     */
    @Override
    public String toString() {
        switch (this.taskId) {
            case 7:
                Y4_2 task = (Y4_2) this.owner;
                String string = task.toString();
                int length = string.length();
                StringBuilder sb = new StringBuilder(length + 14);
                sb.append("propagating=[");
                sb.append(task);
                sb.append("]");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
