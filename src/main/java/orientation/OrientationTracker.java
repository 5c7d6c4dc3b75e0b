/*
 * Turns raw Android sensor events into smoothed pitch and roll, a field-strength reading, an
 * upright flag with hysteresis and a settle delay, and a heading in degrees kept in azimuth. start
 * resets all filter and heading state, then registers every present sensor and posts the frame
 * callback; stop unregisters and removes it. Each event updates the low-passed gravity or field
 * vector, builds a rotation matrix remapped for displayRotation for tilt and upright, then
 * separately builds one for heading. The heading is seeded from an absolute compass angle, then
 * advanced by integrating the rotation between successive matrices and pulled slowly back toward
 * that absolute angle.
 */
package orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

import com.google.android.gms.internal.measurement.C0;

import java.util.Arrays;

/**
 * Fuses accelerometer, magnetometer and rotation-vector events into tilt, an upright flag and a
 * heading; the per-sample buffers are reused, so each event overwrites them.
 */
public final class OrientationTracker implements SensorEventListener {
    /**
     * Acts as the low-pass time constant in seconds inside lowPassAlpha, and as the smoothing
     * argument for pitch and roll.
     */
    private static final float SMOOTHING_ALPHA = 0.15f;
    /**
     * Sample gaps of this many seconds or more restart the low-pass filters from the raw reading
     * instead of blending.
     */
    private static final float MAX_LOWPASS_DT_SECONDS = 0.25f;
    /**
     * An upright change must persist this long, in milliseconds, before it is accepted.
     */
    private static final long UPRIGHT_STABLE_MS = 120L;
    /**
     * Fraction of the wrapped gap to the absolute heading applied on each heading update, scaled
     * by 1 - e.
     */
    private static final float CORRECTION_RATE = 0.08f;
    /**
     * Minimum horizontal length of the device z axis; below it, that axis's direction is treated
     * as undefined for heading.
     */
    private static final float STILL_MAG = 0.15f;

    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public final Sensor rotationVectorSensor;

    /**
     * Low-pass filtered accelerometer and magnetometer vectors; they are meaningful only once
     * hasAccel or hasMagnetic is set.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * rotationMatrix and remappedMatrix feed tilt and upright, while the heading path uses its own
     * buffers, so the two paths do not overwrite each other within one event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] remappedMatrix = new float[9];
    public final float[] fallbackRotationMatrix = new float[9];
    public final float[] remapTmp = new float[9];
    /**
     * Remapped matrix from the previous heading update; Rstep is scratch space for the relative
     * rotation between it and the current one.
     */
    public final float[] prevRotation = new float[9];
    public final float[] Rstep = new float[9];

    public OrientationListener listener;
    public boolean useFallbackSensors;

    public boolean hasAccel;
    public boolean hasMagnetic;
    public boolean isListening;

    /**
     * Integrated heading in degrees, kept in [-180, 180) by wrapDegrees.
     */
    public float heading;
    public boolean hasPrevRotation;
    /**
     * Face-down state from the previous heading update, which gives downNow its hysteresis.
     */
    public boolean prevFaceDown;

    public long lastUpdateTime;

    public long lastAccelTimestamp;

    public long lastMagTimestamp;

    /**
     * NaN marks the tilt smoother as unseeded, so the next valid sample is taken as is.
     */
    public float smoothedPitch = Float.NaN;
    public float smoothedRoll = Float.NaN;
    public float azimuth = Float.NaN;

    public float lastAzimuth = Float.NaN;

    public boolean isUpright;
    public boolean hasUprightState;

    /**
     * Candidate upright value awaiting confirmation, or null when there is none;
     * pendingUprightSince records when it was first seen, in uptime milliseconds.
     */
    public Boolean pendingUpright;

    public long pendingUprightSince;

    /**
     * Set from outside to the display's Surface rotation and used to pick the axis remap; any
     * value other than the four ROTATION constants gets the ROTATION_0 mapping.
     */
    public int displayRotation = Surface.ROTATION_0;

    public final FrameTicker frameCallback = new FrameTicker(this);

