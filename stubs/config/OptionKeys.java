// Stand-in for CameraX's use-case config (not served): the read-only config a builder snapshots, and
// its preview-mode key.
package config;

public interface OptionKeys {
    Option MODE = new Option("camerax.core.useCase.previewMode");
}
