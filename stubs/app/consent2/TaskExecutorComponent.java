// Stand-in for Play services measurement's service client (not served): there is no measurement
// service, so it is never connected and tasks for it are dropped.
package app.consent2;

import android.content.ComponentName;

public class TaskExecutorComponent {
    public Object host;

    public void checkOnWorkerThread() {
    }

    public void ensureInitialized() {
    }

    public boolean isRemoteService() {
        return false;
    }

    public AppMetadata buildAppMetadata(boolean full) {
        return new AppMetadata();
    }

    public void runWhenConnected(MeasurementTask task) {
    }

    public void handleServiceDisconnected(ComponentName name) {
    }
}
