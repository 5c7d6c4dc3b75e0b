// Stand-in for Play services' IObjectWrapper (com.google.android.gms.dynamic): an object passed
// across the binder as an interface.
package wrappers;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
