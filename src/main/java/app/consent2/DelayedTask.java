/*
 * Runs a subclass's execute() after a delay on the main looper. schedule() clears any pending
 * post, stamps scheduledAt and posts the TaskRunner built in the constructor. cancel() zeroes the
 * stamp and removes the post. The runner calls execute() only while the stamp is nonzero.
 */
package app.consent2;

import android.os.Handler;

import handlers.LooperHandler;
import validation.Checks;

public abstract class DelayedTask {
    public static volatile LooperHandler sharedHandler;
    public final ComponentProvider host;
    public final TaskRunner task;
    /**
     * Zero means not scheduled. TaskRunner kind 0 checks it, so cancel() also stops a run that was
     * already taken off the queue.
     */
    public volatile long scheduledAt;

    public DelayedTask(ComponentProvider cp) {
        Checks.checkNotNull(cp);
        this.host = cp;
        this.task = new TaskRunner(this, cp);
    }

    public abstract void execute();

    public final void schedule(long open) {
        // Cancelling first keeps at most one pending post, and a negative delay just cancels.
        cancel();
        if (open < 0) {
            return;
        }
        ComponentProvider anchor = this.host;
        anchor.getTracker().getClass();
        this.scheduledAt = System.currentTimeMillis();
        boolean scheduled = getHandler().postDelayed(this.task, open);
        if (!scheduled) {
            anchor.getSettings().errorLog.log(open, "Failed to schedule delayed post. time");
        }
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        getHandler().removeCallbacks(this.task);
    }

    // Lazily creates one handler on the main looper, shared by all instances.
    public final Handler getHandler() {
        LooperHandler inner;
        if (DelayedTask.sharedHandler != null) {
            return DelayedTask.sharedHandler;
        }
        synchronized (DelayedTask.class) {
            if (DelayedTask.sharedHandler == null) {
                DelayedTask.sharedHandler = new LooperHandler(this.host.getContext().getMainLooper(), 4);
            }
            inner = DelayedTask.sharedHandler;
        }
        return inner;
    }
}
