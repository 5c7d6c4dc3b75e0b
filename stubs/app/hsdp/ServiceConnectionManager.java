// Stand-in for the Play services HSDP service-connection manager (not served): nothing binds here.
package app.hsdp;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceConnectionManager {
    public IInterface service;
    public IBinder.DeathRecipient deathRecipient;
    public boolean bound;

    public void notifyDisconnected() {
    }
}
