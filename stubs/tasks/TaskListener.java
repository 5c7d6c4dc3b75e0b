// Stand-in for a Play services Task completion listener (not served).
package tasks;

public interface TaskListener {
    void onTaskComplete(TaskResult task);
}
