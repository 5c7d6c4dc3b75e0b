// Stand-in for CameraX's PreviewConfig (not served): a use-case config over a snapshot of options.
package config;

public class ConfigImpl implements OptionKeys, ConfigReader {
    public final MutableConfig options;

    public ConfigImpl(MutableConfig options) {
        this.options = options;
    }

    @Override
    public Object retrieve(Option option, Object defaultValue) {
        return options.retrieve(option, defaultValue);
    }
}
