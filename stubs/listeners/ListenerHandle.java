// Stand-in for Play services' ListenerHolder: a listener, the looper its calls arrive on, and its type.
package listeners;

import android.os.Looper;

public final class ListenerHandle {
    public final Looper looper;
    public final Object listener;
    public final String type;

    public ListenerHandle(Looper looper, Object listener, String type) {
        this.looper = looper;
        this.listener = listener;
        this.type = type;
    }
}
