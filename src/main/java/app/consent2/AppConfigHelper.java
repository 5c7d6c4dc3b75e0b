/*
 * Gathers several unrelated callback roles in one class: a flag reader whose get result depends on
 * the kind set at construction, bitmap creation and recycling, profile-installer result logging, a
 * settings parser that yields a fixed default config, and a task continuation that completes with
 * true. Two static helpers build a ByteSequence, one from hex text and one from a string's charset
 * bytes. The only instance field is the immutable kind, so the shared constant instances carry no
 * changing state. Several interface methods do nothing or return a constant.
 */
package app.consent2;

import android.graphics.Bitmap;
import android.util.Log;

import binary.ByteSequence;
import bitmap.BitmapSource;
import callbacks.PreloadCallback;
import callbacks.PreloadRequest;
import charsets.DefaultCharsets;
import checks.NullChecks;
import com.google.android.gms.internal.ads.F2;
import com.google.android.gms.internal.measurement.O1_2;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.gms.internal.measurement.Y1_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.o2_2;
import com.google.android.gms.internal.measurement.p2_2;
import com.google.android.gms.internal.measurement.q2_2;
import digest.DigestUpdater;
import hex.HexDigits;
import installer.InstallDiagnostics;
import lifecycle.StartListener;
import limits.ConfigLimits;
import profile.ProfileHook;
import profile.ProfileRequest;
import settings.ConfigParser;
import settings.SettingsConfig;
import status.StatusListener;
import tasks.TaskContinuation;
import tasks.TaskResult;
import taskutil.TaskResults;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;

/**
 * One class serves many callback roles; the kind field picks which flag get reads.
 */
public class AppConfigHelper implements ValueProvider, TaskContinuation, PreloadCallback, ConfigParser, BitmapSource, ProfileHook, InstallDiagnostics, DigestUpdater, StatusListener, StartListener {
    /**
     * The constants are indexed by kind 0 to 10, and each index selects one branch in get.
     */
    public static final AppConfigHelper NOTIFY_TRIGGER_FLAG = new AppConfigHelper(0);
    public static final AppConfigHelper INTERVAL_FLAG = new AppConfigHelper(1);
    public static final AppConfigHelper ATTRIBUTION_FLAG = new AppConfigHelper(2);
    public static final AppConfigHelper SERVICE_ATTRIBUTION_FLAG = new AppConfigHelper(3);
    public static final AppConfigHelper BACKGROUND_FLAG = new AppConfigHelper(4);
    public static final AppConfigHelper MAX_EVENTS_FLAG = new AppConfigHelper(5);
    public static final AppConfigHelper CLIENT_ATTRIBUTION_FLAG = new AppConfigHelper(6);
    public static final AppConfigHelper SERVICE_MAX_TRIGGER_FLAG = new AppConfigHelper(7);
    public static final AppConfigHelper FEATURE_FLAG = new AppConfigHelper(8);
    public static final AppConfigHelper ID_CACHE_FLAG = new AppConfigHelper(9);
    public static final AppConfigHelper DEFAULT_FLAG = new AppConfigHelper(10);
    /**
     * Set once at construction; get switches on it, and any value other than 0 to 9 falls to the
     * default branch.
     */
    public final int kind;

    public AppConfigHelper(int value) {
        this.kind = value;
    }

    /**
     * Decodes two characters per byte, high nibble first: a 6-character string gives a 3-byte
     * sequence, an empty string gives an empty one, and an odd length such as 5 throws before any
     * character is read.
     */
    public static ByteSequence fromHexString(String version) {
        if (version.length() % 2 != 0) {
            String str = "Unexpected hex string: ".concat(version);
            throw new IllegalArgumentException(str.toString());
        }
        byte[] bytes = new byte[version.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            int offset = index * 2;
            // The first character's value is shifted four bits left and the second's added, then
            // the int is truncated to a byte, so sums from 128 to 255 become negative bytes.
            bytes[index] = (byte) ((HexDigits.decode(version.charAt(offset)) << 4) + HexDigits.decode(version.charAt(offset + 1)));
        }
        return new ByteSequence(bytes);
    }

    /**
     * Ignores adConfig and builds a new config on every call; expiresAt is the current wall-clock
     * time plus 3,600,000 ms, one hour, so two calls a minute apart give expiries a minute apart.
     */
    public static SettingsConfig createDefaultConfig(SettingsSource adConfig) {
        ConfigLimits configLimits = new ConfigLimits(8, 13);
        F2 options = new F2(true, false, false);
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new SettingsConfig(expiresAt, configLimits, options, 10.0, 1.2, 60);
    }

    /**
     * Returns null for every request, so no baseline profile file is supplied.
     */
    @Override
    public File getBaselineProfileFile(ProfileRequest params) {
        return null;
    }

