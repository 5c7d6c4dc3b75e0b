// Stand-in for the Maps SDK's Marker: the app's handle on a marker delegate.
package mapmarkers;

import markers.MarkerDelegate;

public class MarkerHandle {
    public final MarkerDelegate delegate;

    public MarkerHandle(MarkerDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }
}
