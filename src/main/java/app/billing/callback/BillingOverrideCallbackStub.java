/*
 * Receives binder transactions for a billing override service callback, reads an int result from
 * transaction code 1, and forwards it to the wrapped callback.
 */
package app.billing.callback;

import android.os.BadParcelableException;
import android.os.Parcel;

import binder.BinderStub;

import com.google.android.gms.internal.measurement.C0;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.z1_2;

public final class BillingOverrideCallbackStub extends BinderStub {
    public final z1_2 callback;

    public BillingOverrideCallbackStub(z1_2 callback) {
        // The interface descriptor string is passed to the BinderStub base along with 6.
        super(6, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(Parcel data, int code) {
        Integer result;
        // Transaction 1 carries a single int result for the callback.
        if (code == 1) {
            int i = data.readInt();
            int kind = e_2.a;
            int dataAvail = data.dataAvail();
            // Rejects a parcel that still has bytes after the int, so the callback only runs once
            // the payload has been fully read.
            if (dataAvail > 0) {
                throw new BadParcelableException(C0.n(dataAvail, "Parcel data not fully consumed, unread size: "));
            }
            result = i;
            callback.a(result);
            return true;
        }
        // Any other code returns false, reporting the transaction as unhandled.
        return false;
    }
}
