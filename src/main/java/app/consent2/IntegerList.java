/*
 * Wraps a list of integer codes and parcels it as field 1 of one object; CREATOR is the indexed
 * creator with index 24.
 */
package app.consent2;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;
import parcel.BaseParcelable;
import writer.ParcelWriter;

import java.util.ArrayList;

public final class IntegerList extends BaseParcelable {
    public static final Parcelable.Creator<IntegerList> CREATOR = new IndexedCreator(24);
    public final ArrayList values;

    public IntegerList(ArrayList values) {
        this.values = values;
    }

    /**
     * Uses only the first argument's code, so a call with three values gives a one-element list
     * and a call with none throws ArrayIndexOutOfBoundsException.
     */
    public static IntegerList singletonOf(CodedValue... condensedTypeMappingArray) {
        ArrayList arrayListOf = new ArrayList(1);
        arrayListOf.add(Integer.valueOf(condensedTypeMappingArray[0].code));
        return new IntegerList(arrayListOf);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int n = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeIntegerList(dest, 1, this.values);
        ParcelWriter.endObject(dest, n);
    }
}
