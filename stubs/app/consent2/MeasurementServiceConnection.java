// Stand-in for Play services measurement's service connection (not served).
package app.consent2;

public class MeasurementServiceConnection {
    public TaskExecutorComponent client;
}
