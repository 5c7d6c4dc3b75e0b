// Stand-in for Play Core's requestReviewFlow call: completes the task with a ReviewInfo (there is no
// Play Store to ask).
package review;

import tasks.TaskSource;

public final class ReviewRequestTask implements Runnable {
    public final ReviewService service;
    public final TaskSource source;
    public final TaskSource resultSource;

    public ReviewRequestTask(ReviewService service, TaskSource source, TaskSource resultSource) {
        this.service = service;
        this.source = source;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        resultSource.trySetResult(new ReviewInfo());
    }
}
