// Stand-in for the SafeParcel writer of a location-settings request (not served): writes whether the
// request is present.
package services;

import android.os.Parcel;

import requests.Args;

public final class Writer {
    private Writer() {
    }

    public static void write(Parcel parcel, Args args) {
        parcel.writeInt(args == null ? 0 : 1);
    }
}
