// Stand-in for CameraX's use-case capture type (not served).
package config;

public enum PreviewMode {
    PREVIEW
}
