// Stand-in for OkHttp's Task (OkHttp is not used here).
package app.concurrent;

public class ScheduledTask {
    public TaskGroup group;
}
