// Stand-in for the Maps SDK's IGoogleMapDelegate proxy (minified). Its service side, Delegate, lives
// in this process and applies the app's calls to the GoogleMap stand-in (internal.ads.Ae): camera
// update (code 5), add marker (11) and padding (39).
package mapdelegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ae;

import ipc.BaseProxy;
import mapmarkers.MarkerSpec;
import markers.MarkerDelegateProxy;
import markers.ParcelHelper;
import wrappers.ObjectWrapperStub;

public class MapDelegateProxy extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";

    public MapDelegateProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }

    /** The map's service side. */
    public static final class Delegate extends Binder {
        public final Ae map;

        public Delegate(Ae map) {
            this.map = map;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 5:
                    map.applyCameraUpdate(ObjectWrapperStub.unwrap(ObjectWrapperStub.asInterface(data.readStrongBinder())));
                    reply.writeNoException();
                    return true;
                case 11: {
                    MarkerSpec spec = ParcelHelper.readParcelable(data, MarkerSpec.CREATOR);
                    MarkerDelegateProxy.Marker marker = new MarkerDelegateProxy.Marker(spec);
                    map.markers.add(marker);
                    reply.writeNoException();
                    reply.writeStrongBinder(marker);
                    return true;
                }
                case 39:
                    map.padding = new int[]{data.readInt(), data.readInt(), data.readInt(), data.readInt()};
                    reply.writeNoException();
                    return true;
                // Other map calls go unhandled and the reply stays empty, where the Maps SDK would
                // act on them.
                default:
                    return false;
            }
        }
    }
}