    // Weight of the previous sample for an exponential low-pass; 0 restarts the filter.
    public static float lowPassAlpha(long lastTimestampNs, long nowNs) {
        // A zero previous timestamp means no sample yet, and a non-increasing one means
        // out-of-order input; both cases restart the filter.
        if (lastTimestampNs == 0 || nowNs <= lastTimestampNs) {
            return 0.0f;
        }
        float dt = (nowNs - lastTimestampNs) / 1_000_000_000.0f;
        if (dt >= MAX_LOWPASS_DT_SECONDS) {
            return 0.0f;
        }
        // For example, events 20 ms apart give exp(-0.02 / 0.15) ≈ 0.875, so the new reading
        // contributes about 12.5 percent.
        return (float) Math.exp(-dt / SMOOTHING_ALPHA);
    }

    /**
     * Maps any angle into [-180, 180). Java's % keeps the sign of the dividend, hence the fix-up:
     * -190 gives -10, then 350 after adding 360, then 170; 190 gives 10, then -170.
     */
    public static float wrapDegrees(float azimuth) {
        float wrapped = (azimuth + 180.0f) % 360.0f;
        if (wrapped < 0) {
            wrapped += 360.0f;
        }
        return wrapped - 180.0f;
    }

    /**
     * getDefaultSensor returns null for a sensor type the device lacks, so each sensor field may
     * be null, and every use of them checks for that.
     */
    public OrientationTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * Only the accelerometer and magnetometer are required; the rotation vector sensor is
     * optional, and heading falls back to the other two without it.
     */
    public boolean hasSensors() {
        return (accelerometer != null) && (magnetometer != null);
    }

