// Stand-in for the Maps SDK's BitmapDescriptor: the wrapped icon (a drawable resource id here).
package descriptors;

import wrappers.ObjectWrapper;

public final class IconDescriptor {
    public final Object wrapper;

    public IconDescriptor(ObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
