// Stand-in for CameraX's ImageOutputConfig keys (not served).
package config;

public final class ImageConfig {
    public static final Option OUTPUT_MODE = new Option("camerax.core.imageOutput.outputMode");

    private ImageConfig() {
    }
}
