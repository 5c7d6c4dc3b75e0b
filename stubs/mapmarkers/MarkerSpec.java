// Stand-in for the Maps SDK's MarkerOptions (minified field names): what a new marker looks like.
package mapmarkers;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import descriptors.IconDescriptor;
import markers.ParcelHelper;
import wrappers.ObjectWrapper;
import wrappers.ObjectWrapperStub;

/**
 * Parcels a marker's options as plain values in one fixed order, which createFromParcel reads back
 * in that same order; unlike the Maps SDK's MarkerOptions, it has no title, snippet, draggable
 * flag or z-index.
 */
public final class MarkerSpec implements Parcelable {
    public LatLng position;
    public IconDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean visible = true;
    public boolean flat;
    public float rotation;
    public float infoAnchorU = 0.5f;
    public float infoAnchorV;
    public float alpha = 1.0f;
    public int collisionMode;
    /** 1 for an advanced marker. */
    public int markerType;

    public MarkerSpec() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeParcelable(dest, position);
        ParcelHelper.writeBinder(dest, icon == null ? null : (ObjectWrapper) icon.wrapper);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(flat ? 1 : 0);
        dest.writeFloat(rotation);
        dest.writeFloat(infoAnchorU);
        dest.writeFloat(infoAnchorV);
        dest.writeFloat(alpha);
        dest.writeInt(collisionMode);
        dest.writeInt(markerType);
    }

    public static final Creator<MarkerSpec> CREATOR = new Creator<MarkerSpec>() {
        @Override
        public MarkerSpec createFromParcel(Parcel source) {
            MarkerSpec spec = new MarkerSpec();
            spec.position = ParcelHelper.readParcelable(source, LatLng.CREATOR);
            IBinder icon = source.readStrongBinder();
            spec.icon = icon == null ? null : new IconDescriptor(ObjectWrapperStub.asInterface(icon));
            spec.anchorU = source.readFloat();
            spec.anchorV = source.readFloat();
            spec.visible = source.readInt() != 0;
            spec.flat = source.readInt() != 0;
            spec.rotation = source.readFloat();
            spec.infoAnchorU = source.readFloat();
            spec.infoAnchorV = source.readFloat();
            spec.alpha = source.readFloat();
            spec.collisionMode = source.readInt();
            spec.markerType = source.readInt();
            return spec;
        }

        @Override
        public MarkerSpec[] newArray(int size) {
            return new MarkerSpec[size];
        }
    };
}
