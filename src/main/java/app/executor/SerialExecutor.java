/*
 * Funnels tasks from any thread into one queue and hands a single worker task to the delegate
 * executor, so submissions do not each reach the delegate. The queue's own monitor guards the
 * queue, workerState and workerRunCount. When workerState is 1 or 2, execute queues the task and
 * submits the worker. When it is 3 or 4, execute only appends the task. workerRunCount lets
 * execute tell whether the worker moved on between submitting and the step that sets state 3.
 */
package app.executor;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public final Executor delegate;

    public final ArrayDeque queue;
    public int workerState;
    public long workerRunCount;
    public final app.callbacks.TaskRunner workerTask;

    public SerialExecutor(Executor executor) {
        this.queue = new ArrayDeque();
        this.workerState = 1;
        this.workerRunCount = 0L;
        this.workerTask = new app.callbacks.TaskRunner(13, this);
        Preconditions.checkNotNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        boolean removeLastOccurrence;
        long startCount;
        Runnable task;
        Preconditions.checkNotNull(runnable);
        synchronized (this.queue) {
            int current = this.workerState;
            if (current != 4 && current != 3) {
                startCount = this.workerRunCount;
                // A new wrapper on each call, so removeLastOccurrence below takes out exactly this
                // entry even when the same runnable was queued twice.
                task = runnable::run;
                this.queue.add(task);
                this.workerState = 2;
            } else {
                this.queue.add(runnable);
                return;
            }
        }
        try {
            this.delegate.execute(this.workerTask);
        } catch (RuntimeException | Error th) {
            synchronized (this.queue) {
                int current = this.workerState;
                removeLastOccurrence = (current == 1 || current == 2) && this.queue.removeLastOccurrence(task);
            }
            // A rejection is swallowed only when this task had already left the queue (state not 1
            // or 2, or the entry gone); otherwise the error reaches the caller and the task is
            // withdrawn.
            if ((th instanceof RejectedExecutionException) && !removeLastOccurrence) {
                return;
            }
            throw th;
        }
        if (this.workerState == 2) {
            synchronized (this.queue) {
                // Moves to 3 only if neither the run count nor the state changed since the task
                // was queued.
                if (this.workerRunCount == startCount && this.workerState == 2) {
                    this.workerState = 3;
                }
            }
        }
    }

    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + String.valueOf(this.delegate) + "}";
    }
}
