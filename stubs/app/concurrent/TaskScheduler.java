// Stand-in for OkHttp's TaskRunner (OkHttp is not used here): nothing is ever scheduled, so there is
// never a next task.
package app.concurrent;

import app.backend.ExecutorBackend;

import java.util.logging.Logger;

public class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public ExecutorBackend backend;

    public ScheduledTask awaitNextTask() {
        return null;
    }

    public static void runTask(TaskScheduler scheduler, ScheduledTask task) {
    }
}
