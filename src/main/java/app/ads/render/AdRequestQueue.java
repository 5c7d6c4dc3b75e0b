/*
 * Holds the state of a request queue and an ad loader in one class. Four constructors fill the
 * same Object fields with different kinds of objects, and each method casts the fields back to the
 * types one constructor stores. start2 and add2 use the fields built by the (l5_2, T0_2)
 * constructor. add2 numbers a request and puts it on the cache priority queue; start2 builds one
 * T4_2 over both queues and four X4_2 over the network queue. loadAd reads most fields with the
 * types stored by the (Context, Qu, ...) constructor, picks the first adapter that accepts the
 * config, and hands the resulting future to the listener and a callback.
 */
package app.ads.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.Hj;
import com.google.android.gms.internal.ads.Hk;
import com.google.android.gms.internal.ads.Kk;
import com.google.android.gms.internal.ads.Mk;
import com.google.android.gms.internal.ads.Mt;
import com.google.android.gms.internal.ads.Nu;
import com.google.android.gms.internal.ads.Qu;
import com.google.android.gms.internal.ads.Rq;
import com.google.android.gms.internal.ads.SD;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.T0_2;
import com.google.android.gms.internal.ads.T4_2;
import com.google.android.gms.internal.ads.X4_2;
import com.google.android.gms.internal.ads.YD;
import com.google.android.gms.internal.ads.Zx;
import com.google.android.gms.internal.ads.aB;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.bq;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.fE;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.hk;
import com.google.android.gms.internal.ads.l5_2;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.lo;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.vv;
import com.google.android.gms.internal.ads.vw;
import com.google.android.gms.internal.ads.zl;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.client.ClientModule;
import app.client.ClientSettings;

public final class AdRequestQueue {
    /**
     * Field names match only the (l5_2, T0_2) constructor's contents; in the others they hold
     * unrelated objects, e.g. sequenceGenerator is a ClientModule, a Context or an St.
     */
    public final Object sequenceGenerator;
    public Object finishedListeners;
    public Object cacheDispatcher;
    public Object responseDelivery;
    public final Object cacheQueue;
    public final Object networkQueue;
    public final Object networkDispatchers;
    public final Object waitingRequests;
    public final Object responseCache;
    public final Object httpNetwork;
    public final Object activeRequests;

    /**
     * activeRequests holds the AdComponent and sequenceGenerator the module. The other nine fields
     * each get a ComponentProvider over this queue with a distinct index 0 to 8, and the four with
     * indices 0 to 3 are wrapped in Providers.cached.
     */
    public AdRequestQueue(AdComponent adComponent, ClientModule module) {
        this.activeRequests = adComponent;
        this.sequenceGenerator = module;
        this.cacheQueue = app.memo.Providers.cached(new ComponentProvider(1, 0, adComponent, this));
        this.networkQueue = app.memo.Providers.cached(new ComponentProvider(2, 0, adComponent, this));
        this.networkDispatchers = new ComponentProvider(4, 0, adComponent, this);
        this.cacheDispatcher = new ComponentProvider(5, 0, adComponent, this);
        this.waitingRequests = new ComponentProvider(6, 0, adComponent, this);
        this.finishedListeners = new ComponentProvider(7, 0, adComponent, this);
        this.responseDelivery = new ComponentProvider(8, 0, adComponent, this);
        this.responseCache = app.memo.Providers.cached(new ComponentProvider(3, 0, adComponent, this));
        this.httpNetwork = app.memo.Providers.cached(new ComponentProvider(0, 0, adComponent, this));
    }

    /**
     * finishedListeners and responseDelivery stay null here, cacheDispatcher gets a new fE and
     * waitingRequests a fresh AtomicBoolean.
     */
    public AdRequestQueue(Context context, Qu tracer, YD executor, ScheduledExecutorService scheduler, Hj adapterRegistry, Rq listener, vv extras) {
        this.cacheDispatcher = new fE();
        this.waitingRequests = new AtomicBoolean();
        this.sequenceGenerator = context;
        this.activeRequests = tracer;
        this.cacheQueue = executor;
        this.networkQueue = scheduler;
        this.responseCache = adapterRegistry;
        this.httpNetwork = listener;
        this.networkDispatchers = extras;
    }

    /**
     * Fills all eleven fields from the arguments and creates nothing.
     */
    public AdRequestQueue(St adResponse, Mt adConfig, Hk eventSource, Kk stateMonitor, bt reporter, qk options, dl renderer, Mk tracker, zl loader, hk eventSink, lo delegate) {
        this.sequenceGenerator = adResponse;
        this.activeRequests = adConfig;
        this.cacheQueue = eventSource;
        this.networkQueue = stateMonitor;
        this.responseCache = reporter;
        this.httpNetwork = options;
        this.networkDispatchers = renderer;
        this.cacheDispatcher = tracker;
        this.waitingRequests = loader;
        this.finishedListeners = eventSink;
        this.responseDelivery = delegate;
    }

    /**
     * The counter starts at 0, so the first request added gets sequence number 1.
     * networkDispatchers is a four-slot array that start2 fills, and cacheDispatcher stays null
     * until then. responseDelivery is a Zx built on a Handler for the main Looper.
     */
    public AdRequestQueue(l5_2 cache, T0_2 network) {
        Zx zx = new Zx(new Handler(Looper.getMainLooper()));
        this.sequenceGenerator = new AtomicInteger();
        this.activeRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.waitingRequests = new ArrayList();
        this.finishedListeners = new ArrayList();
        this.responseCache = cache;
        this.httpNetwork = network;
        this.networkDispatchers = new X4_2[4];
        this.responseDelivery = zx;
    }

