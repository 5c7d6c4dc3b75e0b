// Stand-in for a Play services measurement session timer (minified name, not served): two
// elapsed-realtime readings (X, Y), its scheduled callback (Z) and its owner (m0).
package com.google.android.gms.internal.ads;

public class D2_2 {
    public long X;
    public long Y;
    public Object Z;
    public Object m0;

    public void c(long elapsedRealtime, boolean first, boolean second) {
    }
}
