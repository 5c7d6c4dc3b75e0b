// Stand-in for the Play services measurement component base (not served): holds the controller it
// belongs to (also read as host) and the worker-thread check (called checkOnWorkerThread and checkState).
package app.consent2;

public abstract class AnalyticsComponent {
    public final MeasurementController controller;
    public final MeasurementController host;

    public AnalyticsComponent(MeasurementController measurementController) {
        this.controller = measurementController;
        this.host = measurementController;
    }

    public void checkOnWorkerThread() {
    }

    public void checkState() {
        checkOnWorkerThread();
    }
}
