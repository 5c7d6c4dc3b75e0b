// Stand-in for the Mobile Ads SDK's background executors (minified name).
package q3;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b_2 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = a;
}
