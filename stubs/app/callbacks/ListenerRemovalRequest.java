// Stand-in for Play services' ListenerHolder.ListenerKey: names a registered listener by instance and type.
package app.callbacks;

public final class ListenerRemovalRequest {
    public final Object listener;
    public final String type;

    public ListenerRemovalRequest(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }
}
