// Stand-in for a Play services service proxy reached through a client handle (not served).
package clients;

import android.os.IBinder;

import binder.BinderProxy;

public class Client extends BinderProxy {
    public Client(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
