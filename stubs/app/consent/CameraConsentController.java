// Stand-in for a minified helper that flushes pending work once its delegate exists (CameraX / UMP
// internals, not served): the delegate's arguments, the pending cancelables and the consent form.
package app.consent;

import com.google.android.gms.internal.ads.am;

import java.util.ArrayList;
import java.util.LinkedList;

public class CameraConsentController {
    public am bindingArgs;
    public Object foregroundProcessor = new LinkedList<>();
    public Object consentForm;
    /** Map fragment role: the map-ready callbacks waiting for the delegate (bindingArgs). */
    public Object pendingCallbacks = new ArrayList<>();
}
