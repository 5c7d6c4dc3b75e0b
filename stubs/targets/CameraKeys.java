// Stand-in for CameraX's TargetConfig keys (not served).
package targets;

import config.Option;

public final class CameraKeys {
    public static final Option TARGET_CLASS = new Option("camerax.core.target.class");
    public static final Option TARGET_NAME = new Option("camerax.core.target.name");

    private CameraKeys() {
    }
}
