// Stand-in for the Maps SDK's CameraUpdateFactory (minified, kept under the name the app uses):
// newLatLng wraps a target; cameraFactory is the factory delegate, whose code 7 wraps a
// CameraPosition (newCameraPosition). Both updates are applied by the GoogleMap stand-in.
package binding;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import camera.CameraMove;
import ipc.BaseProxy;
import markers.ParcelHelper;
import wrappers.ObjectWrapperStub;

public final class ViewBinder {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    public static BaseProxy cameraFactory = new BaseProxy(new Factory(), DESCRIPTOR);

    private ViewBinder() {
    }

    public static CameraMove newLatLng(LatLng latLng) {
        return new CameraMove(ObjectWrapperStub.wrap(latLng));
    }

    /** The factory's service side. */
    private static final class Factory extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            if (code != 7) {
                return false;
            }
            CameraPosition position = ParcelHelper.readParcelable(data, CameraPosition.CREATOR);
            reply.writeNoException();
            reply.writeStrongBinder(ObjectWrapperStub.wrap(position).asBinder());
            return true;
        }
    }
}
