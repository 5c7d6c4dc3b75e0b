/*
 * Static helpers for clamping integers, wrapping and rethrowing Result failures, finding IdEntry
 * values by id, reusing a cached DatabaseWrapper, running Step lists with rollback, and checking
 * device traits from Build fields, camera capabilities, EditText input type and UTF-8 bytes. The
 * methods keep no static state; the only cache is the TaggedHolder a caller passes in.
 * runWithLaxStrictMode widens the thread's StrictMode policy just around one callable and restores
 * it whether or not the callable throws. Subclasses supply getValue and setValue, a float accessor
 * pair for a MotionTarget.
 */
package app.concurrent;

import app.consent.CameraMetadataImpl;

import app.errors.CameraException;

import app.steps.Step;
import app.steps.StepException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.gms.internal.ads.De;

import app.camera.CameraDevices;
import kotlin.collections.ArraysKt;
import kotlin.Result.Failure;
import app.diagnostics.ErrorReporter;
import app.logging.LogLevel;
import app.model.CameraIdentifier;
import app.model.CameraMetadata;
import app.model.IdEntry;
import app.motion.MotionTarget;
import kotlin.jvm.internal.Intrinsics;
import app.session.TaggedHolder;
import app.sqlite.DatabaseWrapper;
import kotlin.text.StringsKt;
import android.app.Activity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public abstract class AsyncUtils {
    /**
     * min is tested first, so clamp(-3, 0, 10) gives 0, clamp(15, 0, 10) gives 10 and clamp(7, 0,
     * 10) gives 7; if min is above max, a value below min still yields min.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * A null exception is rejected before the Failure is built; throwOnFailure is the counterpart
     * that rethrows the wrapped exception.
     */
    public static final Failure failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Failure(exception);
    }

    /**
     * Linear scan of IdEntry.entries that returns the first entry whose id matches, so with
     * duplicate ids the earliest in iteration order wins; null when nothing matches or the list is
     * empty.
     */
    public static IdEntry findById(int id) {
        Iterator iterator = IdEntry.entries.iterator();

        Object found;
        while (true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((IdEntry) candidate).id != id) {
                    continue;
                }

                found = candidate;
                break;
            }

            found = null;
            break;
        }

        return (IdEntry) found;
    }

    /**
     * The held wrapper is reused only when it wraps a database equal to the given one; otherwise a
     * new wrapper replaces it in the holder, so alternating between two databases builds a new
     * wrapper every time.
     */
    public static DatabaseWrapper getOrCreateHelper(TaggedHolder refHolder, SQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(refHolder, "refHolder");
        DatabaseWrapper helper = (DatabaseWrapper) refHolder.value;
        if (helper != null && helper.database.equals(database)) {
            return helper;
        } else {
            DatabaseWrapper created = new DatabaseWrapper(database);
            refHolder.value = created;
            return created;
        }
    }

    // Applies each step in order; on failure, reverts the steps applied before the failing one.
    public static void executeAll(List executionList) throws StepException {
        // An empty list returns at once, applying and reverting nothing.
        if (!executionList.isEmpty()) {
            int i = 0;

            try {
                if (false) {
                    throw (StepException) null;
                }
                // i counts the steps applied so far; when step i throws, i still points at the
                // failing step.
                do {
                    ((Step) executionList.get(i)).apply();
                    ++i;
                } while (i < executionList.size());

            } catch (StepException e) {
                // Rollback runs backwards from the step before the failing one, so the failing
                // step is not reverted: with steps A, B, C and C throwing at i = 2, B is reverted
                // and then A.
                for (int index = i - 1; index >= 0; --index) {
                    ((Step) executionList.get(index)).revert();
                }

                // The original StepException is rethrown after rollback, so the caller sees the
                // failure that stopped the run.
                throw e;
            }
        }
    }

    public static final boolean isBackwardCompatible(CameraDevices cameraDevices, String cameraId) throws CameraException {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        Intrinsics.checkNotNullParameter(cameraDevices, "cameraDevices");
        // Under a Robolectric build fingerprint the result is true without consulting
        // cameraDevices; both arguments have still been null-checked.
        if (Intrinsics.areEqual(Build.FINGERPRINT, "robolectric")) {
            if (LogLevel.isLoggable("CXCP")) {
                Log.d("CXCP", "isBackwardCompatible method returns true because robolectric build detected.");
            }

            return true;
        } else {
            try {
                if (false) {
                    throw (CameraAccessException) null;
                }
                // The id is validated before any metadata is read.
                CameraIdentifier.validate(cameraId);
                CameraMetadata metadata = CameraDevices.getMetadata(cameraDevices, cameraId);
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                Intrinsics.checkNotNullExpressionValue(key, "REQUEST_AVAILABLE_CAPABILITIES");
                int[] capabilities = (int[]) ((CameraMetadataImpl) metadata).get(key);
                // A device that reports no capability array falls through to false; otherwise the
                // result is whether the backward-compatible capability is listed.
                if (capabilities != null) {
                    return ArraysKt.contains(capabilities, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE);
                }
            } catch (CameraAccessException e) {
                if (LogLevel.isErrorEnabled()) {
                    Log.e("CXCP", "Error while accessing metadata for cameraID: " + cameraId, e);
                }

                // Access failures are logged when error logging is enabled and rethrown wrapped in
                // CameraException, so callers handle a single exception type.
                throw new CameraException(e);
            }

            return false;
        }
    }

    /**
     * Case-insensitive match against Build.MANUFACTURER first, then Build.BRAND; a match on either
     * gives true.
     */
    public static boolean manufacturerOrBrand(String name) {
        String value = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(value, "MANUFACTURER");
        if (!value.equalsIgnoreCase(name)) {
            value = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(value, "BRAND");
            if (!value.equalsIgnoreCase(name)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isEditable(EditText text) {
        return text.getInputType() != InputType.TYPE_NULL;
    }

    /**
     * Java bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF appear as -128 to -65; for
     * example 0xBF (-65) gives false, while 0xC3 (-61) and ASCII 'A' (65) give true.
     */
    public static boolean isNotUtf8Continuation(byte b) {
        return b > -65;
    }

    public static boolean isUnisocDevice() {
        // Build.SOC_MANUFACTURER exists only from API level 31, hence the SDK_INT guard before it
        // is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && "Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            return true;
        } else {
            String hardware = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
            // Lowercasing with Locale.ROOT keeps the substring tests independent of the device
            // language.
            String lowerHardware = hardware.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerHardware, "toLowerCase(...)");
            if (StringsKt.contains(lowerHardware, "ums", false)) {
                return true;
            } else {
                // This last test applies only when manufacturerOrBrand matches the given name, and
                // then looks for "sp" in the lowercased hardware string.
                return manufacturerOrBrand("Itel") ? StringsKt.contains(hardware.toLowerCase(Locale.ROOT), "sp", false) : false;
            }
        }
    }

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * A value that is not a Failure returns normally; a Failure's stored exception is rethrown as
     * it is, checked or not, through sneakyThrow, so no throws clause is needed.
     */
    public static final void throwOnFailure(Object value) {
        try {
            if (value instanceof Failure) {
                throw ((Failure) value).exception;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Subclasses read the target's float here and write it back through setValue.
     */
    public abstract float getValue(MotionTarget target);

    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();

            Object result;
            try {
                // A copy of the current policy that also permits disk reads and writes is
                // installed only for the callable; the finally block puts the original back even
                // if the callable throws.
                StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(originalPolicy)).permitDiskReads().permitDiskWrites().build());
                result = callable.call();
            } finally {
                StrictMode.setThreadPolicy(originalPolicy);
            }

            return result;
        } catch (Throwable e) {
            ErrorReporter.report("Unexpected exception.", e);
            De.a(context).c("StrictModeUtil.runWithLaxStrictMode", e);
            return null;
        }
    }

    public abstract void setValue(MotionTarget target, float value);

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e), since the method never returns.
        throw (T) thrown;
    }
}
