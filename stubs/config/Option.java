// Stand-in for CameraX's Config.Option (not served): a config key with an id.
package config;

public class Option {
    public final String id;

    public Option(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
