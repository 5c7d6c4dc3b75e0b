// Stand-in for the Maps SDK's SupportMapFragment: a plain view in place of the map tiles. When its view
// is created it makes its map delegate (a GoogleMap stand-in) and hands the map to the callbacks
// queued before that.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.am;

import java.util.ArrayList;

import app.consent.CameraConsentController;

public class SupportMapFragment extends Fragment {
    /** The lifecycle helper: bindingArgs is the map delegate once created, pendingCallbacks waits for it. */
    public final CameraConsentController c1 = new CameraConsentController();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (c1.bindingArgs == null) {
            am delegate = new am(Ae.newGoogleMap());
            c1.bindingArgs = delegate;
            ArrayList<?> pending = (ArrayList<?>) c1.pendingCallbacks;
            for (Object callback : pending) {
                delegate.h(callback);
            }
            pending.clear();
        }
        return view;
    }
}
