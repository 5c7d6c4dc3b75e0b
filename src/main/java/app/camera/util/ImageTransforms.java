/*
 * Geometry helpers for mapping between image rectangles. They build rotation and mirroring
 * matrices, read the rotation and mirroring back out of a matrix, and normalize angles. They also
 * swap width and height for quarter turns and compare aspect ratios with a tolerance of one pixel.
 */
package app.camera.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public abstract class ImageTransforms {
    public static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    /**
     * Maps source to target through the square from -1 to 1. Rotation and mirroring happen in that
     * square, so they pivot on the center; mirroring comes after rotation and flips the rotated x
     * axis.
     */
    public static Matrix getTransformMatrix(RectF source, RectF target, int rotationDegrees, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirror) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(matrix2);
        return matrix;
    }

    public static int getRotationDegrees(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads the angle of the mapped x axis as atan2(values[3], values[0]) and converts radians
        // to degrees. A 90-degree rotation has 0 and 1 there and yields 90.
        return normalizeDegrees((int) Math.round(Math.atan2(values[3], values[0]) * 57.29577951308232d));
    }

    /**
     * Only 0, 90, 180 and 270 are accepted, so callers must normalize first; any other value
     * throws.
     */
    public static boolean isSidewaysRotation(int rotationDegrees) {
        if (rotationDegrees != 90 && rotationDegrees != 270) {
            if (rotationDegrees == 0 || rotationDegrees == 180) {
                return false;
            }
            throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
        }
        return true;
    }

    public static int normalizeDegrees(int degrees) {
        // Negative angles wrap around, so -90 becomes (-90 + 360) % 360 = 270.
        return ((degrees % 360) + 360) % 360;
    }

    /**
     * Unless exact is set, each size becomes the range of ratios reachable by changing each side
     * by one pixel, and the test passes when the two ranges overlap. For example, 640x480 spans
     * about 1.328 to 1.338, and 1280x960 spans about 1.331 to 1.336, so they match.
     */
    public static boolean isAspectCompatible(Size size, boolean exact, Size size2) {
        float maxRatio;
        float minRatio;
        if (exact) {
            maxRatio = (float) size.getWidth() / size.getHeight();
            minRatio = maxRatio;
        } else {
            maxRatio = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
            minRatio = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        }
        return maxRatio >= (size2.getWidth() - 1.0f) / (size2.getHeight() + 1.0f) && (size2.getWidth() + 1.0f) / (size2.getHeight() - 1.0f) >= minRatio;
    }

    public static boolean isMirrored(Matrix matrix) {
        // The unit y and x vectors are mapped; vector mapping ignores translation. A positive
        // signed angle from the mapped y axis to the mapped x axis means the axes were flipped.
        // The identity gives -90, while mirroring x gives +90.
        float[] vectors = {0.0f, 1.0f, 1.0f, 0.0f};
        matrix.mapVectors(vectors);
        float x1 = vectors[0];
        float y1 = vectors[1];
        float x2 = vectors[2];
        float y2 = vectors[3];
        double lengths = Math.sqrt(y1 * y1 + x1 * x1) * Math.sqrt(y2 * y2 + x2 * x2);
        return (float) Math.toDegrees(Math.atan2((x1 * y2 - y1 * x2) / lengths, (y1 * y2 + x1 * x2) / lengths)) > 0.0f;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size getRotatedSize(int rotationDegrees, Size size) {
        // The multiple-of-90 check runs before normalizing, so -90 passes and becomes 270.
        boolean isRightAngle = rotationDegrees % 90 == 0;
        if (!isRightAngle) throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
        if (isSidewaysRotation(normalizeDegrees(rotationDegrees))) {
            return new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public static RectF toRectF(Size size) {
        return new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight());
    }
}
