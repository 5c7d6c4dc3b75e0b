/*
 * Receives binder callbacks from the maps library and routes them into the Map activity, with one
 * stub class serving four listener roles chosen by the constructor. When the map-ready callback
 * arrives, onMapReady stores the map on the activity and may centre the camera on coordinates from
 * the launching intent. It then hands three more stubs of this class, for marker click, camera
 * move and camera move started, to the map delegate. Finally it sends a fixed series of UI
 * settings calls and refreshes the activity's map state, which those later stubs keep updating.
 */
package app.map;

import errors.WrappedException;

import viewsupport.ViewSupport;

import checks.NullChecks;

import app.dispatch.TaggedHolder;

import activity.MapActivityListener;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import camera.CameraUpdates;

import delegates.MapDelegateProxy;
import delegates.UiSettingsProxy;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.maps.model.LatLng;
import com.dalrovex.digitalcompass.Map;

import model.MapMarker;

import proxy.RemoteProxy;

import remote.MarkerDelegate;
import remote.MarkerDelegateProxy;
import remote.ParcelHelper;

import stub.BinderStub;

import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;

public final class MapListenerStub extends BinderStub {

    /**
     * Holds the callback target, whose concrete type depends on kind; each handler casts it back,
     * so the constructors set kind and listener as a pair.
     */
    public final Object listener;
    public final int kind;

    /** Marker click. */
    public MapListenerStub(Ae ae, MapActivityListener listener) {
        // The descriptor passed to the base class names the remote listener interface this kind
        // answers for; the Ae argument is not stored.
        super(4, "com.google.android.gms.maps.internal.IOnMarkerClickListener");
        this.kind = 0;
        this.listener = listener;
    }

    /** Map ready. */
    public MapListenerStub(am owner, MapReadyListener listener) {
        // Unlike the other constructors, this one checks its owner for null, but it too keeps only
        // the listener.
        super(4, "com.google.android.gms.maps.internal.IOnMapReadyCallback");
        Objects.requireNonNull(owner);
        this.kind = 1;
        this.listener = listener;
    }

    /** Camera move started. */
    public MapListenerStub(Ae ae, CameraMoveStartedListener listener) {
        super(4, "com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
        this.kind = 2;
        this.listener = listener;
    }

    /** Camera move. */
    public MapListenerStub(Ae ae, CameraMoveListener listener) {
        super(4, "com.google.android.gms.maps.internal.IOnCameraMoveListener");
        this.kind = 3;
        this.listener = listener;
    }

    /**
     * Routes an incoming transaction to the handler for {@link #kind}.
     */
    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply) {
        // Any kind other than 0, 1 or 2 falls through to the camera-move handler, which is what
        // kind 3 relies on.
        switch (kind) {
            case 0:
                return onMarkerClick(transactionCode, data, reply);
            case 1:
                return onMapReady(transactionCode, data, reply);
            case 2:
                return onCameraMoveStarted(transactionCode, data, reply);
            default:
                return onCameraMove(transactionCode, data, reply);
        }
    }

