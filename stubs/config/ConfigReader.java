// Stand-in for CameraX's ReadableConfig (not served): reads an option, or the given default.
package config;

public interface ConfigReader {
    Object retrieve(Option option, Object defaultValue);
}
