// Stand-in for a Play services measurement service-client task (not served): it does nothing.
package app.consent2;

public class ServiceClientTask implements Runnable {
    public ServiceClientTask(TaskExecutorComponent client, int kind) {
    }

    @Override
    public void run() {
    }
}
