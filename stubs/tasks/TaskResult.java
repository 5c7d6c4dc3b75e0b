// Stand-in for a completed Play services Task (not served): its result, exception and cancelled state.
package tasks;

public class TaskResult {
    public boolean canceled;
    public Object result;
    public Exception exception;

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }
}
