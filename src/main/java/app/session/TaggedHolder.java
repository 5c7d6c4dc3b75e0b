/*
 * A single class serves many unrelated callback and provider roles: each constructor sets an int
 * kind and builds or stores the value that role needs, and each interface method casts value to
 * the type it expects. Methods that switch on kind (onResult, get, runInBackground) choose their
 * behaviour from it. The others assume the holder was built for their role and fail with
 * ClassCastException if it was not. The roles span camera preview configuration, WebView boundary
 * delegation, Lottie network parsing with a file cache, binder calls, fragment activity results,
 * billing updates and analytics session timing, so callers must pair each holder only with the
 * methods that match its kind.
 */
package app.session;

import app.billing.callback.BillingClient;
import app.billing.callback.ProductItem;
import app.billing.callback.PurchaseResult;
import app.callbacks.ResultCallback;
import app.concurrent.AsyncUtils;
import app.consent.ActionRunnable;
import app.consent.CameraConsentController;
import app.consent.PageStore;
import app.consent2.AnalyticsConstants;
import app.consent2.ConfigKey;
import app.consent2.HandlerBackedService;
import app.consent2.MeasurementController;
import app.consent2.SymbolKind;
import app.consent2.SymbolLookup;
import app.consent2.SymbolRef;
import app.dispatch.PurchaseListener;

import messaging.MessageCallback;

import preview.PreviewTarget;

import insets.InsetsWrapper;

import providers.CameraProvider;
import providers.CameraWrapper;

import config.ConfigImpl;
import config.ConfigReader;
import config.ConfigSnapshots;
import config.ConfigSource;
import config.ImageConfig;
import config.MutableConfig;
import config.Option;
import config.OptionKeys;
import config.PreviewMode;

import targets.CameraKeys;

import services.CallRequest;
import services.CallbackStub;
import services.ServiceBinder;
import services.Writer;

import editing.EditWatcher;
import editing.LayoutFactory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import transport.EventTransportFactory;

import fragments.FragmentHost;
import fragments.FragmentRef;
import fragments.PendingRequest;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.am;
import com.dalrovex.digitalcompass.MainActivity;

import windowing.ActionHolder;
import windowing.DelegateHost;
import windowing.WindowHolder;

import tasks.Completer;
import tasks.TaskListener;
import tasks.TaskOwner;
import tasks.TaskResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import androidx.appcompat.view.menu.MenuBuilder;
import menus.QueryParams;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuPresenter;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import androidx.core.util.Supplier;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import handlers.WebViewProviderFactory;
import inject.Provider;
import inject.Lazy;

import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

import logging.Logger;

import binder.BinderProxy;
import android.os.IBinder;

import adapters.Adapter;
import adapters.CallbackAdapter;
import adapters.SessionResult;

import api.Payload;
import api.Request;

import requests.Args;

import clients.Client;
import clients.Handle;


import continuation.TaskSource;

import futures.Deferred;

import builders.Builder;

import listeners.ProductDetailsCallback;

import operations.Cancelable;

import boundary.BoundaryInterfaceReflectionUtil;

// Multi-purpose holder; the behaviour of each method is selected by kind.
public class TaggedHolder implements Supplier, ConfigSource, Provider, ResultCallback, TaskOwner, PurchaseListener, com.bumptech.glide.load.Option.CacheKeyUpdater, WebViewProviderFactory, ActivityResultCallback, MenuPresenter.Callback, TaskListener {
    /**
     * Selects the role and so the runtime type of value, for example 5 holds a MutableConfig, 16 a
     * Deferred, 20 a ThreadPoolExecutor and 25 a SymbolKind.
     */
    public int kind;
    public Object value;

