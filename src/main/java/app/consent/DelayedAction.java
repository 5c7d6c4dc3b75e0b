package app.consent;

/**
 * A camera action that CameraHelper posts on its handler to run later.
 */
public final class DelayedAction implements Runnable {
    public final Runnable action;

    public DelayedAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
