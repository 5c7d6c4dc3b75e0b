// Stand-in for Play services measurement's central controller (Analytics "Scion" internals, not
// served): it holds the measurement components; nothing here starts or uploads anything.
package app.consent2;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementController {
    public Context context;
    public Object clock;
    public LoggingComponent log;
    public PreferenceStore preferences;
    public MeasurementConfig config;
    public MeasurementUtils utils;
    public MeasurementWorker worker;
    public MeasurementHost frontend;
    public UploadScheduler uploadScheduler;
    private TaskExecutorComponent serviceClient;
    /** Counts of components created and initialized (InitializableComponent). */
    public int componentCount;
    public final AtomicInteger initializedComponentCount = new AtomicInteger();
    public Object clockSource = new Object();
    /** The preference store under the spelling the session code (app.session.TaggedHolder) uses. */
    public PreferenceStore prefs;
    public Events events;

    /** Measurement never starts here, so it is never ready. */
    public boolean isReady() {
        return false;
    }

    public SessionManager getSessionManager() {
        return new SessionManager();
    }

    public static void requireStore(Object component) {
        checkPresent(component);
    }

    public static void requireLog(Object component) {
        checkPresent(component);
    }

    public static void requireEvents(Object component) {
        checkPresent(component);
    }

    public TaskExecutorComponent serviceClient() {
        return serviceClient;
    }

    /** Throws when the component was never created. */
    public static void checkInitialized(Object component) {
        checkPresent(component);
    }

    public static void checkReady(Object component) {
        checkPresent(component);
    }

    public static void checkRunning(Object component) {
        checkPresent(component);
    }

    public static void checkPresent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Schedules batch uploads; there is no upload service here, so nothing is scheduled. */
    public static class UploadScheduler {
        public void scheduleBatchUpload(long delayMillis) {
        }
    }

    /** The event logger: logs events and sets user properties; nothing is recorded. */
    public static class Events {
        public void logEvent(long timestampMillis, long elapsedRealtime, Bundle params, String origin, String name) {
        }

        public void setUserProperty(long timestampMillis, Object value, String origin, String name) {
        }
    }

    /** The session manager; there is no session state to reset. */
    public static class SessionManager {
        public void reset() {
        }
    }
}