    /**
     * Each dispatcher from an earlier call gets m0 set to true and interrupt() called before its
     * reference is overwritten, because after this call the queue keeps no reference to it. On the
     * first call the dispatcher field and every slot are null, so nothing is stopped.
     */
    public void start2() {
        T4_2 cacheDispatcher = (T4_2) this.cacheDispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.m0 = true;
            cacheDispatcher.interrupt();
        }
        X4_2[] dispatchers = (X4_2[]) this.networkDispatchers;
        for (int i = 0; i < 4; i++) {
            X4_2 dispatcher = dispatchers[i];
            if (dispatcher != null) {
                dispatcher.m0 = true;
                dispatcher.interrupt();
            }
        }
        PriorityBlockingQueue cacheQueue = (PriorityBlockingQueue) this.cacheQueue;
        PriorityBlockingQueue networkQueue = (PriorityBlockingQueue) this.networkQueue;
        l5_2 cache = (l5_2) this.responseCache;
        Zx zx = (Zx) this.responseDelivery;
        // The single T4_2 gets both queues while each X4_2 gets only networkQueue; all five share
        // the same cache and zx.
        T4_2 newCacheDispatcher = new T4_2(cacheQueue, networkQueue, cache, zx);
        this.cacheDispatcher = newCacheDispatcher;
        newCacheDispatcher.start();
        // The bound 4 matches the array length set in the constructor; a larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            X4_2 networkDispatcher = new X4_2(networkQueue, (T0_2) this.httpNetwork, cache, zx);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * The HashSet is not synchronized itself, so adds happen under the set's own monitor.
     */
    public void add2(b5_2 request) {
        request.q0 = this;
        HashSet requests = (HashSet) this.activeRequests;
        synchronized (requests) {
            requests.add(request);
        }
        // incrementAndGet gives unique, increasing numbers across threads: after two earlier adds
        // the next request gets 3. The number is set before the request reaches cacheQueue, so it
        // is in place once any consumer can take it.
        request.p0 = ((AtomicInteger) this.sequenceGenerator).incrementAndGet();
        request.a("add-to-queue");
        // Every request is offered to cacheQueue last; add2 never puts it directly on
        // networkQueue.
        notifyListeners();
        ((PriorityBlockingQueue) this.cacheQueue).add(request);
    }

    /**
     * Only the first entry is looked at, under the list's monitor. An empty list returns without
     * effect, a null entry ends in NullPointerException through throw null, and any other entry
     * ends in ClassCastException.
     */
    public void notifyListeners() {
        ArrayList listeners = (ArrayList) this.finishedListeners;
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            // No listener type is handled here; any registered entry fails.
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * The first name in adConfig.a decides the future if the responseCache lookup with adConfig.b
     * returns non-null for it and that object's b check passes; later names are not tried.
     * Example: for names [x, y, z], where x finds nothing and y's check returns false, z's a
     * result is used. An empty list, or no accepting adapter, falls back to aB.A(new ap(3)).
     */
    public void loadAd(Mt adConfig) {
        ListenableFuture future;
        synchronized (this) {
            Iterator it = adConfig.a.iterator();
            bq adapter = null;
            while (true) {
                if (!it.hasNext()) {
                    future = aB.A(new ap(3));
                    break;
                }
                String name = (String) it.next();
                adapter = ((Hj) this.responseCache).a(adConfig.b, name);
                if (adapter != null) {
                    if (adapter.b((St) this.responseDelivery, adConfig)) {
                        ListenableFuture adapterFuture = adapter.a((St) this.responseDelivery, adConfig);
                        // adConfig.R is read as milliseconds, and the ScheduledExecutorService
                        // held in networkQueue is passed along with it.
                        future = aB.S(adapterFuture, adConfig.R, TimeUnit.MILLISECONDS, (ScheduledExecutorService) this.networkQueue);
                        ha flag = la.na;
                        // The flag map must hold a Boolean for la.na, since unboxing null throws
                        // NullPointerException. When the flag is true, a Nu built from the Context
                        // and 12, given adConfig.E, goes to vw.O with the future and the Qu.
                        if (((Boolean) ClientSettings.instance.flags.get(flag)).booleanValue()) {
                            Nu trace = Nu.g((Context) this.sequenceGenerator, 12);
                            trace.m(adConfig.E);
                            trace.a();
                            vw.O(future, (Qu) this.activeRequests, trace, false);
                        }
                        break;
                    }
                }
            }
        }
        // The listener call and callback registration run after the synchronized block, so only
        // adapter selection holds this object's lock. future is always assigned by then, because
        // the loop ends only through one of its two breaks.
        Rq listener = (Rq) this.httpNetwork;
        vv extras = (vv) this.networkDispatchers;
        listener.b((St) this.responseDelivery, adConfig, future, extras);
        T0_2 callback = new T0_2(this, adConfig);
        // The SD built from the future and the T0_2 callback goes to future.b along with the YD
        // held in cacheQueue.
        future.b(new SD(0, future, callback), (YD) this.cacheQueue);
    }
}
