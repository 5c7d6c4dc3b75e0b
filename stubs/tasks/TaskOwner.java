// Stand-in for Play services' RemoteCall (not served): runs a call on the client and completes the
// given completer.
package tasks;

public interface TaskOwner {
    void runInBackground(Object client, Object source);
}
