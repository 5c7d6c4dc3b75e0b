package orientation;

import android.hardware.Sensor;

public interface OrientationListener {
    void onAccuracyChanged(Sensor sensor, int accuracy);

    /**
     * FrameTicker calls this with the eased heading on frames where a reading exists.
     */
    void onSmoothedValue(float value, boolean isUpright);

    void onFieldStrengthChanged(int fieldStrength);

    void onTiltChanged(float pitch, float roll);
}
