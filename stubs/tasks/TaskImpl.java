// Stand-in for Play services' Task: completes once, with a result or an exception. Listeners run on the
// thread that completes it (at once when it is already complete); no executor threads.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskImpl {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services wraps the failure in RuntimeExecutionException; this stub throws a
                // plain RuntimeException around it.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(Object value) {
        if (!trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception error) {
        if (!trySetException(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object value) {
        return finish(value, null);
    }

    public boolean trySetException(Exception error) {
        if (error == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return finish(null, error);
    }

    /** Adds a completion listener (the name MainActivity uses). */
    public TaskImpl addOnCompleteListener(OnCompleteListener listener) {
        return addCompleteListener(Runnable::run, listener);
    }

    /** Adds a completion listener (the name MainRepository uses for the settings check). */
    public TaskImpl addListener(OnCompleteListener listener) {
        return addCompleteListener(Runnable::run, listener);
    }

    /** Adds a completion listener that runs on the given executor. */
    public TaskImpl addCompleteListener(Executor executor, OnCompleteListener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (lock) {
            if (!complete) {
                pending.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    private boolean finish(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : toRun) {
            call.run();
        }
        return true;
    }
}
