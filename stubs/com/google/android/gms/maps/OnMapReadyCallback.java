// Stand-in for the Maps SDK's OnMapReadyCallback; the GoogleMap is the minified internal.ads.Ae.
package com.google.android.gms.maps;

import com.google.android.gms.internal.ads.Ae;

public interface OnMapReadyCallback {
    void onMapReady(Ae googleMap);
}
