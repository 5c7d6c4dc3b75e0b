// Stand-in for the Mobile Ads SDK's settings and initialisation manager (minified name). It has no
// remote client, so initialisation only marks itself done; no ad is ever served.
package l3;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class I0_2 {
    private static final I0_2 INSTANCE = new I0_2();

    public final Object h = new Object();
    public final Object d = new Object();
    public f3.n_2 j_2 = new f3.n_2(new ArrayList<>());
    public g0_2 i;
    public boolean f;
    public boolean g;
    public final List<Object> e = new ArrayList<>();
    public G0_2 a;
    public G0_2 b;
    public G0_2 c;

    public static I0_2 d() {
        return INSTANCE;
    }

    /** Hands the queued listeners their result: initialisation is over. */
    public void e() {
        e.clear();
    }

    /** Connects to the remote ads service, which does not exist here. */
    public void b(Context context) throws RemoteException {
    }

    /** Initialises on the calling thread. */
    public void c() {
        synchronized (d) {
            f = false;
            g = true;
            e();
        }
    }
}
