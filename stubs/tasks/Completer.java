// Stand-in for Play services' TaskCompletionSource as a remote call sees it (not served): it completes
// its task once.
package tasks;

public class Completer {
    public final Task task = new Task();

    public void setResult(Object value) {
        task.complete(value);
    }

    /** The task the completer owns. */
    public static class Task {
        private boolean complete;
        private Object result;

        public synchronized void complete() {
            complete(null);
        }

        public synchronized void complete(Object value) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }

        public synchronized boolean isComplete() {
            return complete;
        }

        public synchronized Object getResult() {
            return result;
        }
    }
}
