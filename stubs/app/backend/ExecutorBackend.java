// Stand-in for OkHttp's TaskRunner.RealBackend (OkHttp is not used here): the executor tasks run on.
package app.backend;

import java.util.concurrent.Executor;

public class ExecutorBackend {
    public Executor executor;
}