    public static TaggedHolder instance;
    /**
     * Stores the pair unchecked, so the caller must supply a value whose type matches what the
     * methods for that kind cast it to.
     */
    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds value from kind alone; kinds 4, 5, 6, 8, 14 and 22 get specific values, and every
     * other kind falls to a 4-byte ByteBuffer that update() reuses to encode an int, so new
     * TaggedHolder(3) holds a ByteBuffer of capacity 4.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                this.value = null;
                break;
            }
            case 5: {
                MutableConfig config = MutableConfig.create();
                this.value = config;
                // Fills the preview defaults so the config is usable as soon as the holder exists,
                // and throws if the new config already names another target class.
                setUpPreview(config);
                break;
            }
            case 6: {
                // Messages posted to this main-looper handler are dispatched to a MessageCallback
                // that is given this holder.
                this.value = new Handler(Looper.getMainLooper(), new MessageCallback(1, this));
                break;
            }
            case 8: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later a CallbackAdapter wraps this holder; older releases get
                    // an Adapter instead.
                    this.value = new CallbackAdapter(this);
                } else {
                    this.value = new Adapter(this);
                }
                break;
            }
            case 14: {
                // createAsync yields a main-looper handler whose messages are asynchronous, so
                // they are not held back by synchronization barriers.
                this.value = HandlerCompat.createAsync(Looper.getMainLooper());
                break;
            }
            case 22: {
                // Keeps insertion order and drops duplicates.
                this.value = new LinkedHashSet();
                break;
            }
            default: {
                this.value = ByteBuffer.allocate(4);
                break;
            }
        }
    }

    public TaggedHolder(CameraConsentController value) {
        this.kind = 13;
        this.value = value;
        // The check comes after the assignment, but a null argument still throws, so no caller
        // ever receives a holder with a null controller.
        Objects.requireNonNull(value);
    }

    public TaggedHolder(MutableConfig config) {
        // Same result as new TaggedHolder(5), except that the caller supplies the config.
        kind = 5;
        value = config;
        setUpPreview(config);
    }

    // Marks the config as a preview configuration and fills in its defaults.
    private void setUpPreview(MutableConfig config) {
        Option option = CameraKeys.TARGET_CLASS;
        Class<?> cls = (Class) config.retrieve(option, null);
        // A null target class or PreviewTarget passes, so running this twice on one config is
        // allowed; any other class is rejected.
        if (cls != null && !cls.equals(PreviewTarget.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        // Mode and target class are always overwritten, while the name and the output mode are
        // filled in only when missing.
        config.insert(OptionKeys.MODE, PreviewMode.PREVIEW);
        config.insert(option, PreviewTarget.class);
        if (config.retrieve(CameraKeys.TARGET_NAME, null) == null) {
            // Appending a random UUID to the canonical class name gives each config a distinct
            // name: the canonical name of PreviewTarget, a hyphen, then the UUID text.
            config.insert(CameraKeys.TARGET_NAME, PreviewTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
        // The -1 passed as default to retrieve marks "not set", so output mode becomes 2 only
        // then; a stored -1 is replaced the same way.
        if (((Integer) config.retrieve(ImageConfig.OUTPUT_MODE, -1)).intValue() == -1) {
            config.insert(ImageConfig.OUTPUT_MODE, 2);
        }
    }

    public TaggedHolder(ThreadPoolExecutor.AbortPolicy policy) {
        this.kind = 20;
        // Zero core threads, an unbounded maximum and a SynchronousQueue that holds no tasks mean
        // each submit goes to an idle thread or starts a new one, and idle threads end after 60
        // seconds.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), policy);
    }

    public TaggedHolder(View view) {
        kind = 7;
        // On API 30 and later an InsetsWrapper is built and its view field set; older releases
        // store a SessionContext built with 5 and the view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsWrapper wrapper = new InsetsWrapper(5, view);
            wrapper.view = view;
            value = wrapper;
        } else {
            value = new SessionContext(5, view);
        }
    }

    public TaggedHolder(EditText textView) {
        this.kind = 19;
        Ae ae = new Ae();
        ae.X = textView;
        // The same watcher is stored on ae and registered on the view, so text changes reach it.
        EditWatcher editWatcher = new EditWatcher(textView);
        ae.Y = editWatcher;
        textView.addTextChangedListener(editWatcher);
        // Double-checked lazy creation under LayoutFactory.LOCK: the second null test stops two
        // threads that both passed the first test from each creating a factory.
        if (LayoutFactory.instance == null) {
            synchronized (LayoutFactory.LOCK) {
                if (LayoutFactory.instance == null) {
                    LayoutFactory spannableFactory = new LayoutFactory();
                    try {
                        // The class is loaded without being initialized; if it is absent or
                        // inaccessible the Throwable is swallowed and watcherClass keeps its old
                        // value, yet the factory is still installed.
                        LayoutFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, LayoutFactory.class.getClassLoader());
                    } catch (Throwable th) {
                    }
                    LayoutFactory.instance = spannableFactory;
                }
            }
        }
        // Every EditText wrapped this way shares this one factory instance.
        textView.setEditableFactory(LayoutFactory.instance);
        this.value = ae;
    }

    public TaggedHolder(ConstraintLayout initialValue, TextView textView) {
        this.kind = 17;
        // Only the TextView is kept.
        this.value = textView;
    }

    public TaggedHolder(HandlerBackedService value) {
        this.kind = 26;
        this.value = value;
        Objects.requireNonNull(value);
    }

    public TaggedHolder(DelegateHost context, SessionContext value) {
        this.kind = 29;
        this.value = value;
        // Only value is stored; context is checked for null but not kept.
        Objects.requireNonNull(context);
    }

    public TaggedHolder(SessionContext cacheStrategy, SymbolRef symbol) {
        this.kind = 0;
        // Only the SessionContext is kept; symbol is not stored.
        this.value = cacheStrategy;
    }

    public static TaggedHolder ofSymbol(String symbol) {
        SymbolKind symbolKind;
        // Only a one-character string is looked up, so "a" goes to fromChar('a') while null, ""
        // and "ab" all map to UNINITIALIZED.
        if (!TextUtils.isEmpty(symbol) && symbol.length() <= 1) {
            symbolKind = SymbolLookup.fromChar(symbol.charAt(0));
        } else {
            symbolKind = SymbolKind.UNINITIALIZED;
        }

        return new TaggedHolder(25, symbolKind);
    }

    @Override
    public void onResult(Object result) {
        // Kind 16 forwards the result to its Deferred, and if set throws, that throwable becomes
        // the deferred's failure instead of escaping; every other kind ignores result and
        // completes the task of the Completer held as the SessionContext target.
        switch (kind) {
            case 16:
                Deferred deferred = (Deferred) value;
                try {
                    deferred.set(result);
                } catch (Throwable th) {
                    deferred.setException(th);
                }
                break;
            default:
                ((Completer) ((SessionContext) value).target).task.complete();
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // The WebView boundary methods expect value to be a
        // WebViewProviderFactoryBoundaryInterface and pass each call through to it.
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    @Override
    public ConfigReader getHelper() {
        // Returns the live config, so reads see later inserts.
        return (MutableConfig) value;
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory's raw return is converted with BoundaryInterfaceReflectionUtil.cast before
        // being returned; getProfileStore and getStatics follow the same pattern.
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).createWebView(webView));
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        ((WindowHolder) value).closeMenu(menuBuilder);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        FragmentHost fragmentStateManager = (FragmentHost) value;
        // Results are paired with requests in FIFO order: pollFirst takes the oldest pending
        // request, and with none pending the result is logged and dropped.
        PendingRequest requestInfo = fragmentStateManager.pendingRequests.pollFirst();
        if (requestInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            String fragmentWho = requestInfo.who;
            FragmentRef fragment = fragmentStateManager.fragmentStore.findFragmentByWho(fragmentWho);
            // If the requesting fragment can no longer be found, the result is logged and
            // discarded.
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + fragmentWho);
            } else {
                fragment.onActivityResult(requestInfo.requestCode, activityResult.getResultCode(), activityResult.getData());
            }
        }
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer num = (Integer) value;
        // A null value adds nothing to the digest; otherwise the key bytes come first and then the
        // int's four bytes.
        if (num != null) {
            messageDigest.update(keyBytes);
            ByteBuffer byteBuffer = (ByteBuffer) this.value;
            // The ByteBuffer is shared by every call on this holder, so it is locked while being
            // rewound and refilled.
            synchronized (byteBuffer) {
                ((Buffer) byteBuffer).position(0);
                // Position is reset to 0 first so putInt writes at the start, and array() returns
                // the whole backing array; with the default big-endian order, 1 becomes bytes 00
                // 00 00 01.
                messageDigest.update(byteBuffer.putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public OptionKeys createSnapshot() {
        // Unlike getHelper, which returns the live config, this wraps the result of
        // ConfigSnapshots.copyOf in a ConfigImpl.
        return new ConfigImpl(ConfigSnapshots.copyOf((MutableConfig) value));
    }

    @Override
    public Object get() {
        // Kind 9 resolves the Lazy on each call and wraps the result in a new CameraWrapper; every
        // other kind builds a new EventTransportFactory from the Context held as the
        // SessionContext target.
        switch (kind) {
            case 9:
                CameraProvider cameraProvider = (CameraProvider) ((Lazy) value).get();
                return new CameraWrapper(cameraProvider);
            default:
                Context context = (Context) ((SessionContext) value).target;
                return new EventTransportFactory(EventTransportFactory.DATABASE_VERSION, context, "com.google.android.datatransport.events");
        }
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryInterfaceReflectionUtil.cast(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).getStatics());
    }

    public SessionResult findPreviousSession(int start) {
        return null;
    }

    @Override
    public void onTaskComplete(TaskResult task) {
        // An exception takes priority over cancellation: it resumes the TaskSource with a failure;
        // otherwise a canceled task cancels it, and a successful one resumes it with the result.
        Exception e = task.getException();
        if (e == null) {
            if (task.canceled) {
                ((TaskSource) value).cancel(null);
                return;
            } else {
                ((TaskSource) value).resume(task.getResult());
                return;
            }
        }
        ((TaskSource) value).resume(AsyncUtils.failure(e));
    }

    public SessionResult findNextSession(int start) {
        return null;
    }

    public LottieResult<LottieComposition> parseAnimation(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        LottieResult<LottieComposition> result;
        // A missing content type is handled as JSON unless the URL extension says otherwise.
        if (contentType == null) {
            contentType = "application/json";
        }
        SessionContext networkCache = (SessionContext) value;
        FileExtension animationFormat;
        // The format is chosen by content type first, then by the URL path with its query cut off
        // at the first '?', so "a.lottie?v=2" sent as text/plain ends in ".lottie" and is read as
        // ZIP; gzip types or ".tgs" give GZIP, and anything else JSON.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger.trace();
            animationFormat = FileExtension.ZIP;
            // With a cache key the stream is first written to a temporary cache file and parsed
            // from that file, with url passed as the composition key; without one it is parsed
            // straight from the stream with a null key.
            if (cacheKey != null) {
                File cacheFile = networkCache.writeTempCacheFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(cacheFile)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            Logger.trace();
            animationFormat = FileExtension.GZIP;
            if (cacheKey != null) {
                File cacheFile = networkCache.writeTempCacheFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(new FileInputStream(cacheFile)), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(inputStream), null);
            }
        } else {
            Logger.trace();
            animationFormat = FileExtension.JSON;
            if (cacheKey != null) {
                File cacheFile = networkCache.writeTempCacheFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(cacheFile.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        }
        // The temporary file is promoted only when parsing produced a composition, by renaming it
        // to its path with ".temp" removed.
        if (cacheKey != null && result.getValue() != null) {
            String fileName = SessionContext.filenameForUrl(url, animationFormat, true);
            File tempFile = new File(networkCache.cacheDir(), fileName);
            String newFileName = tempFile.getAbsolutePath().replace(".temp", "");
            File newFile = new File(newFileName);
            boolean renamed = tempFile.renameTo(newFile);
            newFile.toString();
            Logger.trace();
            // A failed rename is only logged; the parsed result is returned either way.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + newFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    @Override
    public void runInBackground(Object client, Object source) {
        // Any throwable, checked or not, is rethrown unwrapped through sneakyThrow.
        try {
            Completer completer = (Completer) source;
            switch (kind) {
                default:
                    // The default kind writes the args, a callback binder that carries the
                    // completer, and a null string, then sends code 63 one-way; the completer is
                    // handed to the CallbackStub rather than completed here.
                    Request request = (CallRequest) client;
                    Args args = (Args) value;
                    BinderProxy service = (ServiceBinder) request.getService();
                    CallbackStub callback = new CallbackStub(0, completer);
                    Parcel parcel = service.obtainParcel();
                    Writer.write(parcel, args);
                    parcel.writeStrongBinder(callback);
                    parcel.writeString(null);
                    service.transactOneway(parcel, 63);
                    break;
                case 10:
                    BinderProxy proxy = (Client) ((Handle) client).getService();
                    Parcel parcel2 = Parcel.obtain();
                    parcel2.writeInterfaceToken(proxy.descriptor);
                    Payload payload = (Payload) this.value;
                    // A leading 1 or 0 flags whether a payload follows, so the receiver can tell a
                    // null payload from an empty one.
                    if (payload == null) {
                        parcel2.writeInt(0);
                    } else {
                        parcel2.writeInt(1);
                        payload.writeToParcel(parcel2, 0);
                    }
                    try {
                        // The parcel is recycled in finally even when transact throws.
                        proxy.remote.transact(1, parcel2, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        parcel2.recycle();
                    }
                    // One-way calls return no reply, so the completer is finished as soon as the
                    // call is sent.
                    completer.setResult(null);
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void applyThemeAttributes() {
        // One TypedValue is reused, and each resolveAttribute overwrites it, so each step reads
        // only its own resolve result.
        TypedValue typedValue = new TypedValue();
        MainActivity mainActivity = (MainActivity) value;
        Resources.Theme theme = mainActivity.getTheme();
        theme.resolveAttribute(2130904561, typedValue, true);
        if (theme.resolveAttribute(2130904559, typedValue, true)) {
            // The drawable is looked up only when that attribute resolves.
            ContextCompat.getDrawable(mainActivity, typedValue.resourceId);
        }
        theme.resolveAttribute(2130904244, typedValue, true);
        applyThemeOverlay(theme, typedValue);
    }

    public void onStop() {

    }

    public void onPurchasesUpdated(PurchaseResult purchasesResult) {
        int responseCode = purchasesResult.responseCode;
        PageStore billingService = (PageStore) value;

        // Only response code 0 queries product details and notifies the store of a change.
        if (responseCode == 0) {
            ArrayList<ProductItem> list = new ArrayList<>();
            list.add(new ProductItem());
            Builder builder = new Builder(5);
            // The list is checked to be non-empty, of a single product type and convertible before
            // the query parameters are built.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet<String> productTypes = new HashSet<>();
            for (ProductItem product : list) {
                productTypes.add("inapp");
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            if ((builder.productList = com.google.android.gms.internal.play_billing.r_2.j(list)) == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            QueryParams params = new QueryParams(builder);
            ((BillingClient) billingService.client).queryProductDetails(params, new ProductDetailsCallback(billingService));
            billingService.notifyChanged();
        }
        // Whatever the response code, a listener on the store causes an ActionRunnable built with
        // 17 and this holder to be posted to the main thread.
        if (((ActionHolder) billingService.listener) == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(17, this));
    }

    public void clearListeners(am am0) {
        CameraConsentController controller = (CameraConsentController) value;
        // Records the new binding arguments before the pending work is flushed.
        controller.bindingArgs = am0;
        Iterator<Cancelable> iterator = ((LinkedList<Cancelable>) controller.foregroundProcessor).iterator();
        // Runs each pending Cancelable in insertion order, then empties the list so none runs a
        // second time.
        while (iterator.hasNext()) {
            iterator.next().run();
        }
        ((LinkedList<Cancelable>) controller.foregroundProcessor).clear();
        controller.consentForm = null;
    }

    @Override
    public void onFailure(Throwable th) {
        ((Deferred) value).setException(th);
    }

    public boolean onActivityResult(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Returns true even when the window has no callback to notify.
        Window.Callback callback = ((WindowHolder) value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder);
        }
        return true;
    }

    public void applyThemeOverlay(Resources.Theme theme, TypedValue typedValue) {
        // The theme is switched only when the attribute resolves to a non-zero resource id, since
        // 0 is never a valid resource.
        if (theme.resolveAttribute(2130904134, typedValue, true) && typedValue.resourceId != 0) {
            MainActivity mainActivity = (MainActivity) value;
            mainActivity.setTheme(typedValue.resourceId);
        }
    }

    public void checkSessionTimeout() {
        HandlerBackedService analyticsService = (HandlerBackedService) value;
        analyticsService.checkState();
        MeasurementController controller = analyticsService.host;
        MeasurementController.requireStore(controller.prefs);
        // Checked against the current wall-clock time; a timed-out session is always marked
        // expired.
        if (controller.prefs.isSessionTimedOut(System.currentTimeMillis())) {
            MeasurementController.requireStore(controller.prefs);
            controller.prefs.sessionExpired.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // A new session starts here only when the process is in the foreground; otherwise the
            // expired flag stays set for onSessionUpdate to act on later.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                MeasurementController.requireLog(controller.log);
                controller.log.info.log("Detected application was in foreground");
                long currentTimeMillis = System.currentTimeMillis();
                ConfigKey flag = AnalyticsConstants.USE_ELAPSED_REALTIME;
                long elapsedRealtime;
                // Elapsed realtime is passed only when the flag is enabled, otherwise 0.
                if (controller.config.isEnabled(null, flag)) {
                    elapsedRealtime = SystemClock.elapsedRealtime();
                } else {
                    elapsedRealtime = 0L;
                }
                startSession(currentTimeMillis, elapsedRealtime);
            }
        }
    }

    public void onSessionUpdate(long currentTimeMillis, long elapsed) {
        HandlerBackedService analyticsService = (HandlerBackedService) value;
        analyticsService.checkState();
        analyticsService.initHandler();
        MeasurementController controller = analyticsService.host;
        MeasurementController.requireStore(controller.prefs);
        // The timeout test runs before lastActivityTime is overwritten with currentTimeMillis.
        if (controller.prefs.isSessionTimedOut(currentTimeMillis)) {
            MeasurementController.requireStore(controller.prefs);
            controller.prefs.sessionExpired.set(true);
            controller.getSessionManager().reset();
        }
        MeasurementController.requireStore(controller.prefs);
        controller.prefs.lastActivityTime.set(currentTimeMillis);
        // The flag may have been set here or earlier by checkSessionTimeout; either way the next
        // update starts a session.
        if (controller.prefs.sessionExpired.get()) {
            startSession(currentTimeMillis, elapsed);
        }
    }

    public void startSession(long currentTimeMillis, long elapsed) {
        HandlerBackedService analyticsService = (HandlerBackedService) value;
        analyticsService.checkState();
        MeasurementController controller = analyticsService.host;
        // Nothing happens when the controller is not ready, so sessionExpired keeps its value and
        // a later update retries.
        if (controller.isReady()) {
            MeasurementController.requireStore(controller.prefs);
            controller.prefs.lastActivityTime.set(currentTimeMillis);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementController.requireLog(controller.log);
            // Logs the elapsed realtime measured here, not the elapsed argument.
            controller.log.info.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
            // The session id is the wall-clock time in whole seconds, so 12345678 ms gives 12345.
            long sessionId = currentTimeMillis / 1000;
            MeasurementController.requireEvents(controller.events);
            controller.events.setUserProperty(currentTimeMillis, Long.valueOf(sessionId), "auto", "_sid");
            MeasurementController.requireStore(controller.prefs);
            controller.prefs.sessionId.set(sessionId);
            // Storing the id and clearing the expired flag keep later updates from starting a
            // duplicate session.
            controller.prefs.sessionExpired.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            MeasurementController.requireEvents(controller.events);
            controller.events.logEvent(currentTimeMillis, elapsed, bundle, "auto", "_s");
            String referrer = controller.prefs.referrer.get();
            // The second event is logged only when a stored referrer is non-empty.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                MeasurementController.requireEvents(controller.events);
                controller.events.logEvent(currentTimeMillis, elapsed, bundle2, "auto", "_ssr");
            }
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and erased
        // and the original throwable propagates unchanged; the return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
