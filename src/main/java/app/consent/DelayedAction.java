package app.consent;

/**
 * A camera action that CameraHelper posts on its handler to run later.
 */
public abstract class DelayedAction implements Runnable {
}
