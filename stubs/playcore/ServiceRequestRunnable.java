// Stand-in for Play Core's request dispatch through the service connection: runs the request.
package playcore;

import review.ReviewRequestTask;

import tasks.TaskSource;

/**
 * Runs the request at once; a RuntimeException fails failureSource's task instead.
 */
public final class ServiceRequestRunnable implements Runnable {
    public final ServiceConnector connector;
    public final TaskSource source;
    public final TaskSource failureSource;
    public final ReviewRequestTask request;

    public ServiceRequestRunnable(ServiceConnector connector, TaskSource source, TaskSource failureSource, ReviewRequestTask request) {
        this.connector = connector;
        this.source = source;
        this.failureSource = failureSource;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            request.run();
        } catch (RuntimeException e) {
            failureSource.trySetException(e);
        }
    }
}
