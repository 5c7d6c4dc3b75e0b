package orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

// One receiver class shared by several owners; kind selects how a broadcast is handled.
public final class GenericReceiver extends BroadcastReceiver {
    /**
     * kind picks the branch in onReceive, and target must have the type that branch casts it to,
     * or a broadcast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Only kind 0 (the providers-changed receiver, target a MainRepository) is left; other kinds
     * ignore every broadcast.
     */
    public GenericReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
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
        }
    }
}
