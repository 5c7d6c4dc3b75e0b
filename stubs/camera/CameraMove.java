// Stand-in for the Maps SDK's CameraUpdate: holds the wrapped update (a LatLng target or a
// CameraPosition).
package camera;

import wrappers.ObjectWrapper;

public final class CameraMove {
    public final Object wrapper;

    public CameraMove(ObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
