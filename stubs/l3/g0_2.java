// Stand-in for the Mobile Ads SDK's remote client (minified name); I0_2 never has one.
package l3;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ho;
import com.google.android.gms.internal.ads.md;

public interface g0_2 {
    void r4(Ho listener) throws RemoteException;

    void p4(md adapter) throws RemoteException;
}
