// Stand-in for the Play services HSDP client (not served): it shows no overlays.
package app.hsdp;

import java.util.HashMap;

public class HsdpClient {
    public final HashMap<Object, Overlay> overlays = new HashMap<>();
}
