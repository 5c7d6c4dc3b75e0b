// Stand-in for CameraX's use-case config builder (not served): the config it fills and a snapshot of it.
package config;

public interface ConfigSource {
    ConfigReader getHelper();

    OptionKeys createSnapshot();
}
