// Stand-in for Play services measurement's flag table (not served): every flag used here is off
// (false, or 0 ms).
package app.consent2;

public final class AnalyticsConstants {
    public static final ConfigFlag SGTM_BATCH_UPLOAD = new ConfigFlag(Boolean.FALSE);
    public static final ConfigFlag SGTM_MIN_LATENCY = new ConfigFlag(0L);
    public static final ConfigFlag TRIGGER_URI_MAX_AGE = new ConfigFlag(0L);
    public static final ConfigFlag UPLOAD_DELAY = new ConfigFlag(0L);
    public static final ConfigKey USE_ELAPSED_REALTIME = new ConfigKey(Boolean.FALSE);
}