    /**
     * Maps a profile-installer result code to its name and logs it under the ProfileInstaller tag;
     * code 9 and any unlisted code log an empty message.
     */
    @Override
    public void logResult(int code, Serializable result) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with result as the throwable, so for those codes
        // result must be null or a Throwable or the cast throws ClassCastException; every other
        // code goes to debug and result is ignored.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
            return;
        }
        Log.e("ProfileInstaller", message, (Throwable) result);
    }

    @Override
    public void onPreload(PreloadRequest params, boolean isSdkBelowV8) {
    }

    @Override
    public void onConsentUpdate(ProfileRequest params, com.google.android.gms.internal.consent_sdk.u_2 consent) {
    }

    /**
     * Leaves digest untouched, so id and data add nothing to any hash built through this helper.
     */
    @Override
    public void updateDigest(byte[] id, Object data, MessageDigest digest) {
    }

    /**
     * Both creators allocate a new bitmap through Bitmap.createBitmap each time; nothing is pooled
     * or reused between calls.
     */
    @Override
    public Bitmap createMutableBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap createScratchBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Frees the bitmap's pixel memory at once, so the caller must not draw from or read it
     * afterwards; a null bitmap throws NullPointerException.
     */
    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onStatusChanged(int newStatus) {
    }

    /**
     * Encodes the string with DefaultCharsets.DEFAULT and also stores the original string in the
     * sequence's text field next to the bytes.
     */
    public static ByteSequence fromString(String contentType) {
        NullChecks.checkParameter(contentType, "<this>");
        byte[] bytes = contentType.getBytes(DefaultCharsets.DEFAULT);
        NullChecks.checkExpression(bytes, "this as java.lang.String).getBytes(charset)");
        ByteSequence sequence = new ByteSequence(bytes);
        sequence.text = contentType;
        return sequence;
    }

    /**
     * Ignores both the source and the JSON, so every parse yields the same default limits with a
     * fresh one-hour expiry.
     */
    @Override
    public SettingsConfig parseConfig(SettingsSource adConfig, JSONObject json) {
        return createDefaultConfig(adConfig);
    }

    @Override
    public void onStart() {
    }

    /**
     * Reads one flag chosen by kind and returns it boxed; callers must cast to the type that kind
     * yields: Boolean for kinds 0, 2, 3, 4, 6, 7, 8 and the default, Long for 1 and 9, Integer for
     * 5.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.d1_2.Y.get();
                return (Boolean) com.google.android.gms.internal.measurement.f1_2.a.b(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            }
            case 1: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.d1_2.Y.get();
                return (Long) com.google.android.gms.internal.measurement.f1_2.a.g(11, 3600000L, "45769094").get();
            }
            case 2: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.A1_2 flagSource = (com.google.android.gms.internal.measurement.A1_2) com.google.android.gms.internal.measurement.z1_2.Y.X.X;
                return (Boolean) com.google.android.gms.internal.measurement.B1_2.a.get();
            }
            case 3: {
                List flags = AnalyticsConstants.FLAGS;
                p2_2 flagSource = (p2_2) o2_2.Y.X.X;
                return (Boolean) q2_2.a.get();
            }
            case 4: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.x1_2 flagSource = (com.google.android.gms.internal.measurement.x1_2) com.google.android.gms.internal.measurement.w1_2.Y.X.X;
                return (Boolean) com.google.android.gms.internal.measurement.y1_2.a.get();
            }
            case 5: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.d1_2.Y.get();
                // The long flag is narrowed to int, so a value above Integer.MAX_VALUE wraps
                // around instead of being clamped.
                return Integer.valueOf((int) ((Long) com.google.android.gms.internal.measurement.f1_2.a.g(70, 1000L, "measurement.upload.max_events_per_bundle").get()).longValue());
            }
            case 6: {
                List flags = AnalyticsConstants.FLAGS;
                S1_2.Y.get();
                return (Boolean) U1_2.a.b(1, "measurement.rb.attribution.client2", true).get();
            }
            case 7: {
                List flags = AnalyticsConstants.FLAGS;
                S1_2.Y.get();
                return (Boolean) U1_2.a.b(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
            }
            case 8: {
                List flags = AnalyticsConstants.FLAGS;
                Z1_2 flagSource = (Z1_2) Y1_2.Y.X.X;
                return (Boolean) a2_2.b.get();
            }
            case 9: {
                List flags = AnalyticsConstants.FLAGS;
                com.google.android.gms.internal.measurement.d1_2.Y.get();
                return (Long) com.google.android.gms.internal.measurement.f1_2.a.g(0, 10000L, "measurement.ad_id_cache_time").get();
            }
            // Kind 10 and every out-of-range kind land here.
            default: {
                com.google.android.gms.internal.measurement.N1 flagSource = (com.google.android.gms.internal.measurement.N1) com.google.android.gms.internal.measurement.L1_2.Y.X.X;
                boolean booleanValue = ((Boolean) O1_2.a.get()).booleanValue();
                // Wraps the unboxed value in a new Boolean object, so the result equals but is not
                // the same object as Boolean.TRUE or Boolean.FALSE.
                return new Boolean(booleanValue);
            }
        }
    }

    /**
     * obj must be null, the only Void value, or the cast throws; whatever the input, the result is
     * the task from TaskResults.completed(Boolean.TRUE).
     */
    @Override
    public TaskResult completedFuture(Object obj) {
        Void ignored = (Void) obj;
        return TaskResults.completed(Boolean.TRUE);
    }

    /**
     * Never skips, so every preload request proceeds.
     */
    @Override
    public boolean shouldSkip(PreloadRequest params) {
        return false;
    }
}
