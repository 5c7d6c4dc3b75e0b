// Stand-in for Play services measurement's upload controller (not served): it reaches the shared
// components through its measurement controller; nothing is uploaded.
package app.consent2;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadController {
    private final MeasurementController measurement;
    public NetworkReceiver networkReceiver;
    public EventStore store;
    public ConfigDefaults configDefaults;
    public UploadState uploadState;
    public EventProcessor eventProcessor;
    public UploadChannel uploadChannel;
    public UploadTimer uploadTimer;
    public UploadTrigger uploadTrigger;
    public int expectedComponents;
    public int initializedComponents;
    public final AtomicBoolean initialized = new AtomicBoolean();

    public UploadController(MeasurementController measurement) {
        this.measurement = measurement;
    }

    public MeasurementWorker worker() {
        return measurement.worker;
    }

    public MeasurementConfig config() {
        return measurement.config;
    }

    public LoggingComponent log() {
        return measurement.log;
    }

    public Object clock() {
        return measurement.clock;
    }

    public static void checkStore(EventStore store) {
        if (store == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void scheduleUploads() {
    }
}
