// Stand-in for Play services measurement's front end (not served).
package app.consent2;

public class MeasurementHost {
    public Object host;

    public void checkOnWorkerThread() {
    }

    public void ensureInitialized() {
    }
}
