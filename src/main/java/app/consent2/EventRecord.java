/*
 * Holds one event's timestamp, payload, key, extras, flags, deadline and label, and writes them to
 * a Parcel as fields numbered 1 to 7 in constructor order. CREATOR is an IndexedCreator with index
 * 23.
 */
package app.consent2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;
import parcel.BaseParcelable;
import writer.ParcelWriter;

public final class EventRecord extends BaseParcelable {
    public static final Parcelable.Creator<EventRecord> CREATOR = new IndexedCreator(23);
    public final long timestamp;
    /**
     * payload and label are not final, so they can be replaced after construction and are written
     * as they stand when parceled.
     */
    public byte[] payload;
    public final String key;
    public final Bundle extras;
    public final int flags;
    public final long deadline;
    public String label;

    public EventRecord(long timestamp, byte[] payload, String key, Bundle extras, int flags, long deadline, String label) {
        this.timestamp = timestamp;
        this.payload = payload;
        this.key = key;
        this.extras = extras;
        this.flags = flags;
        this.deadline = deadline;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel dest, int n) {
        // The position returned by beginObject is handed to endObject to close this object after
        // all fields are written.
        int header = ParcelWriter.beginObject(dest, 20293);
        // Primitive fields get an explicit header with their id and byte size, 8 for a long and 4
        // for an int, before the raw value; arrays, strings and bundles pass their id to a
        // ParcelWriter helper instead.
        ParcelWriter.writeHeader(dest, 1, 8);
        dest.writeLong(this.timestamp);
        ParcelWriter.writeByteArray(dest, 2, this.payload);
        ParcelWriter.writeString(dest, 3, this.key);
        ParcelWriter.writeBundle(dest, 4, this.extras);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.flags);
        ParcelWriter.writeHeader(dest, 6, 8);
        dest.writeLong(this.deadline);
        ParcelWriter.writeString(dest, 7, this.label);
        ParcelWriter.endObject(dest, header);
    }
}
