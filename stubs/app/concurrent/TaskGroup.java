// Stand-in for OkHttp's TaskQueue (OkHttp is not used here).
package app.concurrent;

public class TaskGroup {
    public TaskScheduler scheduler;
}
