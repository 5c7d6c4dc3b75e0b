package orientation;

import logging.AppLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.SystemClock;

import app.callbacks.TaskRunner;
import app.consent2.AnalyticsConstants;
import app.consent2.DispatchRunnable;
import app.consent2.MeasurementController;
import app.dispatch2.DispatchTask;
import app.uriloader.TaskListener;

import com.google.android.gms.internal.ads.B7;
import com.google.android.gms.internal.ads.De;
import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Et;
import com.google.android.gms.internal.ads.Oj;
import com.google.android.gms.internal.ads.SO;
import com.google.android.gms.internal.ads.V6_2;
import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.t8;
import com.google.android.gms.internal.measurement.S1_2;

import broadcast.ReceiverRegistry;

import constraints.BatteryLevelState;
import constraints.BatteryMonitor;
import constraints.BatteryState;
import constraints.StorageState;

import presence.UserPresenceReceiver;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

// One receiver class shared by several owners; kind selects how a broadcast is handled.
public final class GenericReceiver extends BroadcastReceiver {
    /**
     * kind picks the branch in onReceive, and target must have the type that branch casts it to,
     * or a broadcast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Kinds 0, 1 and 9 have no typed constructor and must be built here.
     */
    public GenericReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public GenericReceiver(B7 broadcastCallback) {
        this.kind = 2;
        // getClass() throws NullPointerException on a null argument, so a bad receiver fails at
        // construction rather than at the first broadcast.
        broadcastCallback.getClass();
        this.target = broadcastCallback;
    }

    public GenericReceiver(t8 screenReceiver) {
        this.kind = 3;
        screenReceiver.getClass();
        this.target = screenReceiver;
    }

    /**
     * Only audioEventSink becomes the target; receiverBinding is not stored.
     */
    public GenericReceiver(Ec receiverBinding, Et audioEventSink) {
        this.kind = 4;
        this.target = audioEventSink;
    }

    public GenericReceiver(cr executorHolder) {
        this.kind = 5;
        executorHolder.getClass();
        this.target = executorHolder;
    }

    public GenericReceiver() {
        this.kind = 6;
        // All kind-6 receivers share whatever pw.d holds at construction.
        this.target = pw.d;
    }

    public GenericReceiver(De audioHost) {
        this.kind = 7;
        audioHost.getClass();
        this.target = audioHost;
    }

    public GenericReceiver(MeasurementController measurementController) {
        this.kind = 8;
        this.target = measurementController;
    }

    public GenericReceiver(ReceiverRegistry receiverRegistry) {
        this.kind = 10;
        receiverRegistry.getClass();
        this.target = receiverRegistry;
    }

