// Stand-in for a settable future (CallbackToFutureAdapter.Completer-like): Guava's AbstractFuture with
// set/setException made public.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public class Deferred extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
