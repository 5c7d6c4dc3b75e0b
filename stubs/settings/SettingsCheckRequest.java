// Stand-in for Play services' LocationSettingsRequest: the location requests whose settings are checked.
package settings;

import java.util.ArrayList;
import java.util.List;

public final class SettingsCheckRequest {
    public final List<Object> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public SettingsCheckRequest(List<?> requests, boolean alwaysShow, boolean needBle) {
        this.requests = new ArrayList<>(requests);
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
