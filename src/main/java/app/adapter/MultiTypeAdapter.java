/*
 * One object stands in for many unrelated callback and adapter interfaces, and the integer kind
 * selects which role it plays. The value field holds the backing object for that role, and each
 * method casts value to the type its role expects, so a method called on an instance of the wrong
 * kind fails with a ClassCastException. The roles include a big-endian byte reader over a
 * ByteBuffer, an image reader delegate that re-wraps images, a content-info builder, an encoder
 * lookup, a header-parser pool, latch release, menu and location callbacks, crash report sending
 * and camera shutdown. The constructors fix kind and value, and both stay fixed for the life of
 * the instance.
 */
package app.adapter;


import adsettings.AdSettings;

import api.ApiHandle;

import app.callbacks.Notifier;
import app.consent.CameraConsentController;
import app.consent.ContentInfoBuilders;
import app.consent2.EventListener;
import app.consent2.MeasurementController;
import app.consent2.MeasurementLogger;

import appcompat.PanelState;
import appcompat.WindowDelegate;


import camera.CameraXInstance;
import camera.ImageProxy;
import camera.MultiListener;
import camera.States;
import camera.WrappedImageProxy;

import cameracore.CameraRegistry;
import cameracore.ImageReaderProxy;
import cameracore.OnImageAvailableListener;
import cameracore.RegistryEntry;
import cameracore.TagBundle;

import collections.CollectionUtils;

import concurrent.Completer;
import concurrent.Resolver;

import connection.ConnectionPool;

import contentinfo.CompatContentInfo;
import contentinfo.ContentInfoBuilder;

import controllers.SessionController;

import crashreports.CrashController;
import crashreports.CrashHandler;

import defaults.DefaultState;

import dependencies.Dependency;
import dependencies.DependencyHolder;

import events.LogEventTask;

import flags.FlagRegistry;

import futurebuilder.FutureBuilder;

import futures.CombinedFuture;
import futures.CompletedFuture;
import futures.FutureCallback;

import gif.HeaderParser;

import guards.Guards;

import headers.ByteReader;
import headers.CodedRuntimeException;
import headers.EndOfStreamException;


import imageinfo.CameraImageInfo;

import imagereader.ImageReaderSource;

import inject.Factory;
import inject.Provider;

import latch.LatchTask;

import load.Encoder;

import locationapi.LocationListenerHolder;

import mainthread.MainThreadTask;

import menu.MenuBuilder;
import menu.MenuCallback;

import metadata.CaptureMetadata;

import nullchecks.NullChecks;

import offsets.FixedOffset;
import offsets.OffsetSource;
import offsets.OffsetValue;
import offsets.ShiftedOffset;

import orientation.LocationReceiver;
import orientation.LocationUpdateListener;
import orientation.MainRepository;

import platform.PlatformContentInfo;

import preconditions.CompatHelper;

import registry.EncoderEntry;

import resolvers.ShutdownResolver;

import scheduling.Scheduler;

import settings.AppSettings;

import support.ValueSupplier;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import tasks.TaskResult;

import taskutil.TaskUtils;

import textview.TextViewHelper;

import threads.BackgroundExecutors;

import util.Utils;

import work.PendingJob;

import android.content.ClipData;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.location.LocationResult;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;


/**
 * A caller must build an instance with the constructor or kind that matches the interface method
 * it will call, because nothing here checks kind before casting value.
 */
public final class MultiTypeAdapter implements ByteReader, FutureCallback, ContentInfoBuilder, Factory, ImageReaderProxy, ValueSupplier, Resolver, Notifier, EventListener, MenuCallback, SuccessListener, FailureListener, CancelListener, SuccessContinuation {
    // Selects the role of this instance; value is interpreted accordingly
    public final int kind;
    /**
     * This is the backing object for the role, and its runtime type depends on which constructor
     * ran and on kind.
     */
    public final Object value;

