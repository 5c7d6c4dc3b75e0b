package app.executor;

import common.Preconditions;

import dispatch.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * Executor that runs submitted tasks one at a time, in submission order, on the delegate. At most
 * one worker is scheduled at a time.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;

    public final ArrayDeque queue;
    public int state;
    public long runCount;
    public final SequentialExecutorWorker workerTask;

    public SequentialExecutor(Executor executor) {
        this.queue = new ArrayDeque();
        // States are 1 IDLE, 2 QUEUING, 3 QUEUED and 4 RUNNING.
        this.state = 1;
        this.runCount = 0L;
        this.workerTask = new SequentialExecutorWorker(this);
        Preconditions.checkNotNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        boolean removeLastOccurrence;
        long startCount;
        DispatchRunnable task;
        Preconditions.checkNotNull(runnable);
        synchronized (this.queue) {
            int current = this.state;
            // While a worker is queued or running, it will reach this task, so no new submission
            // is needed.
            if (current != 4 && current != 3) {
                startCount = this.runCount;
                task = new DispatchRunnable(4, runnable);
                this.queue.add(task);
                this.state = 2;
            } else {
                this.queue.add(runnable);
                return;
            }
        }
        try {
            this.delegate.execute(this.workerTask);
        } catch (RuntimeException | Error th) {
            synchronized (this.queue) {
                int current = this.state;
                // The task is taken back only if no worker has claimed the queue. If a rejection
                // arrives after a worker already took the task, it is ignored.
                removeLastOccurrence = (current == 1 || current == 2) && this.queue.removeLastOccurrence(task);
            }
            if ((th instanceof RejectedExecutionException) && !removeLastOccurrence) {
                return;
            }
            throw th;
        }
        if (this.state == 2) {
            synchronized (this.queue) {
                // An unchanged runCount shows that the worker has not started yet.
                if (this.runCount == startCount && this.state == 2) {
                    this.state = 3;
                }
            }
        }
    }

    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + String.valueOf(this.delegate) + "}";
    }
}
