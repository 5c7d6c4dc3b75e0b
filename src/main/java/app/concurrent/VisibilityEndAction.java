package app.concurrent;

import android.view.View;

/**
 * End action of a fade-out: gives the view its final visibility once it is transparent.
 */
public final class VisibilityEndAction implements Runnable {
    public final int visibility;
    /**
     * Not read by run; only visibility and view take part.
     */
    public final int kind;
    public final View view;

    public VisibilityEndAction(int visibility, int kind, View view) {
        this.visibility = visibility;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // Runs once the fade ends, so the view stays visible while it fades.
        view.setVisibility(visibility);
    }
}