    /**
     * The backing object is created from kind: 4 gives an empty ArrayDeque used as the recycle
     * pool, 7 gives the ArrayList that findConverter scans, 15 a ConcurrentHashMap, 17 a
     * ConnectionPool on the shared scheduler, and 28 a CountDownLatch of count 1. Any other kind
     * gets a DefaultState. For example, new MultiTypeAdapter(28) followed by one onResult or
     * onError call brings the latch to zero.
     */
    public MultiTypeAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
        case 4:
            char[] charTable = Utils.CHAR_TABLE;
            this.value = new ArrayDeque(0);
            return;
        case 7:
            this.value = new ArrayList();
            return;
        case 15:
            this.value = new ConcurrentHashMap(16);
            return;
        case 17:
            this.value = new ConnectionPool(Scheduler.INSTANCE);
            return;
        case 28:
            this.value = new CountDownLatch(1);
            return;
        default:
            this.value = new DefaultState();
            return;
        }
    }

    /**
     * The value is stored as given, so the caller is responsible for pairing kind with an object
     * of the type that the role's methods cast to.
     */
    public MultiTypeAdapter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The holder is null-checked, and only the result is kept, as kind 16, for onLocationUpdate to
     * read.
     */
    public MultiTypeAdapter(LocationListenerHolder holder, LocationResult result) {
        this.kind = 16;
        this.value = result;
        Objects.requireNonNull(holder);
    }

    /**
     * Kind 29 keeps the handler, and sendReportsOnCrash later reads its controller.
     */
    public MultiTypeAdapter(CrashHandler handler, String tag) {
        this.kind = 29;
        this.value = handler;
    }

    /**
     * Kind 6 keeps a platform ContentInfo builder, which setFlags, setUri and setExtras mutate
     * before toContentInfo builds from it.
     */
    public MultiTypeAdapter(ClipData clip, int source) {
        this.kind = 6;
        this.value = ContentInfoBuilders.newBuilder(clip, source);
    }

    /**
     * The handle is rejected before it is stored, so a kind 20 instance never holds null.
     */
    public MultiTypeAdapter(ApiHandle api) {
        this.kind = 20;
        Guards.checkNotNull(api);
        this.value = api;
    }

    public MultiTypeAdapter(TextView view) {
        this.kind = 18;
        this.value = new TextViewHelper(view);
    }

    /**
     * The byte order is set on the caller's buffer object itself, so the change is visible to
     * anyone else holding it. The unsigned reads below assemble bytes one at a time and do not
     * depend on it.
     */
    public MultiTypeAdapter(ByteBuffer buffer) {
        this.kind = 1;
        this.value = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public MultiTypeAdapter(MeasurementLogger logger) {
        this.kind = 24;
        Objects.requireNonNull(logger);
        this.value = logger;
    }

    /**
     * Null is rejected with a message, and kind 10 falls to the default branch of get, which
     * returns the instance unchanged.
     */
    public static MultiTypeAdapter of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new MultiTypeAdapter(10, instance);
    }

    /**
     * Null maps to null. Otherwise the image is wrapped with a Size built from its own width and
     * height, plus fresh image info that carries only the original timestamp with an empty tag
     * bundle.
     */
    public static WrappedImageProxy fromImageProxy(ImageProxy image) {
        return image == null ? null : new WrappedImageProxy(image, new Size(image.getWidth(), image.getHeight()), new CameraImageInfo(new CaptureMetadata(null, TagBundle.EMPTY, image.getImageInfo().getTimestamp())));
    }

    /**
     * Initialization runs on a background executor only when both flag checks return true.
     * Otherwise it runs synchronously on the calling thread, and the callback goes to the same
     * initializer in both paths.
     */
    public static void initializeAds(Context context, AdSettings adSettings, InitializationCallback callback) {
        la.a(context);
        if ((Boolean)Na.j.r()) {
            if ((Boolean)FlagRegistry.INSTANCE.flags.get(la.Mc)) {
                BackgroundExecutors.BACKGROUND.execute(new TaskRunner(0, context, adSettings, callback));
                return;
            }
        }

        (new Ae(context, adSettings.value)).K(callback);
    }

    private final void ignoreError(Throwable error) {
    }

    @Override
    public void onResult(Object result) {
        switch(this.kind) {
        case 5:
            Void none = (Void)result;
            ((PendingJob)this.value).run();
            return;
        case 22:
            Void ignored = (Void)result;
            return;
        default:
            ((CountDownLatch)this.value).countDown();
        }
    }

    @Override
    public void onError(Exception error) {
        ((CountDownLatch)this.value).countDown();
    }

    /**
     * The entries are scanned in list order and the first whose registered class is the same as,
     * or a supertype of, dataClass wins. An entry for Object therefore matches a String request if
     * it comes first. The method returns null when nothing matches, and it is synchronized on this
     * instance to serialize lookups.
     */
    public synchronized Encoder findConverter(Class dataClass) {
        int size = ((ArrayList)this.value).size();

        for(int index = 0; index < size; ++index) {
            EncoderEntry entry = (EncoderEntry)((ArrayList)this.value).get(index);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.encoder;
            }
        }

        return null;
    }

    public void flush() {
        ((SessionController)this.value).session.flush();
    }

    /**
     * The parser's data and header are cleared before it goes back into the pool, so a pooled
     * parser keeps no reference to the last image. The deque is unbounded, so every recycled
     * parser is kept.
     */
    public synchronized void recycle(HeaderParser parser) {
        parser.rawData = null;
        parser.header = null;
        ((ArrayDeque)this.value).offer(parser);
    }

    @Override
    public void onEvent(String appId, Bundle params, String eventName) {
        MeasurementLogger logger = (MeasurementLogger)this.value;
        if (TextUtils.isEmpty(appId)) {
            MeasurementController controller = logger.controller;
            if (controller != null) {
                MeasurementController.ensureInitialized(controller.logging);
                controller.logging.warnings.log(eventName, "AppId not known when logging event");
            }
        } else {
            logger.scheduler().post(new LogEventTask(this, appId, eventName, params));
        }
    }

    @Override
    public final boolean onMenuOpened(MenuBuilder menu) {
        if (menu == menu.getRootMenu()) {
            WindowDelegate owner = (WindowDelegate)this.value;
            if (owner.hasActionBar) {
                Window.Callback callback = owner.window.getCallback();
                if (callback != null && !owner.destroyed) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }

        return true;
    }

    @Override
    public final void updateMenuPanel(MenuBuilder menu, boolean allMenusClosing) {
        WindowDelegate owner = (WindowDelegate)this.value;
        PanelState panel = null;
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu;
        if (rootMenu != menu) {
            isSubMenu = true;
        } else {
            isSubMenu = false;
        }

        if (isSubMenu) {
            menu = rootMenu;
        }

        PanelState[] panels = owner.panels;
        int count = panels != null ? panels.length : 0;
        for (int index = 0; index < count; index++) {
            PanelState candidate = panels[index];
            if (candidate != null && candidate.menu == menu) {
                panel = candidate;
                break;
            }
        }

        if (panel != null) {
            if (isSubMenu) {
                owner.callOnPanelClosed(panel.featureId, panel, rootMenu);
                owner.closePanel(panel, true);
                return;
            }
            owner.closePanel(panel, allMenusClosing);
        }
    }

    @Override
    public void addListener(OnImageAvailableListener listener, Executor executor) {
        MultiListener wrapper = new MultiListener(4, this, listener);
        ((ImageReaderSource)this.value).addListener(wrapper, executor);
    }

    @Override
    public int getFormat() {
        return ((ImageReaderSource)this.value).getFormat();
    }

    @Override
    public int getWidth() {
        return ((ImageReaderSource)this.value).getWidth();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderSource)this.value).getSurface();
    }

    @Override
    public CompatContentInfo toContentInfo() {
        // Each call builds a new platform ContentInfo from the builder's current state and wraps
        // it in the compat type.
        return new CompatContentInfo(new PlatformContentInfo(((ContentInfo.Builder)this.value).build()));
    }

    @Override
    public Object get() {
        Object current = this.value;
        switch(this.kind) {
        case 8:
            Dependency dependency = (Dependency)((Provider)current).get();
            DependencyHolder holder = new DependencyHolder(dependency);
            return holder;
        default:
            return current;
        }
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder)this.value, flags);
    }

    @Override
    public void setUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder)this.value, uri);
    }

    @Override
    public int getChannelCount() {
        return ((ImageReaderSource)this.value).getChannelCount();
    }

    @Override
    public void onLocationUpdate(Object target) {
        LocationUpdateListener listener = (LocationUpdateListener)target;
        List locations = ((LocationResult)this.value).X;
        int size = locations.size();
        Location latest;
        if (size == 0) {
            latest = null;
        } else {
            latest = (Location)locations.get(size - 1);
        }

        MainRepository repo = listener.repository;
        if (repo.locationReceiver != null && MainRepository.isValidLocation(latest)) {
            repo.lastUpdateMillis = latest.getElapsedRealtimeNanos() / 1000000L;
            ((LocationReceiver)repo.locationReceiver).onLocationChanged(latest);
        }
    }

    @Override
    public void countDown2() {
        ((CountDownLatch)this.value).countDown();
    }

    @Override
    public ImageProxy getImageProxy() {
        // Images from the source pass through fromImageProxy, so null stays null and a non-null
        // image gets fresh metadata.
        return fromImageProxy(((ImageReaderSource)this.value).getImageProxy());
    }

    @Override
    public Object setFutureResult(Completer completer) {
        boolean unset = ((CombinedFuture)this.value).completer == null;
        CompatHelper.checkState("The result can only set once!", unset);
        ((CombinedFuture)this.value).completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public ImageProxy acquireImage() {
        return fromImageProxy(((ImageReaderSource)this.value).acquireImage());
    }

    @Override
    public int getPlaneCount() {
        return ((ImageReaderSource)this.value).getPlaneCount();
    }

    @Override
    public long skip(long count) {
        ByteBuffer buffer = (ByteBuffer)this.value;
        int skipped = (int)Math.min((long)buffer.remaining(), count);
        buffer.position(buffer.position() + skipped);
        return (long)skipped;
    }

    @Override
    public short readUnsignedByte() throws EndOfStreamException {
        ByteBuffer buffer = (ByteBuffer)this.value;
        if (buffer.remaining() < 1) {
            throw new EndOfStreamException();
        } else {
            return (short)(buffer.get() & 255);
        }
    }

    @Override
    public int readUnsignedShort() throws EndOfStreamException {
        return this.readUnsignedByte() << 8 | this.readUnsignedByte();
    }

    @Override
    public int read(int length, byte[] target) {
        ByteBuffer buffer = (ByteBuffer)this.value;
        int count = Math.min(length, buffer.remaining());
        if (count == 0) {
            return -1;
        } else {
            buffer.get(target, 0, count);
            return count;
        }
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder)this.value, extras);
    }

    @Override
    public void release() {
        ((ImageReaderSource)this.value).release();
    }

    @Override
    public void close() {
        ((ImageReaderSource)this.value).close();
    }

    public OffsetValue applyOffset(OffsetValue offset) {
        // A fixed offset is returned untouched. Any other offset is wrapped with the negated
        // source offset, so a source offset of 3 yields a ShiftedOffset of -3 around it.
        return offset instanceof FixedOffset ? offset : new ShiftedOffset(-((OffsetSource)this.value).getOffset(), offset);
    }

    @Override
    public TaskResult sendReportsOnCrash(Object appSettings) {
        if ((AppSettings)appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable)null);
            return TaskUtils.forResult((Object)null);
        } else {
            TaskResult[] pending = new TaskResult[2];
            CrashController controller = ((CrashHandler)this.value).controller;
            pending[0] = CrashController.checkPendingReports(controller);
            pending[1] = controller.reportSender.sendReports(null, controller.worker.executor);
            return TaskUtils.whenAll(Arrays.asList(pending));
        }
    }

    @Override
    public void shutdownCamera(Throwable error) {
        switch(this.kind) {
        case 5:
            return;
        default:
            CameraConsentController controller = (CameraConsentController)this.value;
            MainThreadTask releaseTask = new MainThreadTask(5, controller);
            if (com.bumptech.glide.c_2.i()) {
                // When the check passes, the task runs inline here. Otherwise it is posted to the
                // main looper and this thread blocks on a latch until the task finishes.
                releaseTask.run();
            } else {
                CountDownLatch latch = new CountDownLatch(1);
                // A failed post throws at once. The wait is capped at 30000 ms, after which an
                // IllegalStateException is thrown, and an interrupt is rethrown wrapped with code
                // 5.
                CompatHelper.checkState("Unable to post to main thread",
                        new Handler(Looper.getMainLooper()).post(new LatchTask(15, releaseTask, latch)));
                try {
                    if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                        throw new IllegalStateException("Timeout to wait main thread execution");
                    }
                } catch (InterruptedException interrupted) {
                    throw new CodedRuntimeException(5, interrupted);
                }
            }

            CameraXInstance cameraX = (CameraXInstance)controller.cameraX;
            ListenableFuture shutdownFuture;
            if (cameraX != null) {
                CameraRegistry registry = cameraX.registry;
                CopyOnWriteArrayList entries = registry.entries;
                // Remove every registry entry owned by this controller, compacting in place
                int lastIndex = CollectionUtils.lastIndex(entries);
                // After the loop, end holds how many entries were kept, and those entries now sit
                // at the front in their original order. For example, [A(this), B(other), C(this)]
                // becomes B at index 0 with end set to 1.
                int end = 0;
                if (lastIndex >= 0) {
                    int kept = 0;
                    while (true) {
                        Object entry = entries.get(end);
                        if (!NullChecks.areEqual(((RegistryEntry)entry).owner, controller)) {
                            if (kept != end) {
                                entries.set(kept, entry);
                            }
                            kept++;
                        }
                        if (end == lastIndex) {
                            end = kept;
                            break;
                        }
                        end++;
                    }
                }

                // The leftover tail is removed from the last index down to end, so no element
                // shifts during removal. In the example the list ends with size 1.
                if (end < entries.size()) {
                    int index = CollectionUtils.lastIndex(entries);
                    if (end <= index) {
                        while (true) {
                            entries.remove(index);
                            if (index == end) {
                                break;
                            }
                            index--;
                        }
                    }
                }

                CameraXInstance instance = (CameraXInstance)controller.cameraX;
                Object lock = instance.lock;
                synchronized (lock) {
                    instance.handler.removeCallbacksAndMessages("retry_token");
                    // Pending retries tagged "retry_token" are cancelled first. Ordinal 0 moves to
                    // state 5 with an already-completed future, and ordinal 1 throws. Ordinals 2
                    // and 3 move to state 5, shut down the executor and create a new shutdown
                    // future, while any other ordinal reuses the stored future.
                    int stateOrdinal = States.ordinal(instance.state);
                    if (stateOrdinal != 0) {
                        if (stateOrdinal == 1) {
                            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                        }
                        if (stateOrdinal == 2 || stateOrdinal == 3) {
                            instance.state = 5;
                            CameraXInstance.shutdownExecutor(instance.executor);
                            instance.shutdownFuture = FutureBuilder.getFuture(new ShutdownResolver(1, instance));
                        }
                        shutdownFuture = instance.shutdownFuture;
                    } else {
                        instance.state = 5;
                        shutdownFuture = CompletedFuture.NULL_VALUE;
                    }
                }
            } else {
                shutdownFuture = CompletedFuture.NULL_VALUE;
            }

            // The controller's fields are reset under the bindingArgs lock, so readers holding
            // that lock never see a partial reset. The CameraX context is cleared after the lock
            // is released.
            synchronized(controller.bindingArgs) {
                controller.consentForm = null;
                controller.foregroundProcessor = shutdownFuture;
                ((HashMap)controller.appContext).clear();
                ((HashSet)controller.pendingUrl).clear();
            }
            controller.setCameraXContext(null, null);
            return;
        }
    }
}
