/*
 * Wraps a Bundle of amount, currency and other extras, lets callers read single entries or iterate
 * its keys, and parcels a copy of the bundle as field 2.
 */
package app.consent2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;
import parcel.BaseParcelable;
import writer.ParcelWriter;

import java.util.Iterator;

public final class MonetaryValue extends BaseParcelable implements Iterable {
    public static final Parcelable.Creator<MonetaryValue> CREATOR = new IndexedCreator(20);
    public final Bundle bundle;

    public MonetaryValue(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Object getExtra(String key) {
        return this.bundle.get(key);
    }

    public final Double getAmount() {
        // getDouble returns 0.0 when the key is absent or not a double, so a missing amount reads
        // as 0.0, never null, despite the Double return type.
        return this.bundle.getDouble("value");
    }

    public final String getCurrency() {
        return this.bundle.getString("currency");
    }

    /**
     * Shallow copy: adding or removing keys in it leaves this value's bundle unchanged, but the
     * value objects themselves are shared.
     */
    public final Bundle copyBundle() {
        return new Bundle(this.bundle);
    }

    @Override
    public final Iterator iterator() {
        return new BundleKeyIterator(this);
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int n = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeBundle(dest, 2, this.copyBundle());
        ParcelWriter.endObject(dest, n);
    }
}
