// Stand-in for Play services' TaskExecutors direct executor: runs each task on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class Executor2 implements Executor {
    public static final Executor2 INSTANCE = new Executor2();

    private Executor2() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
