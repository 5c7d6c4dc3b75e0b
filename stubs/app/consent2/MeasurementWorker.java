// Stand-in for Play services measurement's worker thread (not served): there is no worker thread
// here, so posted tasks are dropped.
package app.consent2;

public class MeasurementWorker {
    public void checkOnWorkerThread() {
    }

    public void post(Runnable task) {
    }
}
