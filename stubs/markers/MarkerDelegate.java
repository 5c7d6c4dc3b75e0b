// Stand-in for the Maps SDK's IMarkerDelegate (minified): a marker on the map.
package markers;

import android.os.IInterface;

public interface MarkerDelegate extends IInterface {
}
