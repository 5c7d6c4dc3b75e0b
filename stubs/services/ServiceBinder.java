// Stand-in for a Play services service proxy (not served).
package services;

import android.os.IBinder;

import binder.BinderProxy;

public class ServiceBinder extends BinderProxy {
    public ServiceBinder(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
