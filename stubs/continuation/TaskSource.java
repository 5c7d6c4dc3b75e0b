// Stand-in for kotlinx.coroutines' CancellableContinuation (not on the classpath): resumed with a value
// or cancelled.
package continuation;

public interface TaskSource {
    void resume(Object value);

    void cancel(Throwable cause);
}
