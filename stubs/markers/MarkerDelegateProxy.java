// Stand-in for the Maps SDK's IMarkerDelegate proxy (minified). Marker, its service side, lives in
// this process and keeps what the app sets: position (code 3), icon (18) and rotation (22).
package markers;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import ipc.BaseProxy;
import mapmarkers.MarkerSpec;
import wrappers.ObjectWrapperStub;

public class MarkerDelegateProxy extends BaseProxy implements MarkerDelegate {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public MarkerDelegateProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }

    /** A marker on the map stand-in: the options it was added with, as changed since. */
    public static final class Marker extends Binder {
        public final MarkerSpec spec;
        /** The drawable resource id of the icon, or null. */
        public Integer iconRes;

        public Marker(MarkerSpec spec) {
            this.spec = spec;
            this.iconRes = spec.icon == null ? null : (Integer) ObjectWrapperStub.unwrap((wrappers.ObjectWrapper) spec.icon.wrapper);
            attachInterface(new MarkerDelegateProxy(this, DESCRIPTOR, 3), DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 3:
                    spec.position = ParcelHelper.readParcelable(data, LatLng.CREATOR);
                    break;
                case 18:
                    iconRes = (Integer) ObjectWrapperStub.unwrap(ObjectWrapperStub.asInterface(data.readStrongBinder()));
                    break;
                case 22:
                    spec.rotation = data.readFloat();
                    break;
                // Any other call code returns false here, so setters such as alpha or visibility
                // change nothing, unlike a real map marker.
                default:
                    return false;
            }
            reply.writeNoException();
            return true;
        }
    }
}
