// Stand-in for a completion listener that ignores the outcome.
package handlers;

import tasks.OnCompleteListener;
import tasks.TaskImpl;

public final class NoOpListener implements OnCompleteListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }

    @Override
    public void onComplete(TaskImpl task) {
    }
}
