// Stand-in for Play services measurement's config (not served): flags read their defaults.
package app.consent2;

public class MeasurementConfig {
    public ConfigDefaults defaults;
    public String uploadHost;

    public boolean isSessionTimerDisabled() {
        return false;
    }

    public boolean isEnabled(String appId, ConfigKey flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }

    public boolean isFlagEnabled(String appId, ConfigFlag flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }

    public long getFlagLong(String appId, ConfigFlag flag) {
        return (Long) flag.get(null);
    }
}
