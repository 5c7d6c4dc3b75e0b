// Stand-in for a Play services API connection (the API manager's per-API client holder, minified
// internals, not served): there is no Play services client here, so handling the connection does nothing.
package app.callbacks;

public class ApiConnection {
    public void handleConnection() {
    }
}