    public GenericReceiver(UserPresenceReceiver userPresenceReceiver) {
        this.kind = 11;
        userPresenceReceiver.getClass();
        this.target = userPresenceReceiver;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
                    MainRepository mainRepository = (MainRepository) this.target;
                    // Changes that arrive with no host attached are dropped, not queued.
                    if (mainRepository.host != null) {
                        // elapsedRealtime is monotonic, so the 500 ms gap holds across wall-clock
                        // changes. With lastUpdateMillis starting at 0, the first change passes
                        // once the device has been up 500 ms.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (elapsedRealtime - mainRepository.lastUpdateMillis >= 500) {
                            mainRepository.lastUpdateMillis = elapsedRealtime;
                            ((LocationCallbacks) mainRepository.host).onProvidersChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1: {
                BatteryMonitor batteryMonitor = (BatteryMonitor) this.target;
                // type picks which actions count: 0 means charger or charging state, 1 means
                // battery low or okay, anything else means storage low or ok. Other actions are
                // logged and ignored.
                switch (batteryMonitor.type) {
                    case 0: {
                        String action = intent.getAction();
                        // A null action is dropped before logging, since concat throws on null.
                        if (action == null) {
                            break;
                        }
                        AppLog.get().debug(BatteryState.TAG, "Received ".concat(action));
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                batteryMonitor.setState(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                batteryMonitor.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                batteryMonitor.setState(Boolean.TRUE);
                                break;
                            case "android.os.action.DISCHARGING":
                                batteryMonitor.setState(Boolean.FALSE);
                                break;
                        }
                        break;
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        AppLog.get().debug(BatteryLevelState.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action) {
                                case "android.intent.action.BATTERY_LOW":
                                    batteryMonitor.setState(Boolean.FALSE);
                                    break;
                                case "android.intent.action.BATTERY_OKAY":
                                    batteryMonitor.setState(Boolean.TRUE);
                                    break;
                            }
                        }
                        break;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        AppLog.get().debug(StorageState.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action) {
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    batteryMonitor.setState(Boolean.TRUE);
                                    break;
                                case "android.intent.action.DEVICE_STORAGE_LOW":
                                    batteryMonitor.setState(Boolean.FALSE);
                                    break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 2:
                ((B7) this.target).c();
                break;
            case 3:
                ((t8) this.target).d(3);
                break;
            case 4:
                // Only the becoming-noisy broadcast reaches the sink.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    V6_2 noiseEvent = new V6_2(1);
                    ((Et) this.target).g(noiseEvent);
                    break;
                }
                break;
            case 5:
                ((Executor) ((cr) this.target).c).execute(new DispatchTask(20, this, context));
                break;
            case 6: {
                // getAction() is dereferenced directly, so this kind expects broadcasts that
                // always carry an action. Other actions leave b unchanged.
                boolean screenOff = intent.getAction().equals("android.intent.action.SCREEN_OFF");
                pw screenStateHandler = (pw) this.target;
                if (screenOff) {
                    screenStateHandler.a(true, screenStateHandler.c);
                    screenStateHandler.b = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenStateHandler.a(false, screenStateHandler.c);
                    screenStateHandler.b = false;
                }
                break;
            }
            case 7:
                // The sticky broadcast replayed at registration is skipped, so only changes after
                // registration are handled.
                if (!isInitialStickyBroadcast()) {
                    De audioHost = (De) this.target;
                    audioHost.k(SO.a(context, intent, (Oj) audioHost.t0, (AudioDeviceInfo) audioHost.s0, audioHost.j()));
                    break;
                }
                break;
            case 8: {
                MeasurementController measurementController = (MeasurementController) this.target;
                // A null intent or a null action is logged as a warning and ignored.
                if (intent == null) {
                    MeasurementController.ensureInitialized(measurementController.log);
                    measurementController.log.warning.log("App receiver called with null intent");
                    break;
                } else {
                    String measurementAction = intent.getAction();
                    if (measurementAction == null) {
                        MeasurementController.ensureInitialized(measurementController.log);
                        measurementController.log.warning.log("App receiver called with null action");
                        break;
                    } else {
                        // 0 = triggers available, 1 = batches available, -1 = anything else
                        int actionType = -1;
                        // hashCode picks the candidate and equals confirms it, so a colliding
                        // string stays at -1 and is reported as unknown.
                        switch (measurementAction.hashCode()) {
                            case 1279883384:
                                if (measurementAction.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                                    actionType = 1;
                                }
                                break;
                            case -1928239649:
                                if (measurementAction.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                                    actionType = 0;
                                }
                                break;
                        }
                        switch (actionType) {
                            case 0:
                                S1_2.a();
                                // Triggers are handled only while the flag is on, while batches
                                // are always posted. Both post to the scheduler instead of doing
                                // the work on the receiving thread.
                                if (measurementController.config.isEnabled(null, AnalyticsConstants.TRIGGERS_FLAG)) {
                                    MeasurementController.ensureInitialized(measurementController.log);
                                    measurementController.log.verbose.log("App receiver notified triggers are available");
                                    MeasurementController.ensureInitialized(measurementController.scheduler);
                                    measurementController.scheduler.post(new DispatchRunnable(0, measurementController));
                                    break;
                                }
                                break;
                            case 1:
                                MeasurementController.ensureInitialized(measurementController.log);
                                measurementController.log.verbose.log("[sgtm] App Receiver notified batches are available");
                                MeasurementController.ensureInitialized(measurementController.scheduler);
                                measurementController.scheduler.post(new TaskRunner(29, this));
                                break;
                            default:
                                MeasurementController.ensureInitialized(measurementController.log);
                                measurementController.log.warning.log("App receiver called with unknown action");
                                break;
                        }
                    }
                }
                break;
            }
            case 9:
                ((TaskListener) this.target).onBroadcast();
                break;
            case 10: {
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) this.target;
                // Matches are copied out under the registry lock before any callback runs, so a
                // callback that changes the registry does not disturb the iteration. Weak keys let
                // receivers that are no longer referenced drop out without being unregistered.
                synchronized (receiverRegistry) {
                    ArrayList<BroadcastReceiver> arrayList = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) receiverRegistry.receivers).entrySet()) {
                        // Matching uses the action only; categories and data in the filter are not
                        // checked.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                    }
                    // This break keeps kind 10 from falling into the default branch, which would
                    // cast the registry to UserPresenceReceiver.
                    break;
                }
            }
            // Kind 11 lands here, and so does any kind without its own case.
            default: {
                // Objects.equals tolerates a null action. USER_PRESENT sets the flag, SCREEN_OFF
                // clears it, and any other action leaves it as is.
                boolean userPresent = Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT");
                UserPresenceReceiver userPresenceReceiver = (UserPresenceReceiver) this.target;
                if (userPresent) {
                    userPresenceReceiver.userPresent = true;
                    break;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    userPresenceReceiver.userPresent = false;
                    break;
                }
                break;
            }
        }
    }
}
