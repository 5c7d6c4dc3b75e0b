// Stand-in for androidx.concurrent CallbackToFutureAdapter.Completer's private fields.
package app.future;

public class FutureCompleter {
    public Object future;
    public Object tag;
}
