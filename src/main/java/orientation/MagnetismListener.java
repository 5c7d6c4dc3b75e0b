/*
 * The one-method callback UiHandler calls to refresh the magnetism indicator.
 */
package orientation;

/**
 * UiHandler's callback.
 */
public interface MagnetismListener {
    void updateMagnetismUi();
}
