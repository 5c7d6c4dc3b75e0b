// Stand-in for a Play services measurement config flag (not served): there is no remote config, so a
// flag reads the given override, else its default.
package app.consent2;

public class ConfigFlag {
    private final Object defaultValue;

    public ConfigFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get(Object override) {
        return override != null ? override : defaultValue;
    }
}