    // com.google.android.gms.maps.internal.IOnMarkerClickListener
    private boolean onMarkerClick(int transactionCode, Parcel data, Parcel reply) {
        boolean consumed = false;
        // Only transaction code 1 is handled; any other code leaves reply untouched and returns
        // false.
        if (transactionCode == 1) {
            IInterface iface = null;
            IBinder b = data.readStrongBinder();
            if (b != null) {
                iface = b.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                // An in-process object returned by queryLocalInterface is used directly; otherwise
                // the binder is wrapped in a new MarkerDelegateProxy.
                iface = (iface instanceof MarkerDelegate) ? (MarkerDelegate) iface : new MarkerDelegateProxy(b, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
            }
            ParcelHelper.enforceNoDataAvail(data);
            NullChecks.checkNotNull(iface);
            Map map = ((MapActivityListener) listener).activity;
            MapMarker marker = map.marker;
            boolean sameMarker;
            // Without an activity marker there is nothing to compare, so the click is reported as
            // not handled.
            if (marker == null) {
                sameMarker = false;
            } else {
                // Asks the clicked marker whether it is the activity's marker.
                try {
                    MarkerDelegate target = marker.delegate;
                    RemoteProxy proxy = (MarkerDelegateProxy) iface;
                    // Sends the activity's marker delegate as the argument of transaction 16 on
                    // the clicked marker and reads back an int, where any non-zero value means a
                    // match; the result parcel is recycled after reading.
                    Parcel request = proxy.obtainRequest();
                    ParcelHelper.writeInterface(request, target);
                    Parcel result = proxy.transactForReply(request, 16);
                    sameMarker = result.readInt() != 0;
                    result.recycle();
                } catch (RemoteException e) {
                    // RemoteException is rethrown as an unchecked WrappedException, so a failed
                    // call leaves the method before any reply is written; the same pattern guards
                    // every remote call below.
                    throw new WrappedException(16, e);
                }
            }
            boolean handled = false;
            // A click on the activity's marker is always reported as handled, but
            // handleMarkerClick runs only while the panel is open.
            if (sameMarker) {
                if (map.panel.isOpen()) {
                    map.handleMarkerClick();
                }
                handled = true;
            }
            reply.writeNoException();
            // Writes 1 for handled and 0 otherwise, after the no-exception header.
            reply.writeInt(handled ? 1 : 0);
            consumed = true;
        }
        return consumed;
    }

    // com.google.android.gms.maps.internal.IOnMapReadyCallback
    private boolean onMapReady(int transactionCode, Parcel data, Parcel reply) {
        boolean consumed = false;
        if (transactionCode == 1) {
            IInterface iface = null;
            IBinder b = data.readStrongBinder();
            if (b != null) {
                iface = b.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                iface = (iface instanceof MapDelegateProxy) ? (MapDelegateProxy) iface : new MapDelegateProxy(b, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
            }
            ParcelHelper.enforceNoDataAvail(data);
            // A fresh Ae receives the delegate in X and is stored on the activity before any setup
            // call, so the UI settings lookup below reads it back through map.googleMap.
            Ae googleMap = new Ae();
            new HashMap<>();
            new HashMap<>();
            NullChecks.checkNotNull(iface);
            googleMap.X = iface;
            RemoteProxy mapDelegate = (MapDelegateProxy) googleMap.X;
            Map map = (Map) listener;
            map.googleMap = googleMap;
            try {
                // Sends the int 2 to the map delegate as transaction 113 before anything else is
                // configured.
                Parcel request = mapDelegate.obtainRequest();
                request.writeInt(2);
                mapDelegate.transact(request, 113);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            View root = (ConstraintLayout) map.binding.root;
            WeakHashMap viewMap = ViewSupport.viewMap;
            root.requestApplyInsets();
            // Missing extras default to NaN, so the camera moves only when both coordinates are
            // present; for example, latitude 48.1 with no longitude extra skips the move and
            // leaves centeredOnTarget unchanged.
            double latitude = map.getIntent().getDoubleExtra("latitude", Double.NaN);
            double longitude = map.getIntent().getDoubleExtra("longitude", Double.NaN);
            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                googleMap.A(CameraUpdates.forTarget(new LatLng(latitude, longitude)));
                map.cameraState.centeredOnTarget = true;
            }
            // Hands a marker-click stub (kind 0), wrapping a new MapActivityListener for this
            // activity, to the delegate through transaction 30.
            MapActivityListener markerListener = new MapActivityListener(map);
            try {
                MapListenerStub stub = new MapListenerStub(googleMap, markerListener);
                Parcel request = mapDelegate.obtainRequest();
                ParcelHelper.writeInterface(request, stub);
                mapDelegate.transact(request, 30);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            try {
                // The activity itself is cast to the camera listener types, so it must implement
                // CameraMoveListener, sent with transaction 97, and CameraMoveStartedListener,
                // sent with transaction 96.
                MapListenerStub stub = new MapListenerStub(googleMap, (CameraMoveListener) map);
                Parcel request = mapDelegate.obtainRequest();
                ParcelHelper.writeInterface(request, stub);
                mapDelegate.transact(request, 97);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            try {
                MapListenerStub stub = new MapListenerStub(googleMap, (CameraMoveStartedListener) map);
                Parcel request = mapDelegate.obtainRequest();
                ParcelHelper.writeInterface(request, stub);
                mapDelegate.transact(request, 96);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            Ae current = map.googleMap;
            TaggedHolder uiSettings;
            try {
                // The UI settings delegate is fetched once and cached on the map.
                if (current.Y == null) {
                    RemoteProxy mapProxy = (MapDelegateProxy) current.X;
                    // Transaction 25 returns a binder that is resolved to a local UiSettingsProxy
                    // or wrapped in a new one, then stored in a TaggedHolder on Y.
                    Parcel result = mapProxy.transactForReply(mapProxy.obtainRequest(), 25);
                    IBinder settingsBinder = result.readStrongBinder();
                    IInterface settingsDelegate = null;
                    if (settingsBinder != null) {
                        settingsDelegate = settingsBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                        settingsDelegate = (settingsDelegate instanceof UiSettingsProxy) ? (UiSettingsProxy) settingsDelegate : new UiSettingsProxy(settingsBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
                    }
                    result.recycle();
                    current.Y = new TaggedHolder(20, settingsDelegate);
                }
                uiSettings = (TaggedHolder) current.Y;
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            // Four one-int settings calls follow in this order: value 1 on transaction 2, then
            // value 0 on transactions 1, 3 and 16; none of them reads a reply.
            RemoteProxy settings = (UiSettingsProxy) uiSettings.value;
            try {
                Parcel request = settings.obtainRequest();
                request.writeInt(1);
                settings.transact(request, 2);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            try {
                Parcel request = settings.obtainRequest();
                request.writeInt(0);
                settings.transact(request, 1);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            try {
                Parcel request = settings.obtainRequest();
                request.writeInt(0);
                settings.transact(request, 3);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            try {
                Parcel request = settings.obtainRequest();
                request.writeInt(0);
                settings.transact(request, 16);
            } catch (RemoteException e) {
                throw new WrappedException(16, e);
            }
            // The activity refreshes its map state only after all setup calls have succeeded, and
            // the reply is written last.
            map.updateMapState();
            reply.writeNoException();
            consumed = true;
        }
        return consumed;
    }

    // com.google.android.gms.maps.internal.IOnCameraMoveListener
    private boolean onCameraMove(int transactionCode, Parcel data, Parcel reply) {
        boolean consumed = false;
        // Each camera-move notification refreshes the activity's map state; the incoming parcel is
        // not read.
        if (transactionCode == 1) {
            ((Map) listener).updateMapState();
            reply.writeNoException();
            consumed = true;
        }
        return consumed;
    }

    // com.google.android.gms.maps.internal.IOnCameraMoveStartedListener
    private boolean onCameraMoveStarted(int transactionCode, Parcel data, Parcel reply) {
        boolean consumed = false;
        if (transactionCode == 1) {
            // Only reason 1 clears followingLocation; any other reason leaves the flag as it was,
            // and nothing here sets it back to true.
            int reason = data.readInt();
            ParcelHelper.enforceNoDataAvail(data);
            Map map = (Map) listener;
            if (reason == 1) {
                map.cameraState.followingLocation = false;
            }
            reply.writeNoException();
            consumed = true;
        }
        return consumed;
    }
}
