// Stand-in for CameraX's OptionsBundle.from (not served): copies a mutable config.
package config;

public final class ConfigSnapshots {
    private ConfigSnapshots() {
    }

    public static MutableConfig copyOf(MutableConfig config) {
        MutableConfig copy = MutableConfig.create();
        copy.options.putAll(config.options);
        return copy;
    }
}
