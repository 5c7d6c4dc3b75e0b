// Stand-in for CameraX camera2-pipe's camera metadata: hands on to the framework's CameraCharacteristics.
package app.consent;

import android.hardware.camera2.CameraCharacteristics;

import app.model.CameraMetadata;

public class CameraMetadataImpl implements CameraMetadata {
    public final CameraCharacteristics characteristics;

    public CameraMetadataImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
