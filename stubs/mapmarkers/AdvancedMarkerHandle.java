// Stand-in for the Maps SDK's AdvancedMarker.
package mapmarkers;

import markers.MarkerDelegate;

public class AdvancedMarkerHandle extends MarkerHandle {
    public AdvancedMarkerHandle(MarkerDelegate delegate) {
        super(delegate);
    }
}
