// Stand-in for CameraX's MutableOptionsBundle (not served): options kept in a map.
package config;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableConfig implements ConfigReader {
    public final Map<Option, Object> options = new LinkedHashMap<>();

    public static MutableConfig create() {
        return new MutableConfig();
    }

    public void insert(Option option, Object value) {
        options.put(option, value);
    }

    @Override
    public Object retrieve(Option option, Object defaultValue) {
        return options.containsKey(option) ? options.get(option) : defaultValue;
    }
}