    /**
     * Resets all filtered and smoothed state before registering, so the first events seed fresh
     * values. useFallback forces heading onto the accelerometer and magnetometer even when a
     * rotation vector sensor exists.
     */
    public void start(boolean useFallback) {
        useFallbackSensors = useFallback;
        hasAccel = false;
        hasMagnetic = false;
        java.util.Arrays.fill(gravity, 0f);
        java.util.Arrays.fill(geomagnetic, 0f);
        java.util.Arrays.fill(rotationMatrix, 0f);
        java.util.Arrays.fill(remappedMatrix, 0f);
        lastAccelTimestamp = 0L;
        lastMagTimestamp = 0L;
        smoothedPitch = Float.NaN;
        smoothedRoll = Float.NaN;
        isUpright = false;
        hasUprightState = false;
        pendingUpright = null;
        pendingUprightSince = 0L;
        resetAzimuthAlignment();

        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }

        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }

        if (rotationVectorSensor != null) {
            sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // isListening keeps repeated start calls from posting the frame callback more than once.
        if (!isListening) {
            isListening = true;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    /**
     * Clears heading integration so the next updateHeading takes its seeding branch and restarts
     * from the absolute azimuth.
     */
    public void resetAzimuthAlignment() {
        azimuth = Float.NaN;
        lastAzimuth = Float.NaN;
        lastUpdateTime = 0L;
        hasPrevRotation = false;
        prevFaceDown = false;
        heading = 0f;
        java.util.Arrays.fill(prevRotation, 0f);
        java.util.Arrays.fill(Rstep, 0f);
    }

    /**
     * unregisterListener(this) drops every sensor registration for this listener at once; filter
     * state stays as it is until the next start resets it.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
        if (isListening) {
            isListening = false;
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }

        azimuth = Float.NaN;
        lastAzimuth = Float.NaN;
        lastUpdateTime = 0L;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Reads the listener field once so the null check and the call use the same reference.
        OrientationListener listener = this.listener;
        if (listener != null)
            listener.onAccuracyChanged(sensor, accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        OrientationListener listener = this.listener;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            long now = event.timestamp;
            // Blends only when a previous sample exists and the gap is short; otherwise the raw
            // reading replaces gravity and marks it present.
            float alpha = lowPassAlpha(lastAccelTimestamp, now);

            if (hasAccel && alpha != 0.0f) {
                for (int i = 0; i < 3; i++) {
                    gravity[i] = alpha * gravity[i] + (1 - alpha) * event.values[i];
                }
            } else {
                System.arraycopy(event.values, 0, gravity, 0, gravity.length);
                hasAccel = true;
            }
            lastAccelTimestamp = now;
        } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
            long now = event.timestamp;
            float alpha = lowPassAlpha(lastMagTimestamp, now);

            if (hasMagnetic && alpha != 0.0f) {
                for (int i = 0; i < 3; i++) {
                    geomagnetic[i] = alpha * geomagnetic[i] + (1 - alpha) * event.values[i];
                }
            } else {
                System.arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.length);
                hasMagnetic = true;
            }
            lastMagTimestamp = now;

            // Reports the rounded magnitude of the filtered field vector, not of the raw event
            // values.
            if (listener != null) {
                float x = geomagnetic[0];
                float y = geomagnetic[1];
                float z = geomagnetic[2];
                float mag = (float) Math.sqrt(x * x + y * y + z * z);
                listener.onFieldStrengthChanged(Math.round(mag));
            }
        }

        int axisX;
        int axisY;
        // Chooses the remap so the resulting axes follow the screen; for ROTATION_90, the new x
        // axis is the device y axis and the new y axis is the device's negative x axis.
        switch (displayRotation) {
            case Surface.ROTATION_90:
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
                break;
            case Surface.ROTATION_0:
            default:
                axisX = SensorManager.AXIS_X;
                axisY = SensorManager.AXIS_Y;
                break;
        }

        boolean hasRotation = false;
        // With a rotation vector sensor present, tilt updates only on its events. Without one, any
        // event can update tilt once both filtered vectors exist and getRotationMatrix succeeds.
        if (rotationVectorSensor != null) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                hasRotation = true;
            }
        } else if (hasAccel && hasMagnetic) {
            hasRotation = SensorManager.getRotationMatrix(
                    rotationMatrix, null, gravity, geomagnetic);
        }

        if (hasRotation) {
            if (SensorManager.remapCoordinateSystem(
                    rotationMatrix, axisX, axisY, remappedMatrix)) {
                // Row 2 of the remapped matrix is the world up direction in remapped device
                // coordinates, so gx, gy and gz give gravity's direction against the screen axes.
                float gx = remappedMatrix[6];
                float gy = remappedMatrix[7];
                float gz = remappedMatrix[8];

                double horiz = Math.hypot(gy, gz);
                // Pitch is the up vector's angle out of the y-z plane, and roll is its negated
                // angle out of the x-z plane. Lying flat gives (0, 0, 1), so pitch 0 and roll 0;
                // standing with gy = 1 gives roll -90.
                float pitch = (float) Math.toDegrees(Math.atan2(gx, horiz));
                float roll = -(float) Math.toDegrees(Math.atan2(gy, Math.hypot(gx, gz)));

                // Non-finite angles are skipped without touching the smoothed values, and
                // smoothing runs only while a listener is attached.
                if (listener != null && Float.isFinite(pitch) && Float.isFinite(roll)) {
                    if (Float.isNaN(smoothedPitch) || Float.isNaN(smoothedRoll)) {
                        smoothedPitch = pitch;
                        smoothedRoll = roll;
                    } else {
                        smoothedPitch = C0.f(pitch, smoothedPitch, SMOOTHING_ALPHA, smoothedPitch);
                        smoothedRoll = C0.f(roll, smoothedRoll, SMOOTHING_ALPHA, smoothedRoll);
                    }
                    listener.onTiltChanged(smoothedPitch, smoothedRoll);
                }

                // remappedMatrix[7] is the up component along the screen's y axis; clamping keeps
                // asin in range and maps a top pointing downward to 0 degrees.
                float value = remappedMatrix[7];
                if (value < 0f) {
                    value = 0f;
                } else if (value > 1f) {
                    value = 1f;
                }

                // For example, 0.9 gives about 64 degrees and counts as upright, 0.8 gives about
                // 53 and keeps the current state, and 0.7 gives about 44 and leaves upright.
                float tiltDeg = (float) Math.toDegrees(Math.asin(value));
                // The first measurement after start sets the state directly, with no delay.
                if (!hasUprightState) {
                    hasUprightState = true;
                    isUpright = tiltDeg >= 60f;
                    pendingUpright = null;
                } else {
                    // Hysteresis: enter upright at 60 degrees or more, leave only at 50 or less.
                    boolean cand = isUpright;
                    if (!cand && tiltDeg >= 60f) {
                        cand = true;
                    } else if (cand && tiltDeg <= 50f) {
                        cand = false;
                    }
                    // A candidate that matches the current state cancels any pending change.
                    if (cand == isUpright) {
                        pendingUpright = null;
                    } else {
                        // The null check before the comparison avoids unboxing a null Boolean. A
                        // change commits only on a later event that arrives at least
                        // UPRIGHT_STABLE_MS after the first, timed by uptime rather than by event
                        // timestamps.
                        long nowMs = SystemClock.uptimeMillis();
                        // A candidate must hold for UPRIGHT_STABLE_MS; a flip back restarts the
                        // timer.
                        if (pendingUpright != null && pendingUpright == cand) {
                            if (nowMs - pendingUprightSince >= UPRIGHT_STABLE_MS) {
                                isUpright = cand;
                                pendingUpright = null;
                            }
                        } else {
                            pendingUpright = cand;
                            pendingUprightSince = nowMs;
                        }
                    }
                }
            }
        }

        // Heading uses its own matrix buffer, so the tilt matrices from this event stay unchanged.
        float[] rotationMatrixToUse = fallbackRotationMatrix;
        // Compass mode builds heading from the filtered accelerometer and magnetometer; otherwise
        // only rotation vector events drive it.
        boolean useCompass = rotationVectorSensor == null || useFallbackSensors;

        if (!useCompass) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(rotationMatrixToUse, event.values);
                updateHeading(rotationMatrixToUse, axisX, axisY);
            }
        } else {
            int type = event.sensor.getType();
            // Only accelerometer or magnetometer events trigger this update, so a rotation vector
            // event does not repeat it; if getRotationMatrix returns false, the update is skipped.
            if ((type == Sensor.TYPE_MAGNETIC_FIELD || type == Sensor.TYPE_ACCELEROMETER)
                    && hasAccel
                    && hasMagnetic
                    && SensorManager.getRotationMatrix(
                            rotationMatrixToUse, null, gravity, geomagnetic)) {
                updateHeading(rotationMatrixToUse, axisX, axisY);
            }
        }
    }

    // Integrates the rotation since the previous matrix into the heading and pulls it
    // toward the absolute azimuth.
    public void updateHeading(float[] rotation, int axisX, int axisY) {
        float[] remapped = remapTmp;
        // A failed remap leaves heading, prevRotation and azimuth untouched.
        if (!SensorManager.remapCoordinateSystem(rotation, axisX, axisY, remapped)) {
            return;
        }

        // remapped[1] and remapped[4] are the east and north components of the screen's y axis, so
        // this angle is its compass direction; pointing east gives atan2(1, 0) = 90.
        float absoluteHeading = (float) Math.toDegrees(Math.atan2(remapped[1], remapped[4]));
        // gx and gy are the east and north components of the negated z axis, where the back of the
        // screen points; gxy is their horizontal length, 0 when flat and 1 when upright.
        float gx = -remapped[2];
        float gy = -remapped[5];
        float gxy = (float) Math.hypot(gx, gy);
        // yHoriz is the horizontal length of the screen's y axis; small values mean that axis is
        // near vertical and its compass direction is unreliable.
        float yHoriz = (float) Math.hypot(remapped[1], remapped[4]);
        // Different thresholds for entering and leaving the face-down state.
        boolean downNow = prevFaceDown ? remapped[8] < -0.65f : remapped[8] <= -0.75f;
        float heading2display;

        // With a previous matrix, the heading advances incrementally. For downNow, remapped[8] is
        // the z axis's up component: at -0.7, an existing face-down state holds, but a new one is
        // not entered.
        if (hasPrevRotation) {
            float[] R1 = prevRotation;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // Rstep is remapped times the transpose of prevRotation, which is the rotation
                    // between the two updates in world coordinates; R1 just aliases prevRotation.
                    Rstep[i * 3 + j] = remapped[i * 3 + 0] * R1[j * 3 + 0]
                            + remapped[i * 3 + 1] * R1[j * 3 + 1]
                            + remapped[i * 3 + 2] * R1[j * 3 + 2];
                }
            }

            // The trace of a rotation matrix equals 1 + 2 cos(theta); clamping absorbs rounding
            // that would make acos return NaN.
            float c = Rstep[0] + Rstep[4] + Rstep[8];
            float cos = ((c - 1f) * 0.5f);
            cos = Math.max(-1f, Math.min(1f, cos));
            float theta = (float) Math.acos(cos);
            float sin = (float) Math.sin(theta);

            // Near-zero angles are skipped, as are angles near 180 degrees where sin also
            // vanishes, because the axis divides by 2 sin; prevRotation still advances.
            if (theta >= 1.0E-4f && Math.abs(sin) >= 1.0E-4f) {
                // (bx, oy, oz) divided by 2 sin is the unit rotation axis; bx gets its division
                // later.
                float bx = Rstep[7] - Rstep[5];
                float twoSin = sin * 2f;
                float oy = (Rstep[2] - Rstep[6]) / twoSin;
                float oz = (Rstep[3] - Rstep[1]) / twoSin;
                // e is a smoothstep of gxy from 0.3 to 0.75: gxy 0.3 gives 0, 0.525 gives 0.5, and
                // 0.75 or more gives 1.
                float a = Math.max(0f, Math.min(1f, (gxy - 0.3f) / 0.45f));
                float e = (3f - a * 2f) * (a * a);

                // The base yaw is the rotation about world up, negated to match compass direction.
                float yaw = -theta * oz;
                // When the device is tilted enough for the back direction to be defined, the axis
                // component along that horizontal direction is added, weighted by e, so upright
                // devices track turns of where the back points.
                if (gxy > STILL_MAG) {
                    yaw = (oy * (gy / gxy) + bx / twoSin * (gx / gxy)) * theta * e + yaw;
                }

                heading = wrapDegrees(heading + (float) Math.toDegrees(yaw));

                // When the face-down state flips, the heading turns 180 degrees if the y axis is
                // at least as vertical as the x axis; prevFaceDown updates only inside this
                // branch.
                if (prevFaceDown != downNow) {
                    float horizA = Math.abs(remapped[6]);
                    float horizB = Math.abs(remapped[7]);
                    boolean skyLike = horizB >= horizA;
                    if (skyLike) {
                        heading = wrapDegrees(heading + 180f);
                    }
                    prevFaceDown = downNow;
                }

                // Correction fades as e grows and stops at e = 1. For example, heading 10,
                // absolute 30 and e 0 give 10 + 0.08 × 20 = 11.6; heading 170 with absolute -170
                // moves by 0.08 × 20 to 171.6, the short way around.
                float ing = 1f - e;
                if (ing > 0f) {
                    float current = heading;
                    heading = wrapDegrees(ing * CORRECTION_RATE * wrapDegrees(absoluteHeading - current) + current);
                }
            }

            // Storing the matrix on every update makes the next step measure only the rotation
            // since this one.
            System.arraycopy(remapped, 0, prevRotation, 0, remapped.length);
            heading2display = heading;
        } else {
            // The first update seeds the heading from the absolute angle.
            heading = absoluteHeading;
            if (yHoriz <= 0.45f) {
                // When the y axis is near vertical, the horizontal direction of the z axis is used
                // instead, negated when the top points up so it follows the back of the screen;
                // upright with remapped[7] = 1 gives sign -1.
                float sign = remapped[7] >= 0f ? -1f : 1f;
                float gxN = remapped[2] * sign;
                float gyN = remapped[5] * sign;
                // If that direction is also too short, the absolute angle stays as the heading.
                float baseAz = ((float) Math.hypot(gxN, gyN) < STILL_MAG)
                        ? Float.NaN
                        : wrapDegrees((float) Math.toDegrees(Math.atan2(gxN, gyN)));
                if (!Float.isNaN(baseAz)) {
                    heading = baseAz;
                }
            }

            // Seeding sets the face-down state directly and stores the matrix, so later updates
            // integrate from here.
            prevFaceDown = downNow;
            System.arraycopy(remapped, 0, prevRotation, 0, remapped.length);
            hasPrevRotation = true;
            heading2display = heading;
        }

        // azimuth holds the last computed heading; resets set it to NaN.
        azimuth = wrapDegrees(heading2display);
    }
}
