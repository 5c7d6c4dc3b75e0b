/*
 * Wraps a list of names and parcels it as a string list in field 1 of one object; CREATOR is the
 * indexed creator with index 25. The list is stored as given, so later changes by the caller show
 * up in what is parceled.
 */
package app.consent2;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;
import parcel.BaseParcelable;
import writer.ParcelWriter;

import java.util.ArrayList;

public final class NameList extends BaseParcelable {
    public static final Parcelable.Creator<NameList> CREATOR = new IndexedCreator(25);
    public final ArrayList names;

    public NameList(ArrayList arrayList) {
        this.names = arrayList;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeStringList(dest, 1, this.names);
        ParcelWriter.endObject(dest, header);
    }
}
