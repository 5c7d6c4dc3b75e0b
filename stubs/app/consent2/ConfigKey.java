// Stand-in for a Play services measurement config flag read through isEnabled (not served).
package app.consent2;

public class ConfigKey extends ConfigFlag {
    public ConfigKey(Object defaultValue) {
        super(defaultValue);
    }
}
