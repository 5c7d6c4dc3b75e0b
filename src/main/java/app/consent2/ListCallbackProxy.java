/*
 * Client-side binder proxy for ListCallback. It writes the list into a parcel from the base class
 * and sends it in one transaction.
 */
package app.consent2;

import android.os.IBinder;
import android.os.Parcel;

import binder.BaseProxy;

import java.util.List;

public final class ListCallbackProxy extends BaseProxy implements ListCallback {
    public ListCallbackProxy(IBinder iBinder, String interfaceDescriptor, int stubTransaction) {
        super(iBinder, interfaceDescriptor, stubTransaction);
    }

    @Override
    public final void onResult(List result) {
        Parcel parcel = obtainParcel();
        // writeTypedList expects Parcelable elements.
        parcel.writeTypedList(result);
        transact(parcel);
    }
}
