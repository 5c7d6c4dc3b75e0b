// Stand-in for a Play services SafeParcelable payload (not served).
package api;

import android.os.Parcel;

public interface Payload {
    void writeToParcel(Parcel parcel, int flags);
}
