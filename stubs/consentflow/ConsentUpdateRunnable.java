// Stand-in for the UMP consent SDK's consent-information update (requestConsentInfoUpdate's task): the
// update always succeeds (consent obtained, ads allowed), so it ends the request and tells the success
// listener, which must implement OnConsentInfoUpdateSuccessListener. The failure listener is never called.
package consentflow;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.b_2;

import consentparams.ConsentRequest;

public final class ConsentUpdateRunnable implements Runnable {
    public final b_2 manager;
    public final Activity activity;
    public final ConsentRequest params;
    public final Object onSuccess;
    public final Object onFailure;
    public final int kind;

    public ConsentUpdateRunnable(b_2 manager, Activity activity, ConsentRequest params, Object onSuccess, Object onFailure, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void run() {
        Y0_2 info = manager.h.d();
        synchronized (info.c) {
            info.e = false;
        }
        ((OnConsentInfoUpdateSuccessListener) onSuccess).onConsentInfoUpdateSuccess();
    }
}
