// Stand-in for Play services measurement's session timer callback (not served).
package app.consent2;

public class SessionTimer {
    public void cancel() {
    }
}
