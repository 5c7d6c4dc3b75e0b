// Stand-in for a minified Play services class that the app uses in several roles: the fused location
// API token (FusedLocationClient.SERVICE_API, built with no arguments) and the register call of a
// location listener (its listener registration and location request). Other roles add their members.
// GoogleMap role: a map without tiles that keeps what the app sets (camera position, markers, map
// type, padding); the app's parcels reach it through its delegate X (mapdelegate.MapDelegateProxy).
package com.google.android.gms.internal.ads;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.OnCameraMoveStartedListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import camera.CameraMove;
import mapdelegate.MapDelegateProxy;
import markers.MarkerDelegateProxy;
import wrappers.ObjectWrapper;
import wrappers.ObjectWrapperStub;

import registration.ListenerBuilder;

public class Ae {
    /** Register call: the listener registration whose holder gets the updates. */
    public ListenerBuilder listenerBuilder;
    /** Register call: the parameters of the updates. */
    public LocationRequest request;
    /** emoji2 EditText helper role (app.session.TaggedHolder kind 19): the EditText and its text watcher. */
    public Object X;
    public Object Y;

    public Ae() {
    }

    public Ae(ListenerBuilder listenerBuilder, LocationRequest request) {
        this.listenerBuilder = listenerBuilder;
        this.request = request;
    }

    // GoogleMap role: X (declared above) is the map delegate, a mapdelegate.MapDelegateProxy.
    /** GoogleMap role: the camera, at the SDK's default position until the app moves it. */
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2.0f, 0.0f, 0.0f);
    /** GoogleMap role: 1 normal, 2 satellite, 3 terrain, 4 hybrid. */
    public int mapType = 1;
    /** GoogleMap role: left, top, right and bottom padding in pixels. */
    public int[] padding = new int[4];
    /** GoogleMap role: the markers added, in order. */
    public final List<MarkerDelegateProxy.Marker> markers = new ArrayList<>();
    public OnCameraMoveStartedListener cameraMoveStartedListener;

    /** GoogleMap role: a new map whose delegate runs in this process. */
    public static Ae newGoogleMap() {
        Ae map = new Ae();
        map.X = new MapDelegateProxy(new MapDelegateProxy.Delegate(map), MapDelegateProxy.DESCRIPTOR, 3);
        return map;
    }

    /** GoogleMap role: moveCamera. */
    public void A(CameraMove update) {
        applyCameraUpdate(ObjectWrapperStub.unwrap((ObjectWrapper) update.wrapper));
    }

    /** GoogleMap role: setMapType. */
    public void F(int type) {
        this.mapType = type;
    }

    /** GoogleMap role: setOnCameraMoveStartedListener. There are no gestures here, so it is only kept. */
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.cameraMoveStartedListener = listener;
    }

    /** A LatLng moves the target and keeps zoom, tilt and bearing; a CameraPosition replaces the camera. */
    public void applyCameraUpdate(Object update) {
        // Any other update, such as zoom, scroll or bounds, is ignored here; the Maps SDK applies
        // those too.
        if (update instanceof CameraPosition) {
            this.cameraPosition = (CameraPosition) update;
        } else if (update instanceof LatLng) {
            CameraPosition current = this.cameraPosition;
            this.cameraPosition = new CameraPosition((LatLng) update, current.zoom, current.tilt, current.bearing);
        }
    }
}
