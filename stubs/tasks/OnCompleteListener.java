// Stand-in for Play services' tasks OnCompleteListener: told once the task it is added to completes.
package tasks;

public interface OnCompleteListener {
    void onComplete(TaskImpl task);
}
