/*
 * Function object for a two-argument lockWithoutOwner function taking a Mutex and a continuation;
 * invoke hands the continuation to the mutex and turns any result other than suspension into
 * VoidValue.
 */
package app.concurrent;

import app.core.VoidValue;
import app.coroutines.ContinuationHandle;
import app.functions.TwoArgFunction;
import app.intrinsics.SuspendMarker;
import app.runtime.MethodReference;

import kotlinx.coroutines.sync.Mutex;

public final class LockWithoutOwnerFunction extends MethodReference implements TwoArgFunction {
    /**
     * Shared singleton; the strings name the referenced method and its JVM signature, and arity 2
     * matches the mutex and continuation arguments.
     */
    public static final LockWithoutOwnerFunction LOCK_WITHOUT_OWNER = new LockWithoutOwnerFunction(2, AsyncUtils.class, "lockWithoutOwner",
            "lockWithoutOwner(Lkotlinx/coroutines/sync/Mutex;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1);

    public LockWithoutOwnerFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object mutex, Object continuation) {
        Object result = ((Mutex) mutex).a((ContinuationHandle) continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // becomes VoidValue.INSTANCE.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : VoidValue.INSTANCE;
    }
}
