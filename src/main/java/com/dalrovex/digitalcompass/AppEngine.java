/*
 * Prepares the process before any activity runs. attachBaseContext performs the step logged as
 * MultiDex installation, skipping it when a_2.b is set or no ApplicationInfo is available.
 * onCreate first swaps a new n_2, built from a fixed device-ID list, into the shared I0_2 instance
 * under its h lock. It then queues an InitListener under the d lock and, unless the f or g flag is
 * already set, runs initialization under h again. In that case the f and g flags decide whether
 * the call only queues the listener, calls e(), or starts the work itself.
 */
package com.dalrovex.digitalcompass;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.Ho;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.md;

import f3.n_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import k1.a_2;

import l3.G0_2;
import l3.H0_2;
import l3.I0_2;
import l3.g0_2;
import l3.r_2;

import q3.b_2;
import q3.j;

import activity.InitListener;

public class AppEngine extends Application {

    public static final int NONE = 0;
    @Override
    public final void attachBaseContext(Context base) {
        // super.attachBaseContext must run first so that getApplicationInfo below has a base
        // context to read from.
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        // When this flag is set the patching is skipped entirely and "install done" is never
        // logged.
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            // Receives the installed package path (sourceDir) and the app's private data directory
            // (dataDir).
            a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Any failure past the ApplicationInfo lookup aborts startup; only the message of the
            // original exception is carried into the new one.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // test devices for ad requests
        List<String> testDeviceIds = new ArrayList<>();

        testDeviceIds.add("0ED1AFCC93E02AEE117BBCA17838B8D5");
        testDeviceIds.add("34835152E672ABA16478861397AB34CB");
        testDeviceIds.add("4CEE5AFC1C42552F667D370C04280F2E");
        testDeviceIds.add("7749C846843D9AF2E1C51A0105720276");
        testDeviceIds.add("A512952B7C39F04453AA2AF3093C86FB");
        testDeviceIds.add("AB09DD5101C9A28B68E96183FA2DFAE3");
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

        // n_2 receives this separate list, filled from testDeviceIds, not testDeviceIds itself.
        ArrayList<String> requestDeviceIds = new ArrayList<>();
        requestDeviceIds.clear();
        requestDeviceIds.addAll(testDeviceIds);
        n_2 configuration = new n_2(requestDeviceIds);

        I0_2 manager = I0_2.d();
        Objects.requireNonNull(manager);
        // The swap holds manager.h, the same lock held during initialization below, so j_2 cannot
        // be replaced while that block reads it.
        synchronized (manager.h) {
            n_2 configuration2 = manager.j_2;
            manager.j_2 = configuration;
            // When i is already set, the previous configuration must not be null, otherwise
            // requireNonNull throws here.
            if (manager.i != null) {
                Objects.requireNonNull(configuration2);
            }
        }

        // Listener to get the load status
        InitListener initListener = new InitListener();

        I0_2 initManager = I0_2.d();
        // Under d there are three outcomes: if f is set, the listener is only queued; if g is set,
        // e() is called and the listener is not added; otherwise f is set, the listener queued,
        // and initialization starts below.
        synchronized (initManager.d) {
            if (initManager.f) {
                initManager.e.add(initListener);
                return;
            }

            if (initManager.g) {
                initManager.e();
                return;
            }

            // Setting f before releasing d makes any later call through this path only queue its
            // listener instead of starting a second initialization.
            initManager.f = true;
            initManager.e.add(initListener);
        }
        synchronized (initManager.h) {
            try {
                // b(this) runs first because the two callbacks below are registered only when it
                // leaves a non-null i.
                initManager.b(this);
                g0_2 client = initManager.i;
                if (client != null) {
                    client.r4(new Ho(initManager));
                    initManager.i.p4(new md());
                }
                initManager.j_2.getClass();
                initManager.j_2.getClass();
            } catch (RemoteException e) {
                j.g("MobileAdsSettingManager initialization failed", e);
            }
            la.a(this);
            // Both executor paths also require the la.Lc value: the first runs H0_2 mode 1 on
            // b_2.a, the second mode 0 on b_2.b, and when neither applies c() runs synchronously
            // on this thread.
            if (((Boolean) Na.a.r()).booleanValue()
                    && ((Boolean)
                    r_2.e.c.a(la.Lc)).booleanValue()) {
                j.a("Initializing on bg thread");
                b_2.a.execute(new H0_2(initManager, 1));
            } else if (((Boolean) Na.b.r())
                    .booleanValue()
                    && ((Boolean)
                    r_2.e.c.a(la.Lc)).booleanValue()) {
                b_2.b.execute(new H0_2(initManager, 0));
            } else {
                j.a("Initializing on calling thread");
                initManager.c();
            }
            // Created while still holding h, after initialization has been handed off or, on the
            // calling-thread path, has finished.
            initManager.a = new G0_2(this, f3.a_2.INTERSTITIAL);
            initManager.b = new G0_2(this, f3.a_2.REWARDED);
            initManager.c = new G0_2(this, f3.a_2.APP_OPEN_AD);
        }
    }

}
