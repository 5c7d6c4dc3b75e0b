// Stand-in for a Play services handler callback (minified, not served): runs its pending task once,
// unless the task was taken away before.
package app.executor;

import java.util.concurrent.atomic.AtomicReference;

public class CancellableCallback implements Runnable {
    public final AtomicReference<Runnable> pending = new AtomicReference<>();

    @Override
    public void run() {
        Runnable task = pending.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
