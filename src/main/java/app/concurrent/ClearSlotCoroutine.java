/*
 * Suspendable block that checks the result it resumes with for a failure and then sets the shared
 * holder's value to null. create makes a new instance bound to the same holder and the given
 * completion; invoke builds one that way, runs its body at once and returns VoidValue.
 */
package app.concurrent;

import app.core.VoidValue;
import app.coroutineimpl.SuspendBlock;
import app.coroutines.ContinuationHandle;
import app.functions.TwoArgFunction;
import app.runtime.ObjectHolder;

public final class ClearSlotCoroutine extends SuspendBlock implements TwoArgFunction {
    public final ObjectHolder holder;

    public ClearSlotCoroutine(ObjectHolder holder, ContinuationHandle continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result rethrows its exception here, leaving holder.value untouched.
        AsyncUtils.throwOnFailure(result);
        this.holder.value = null;
        return VoidValue.INSTANCE;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle completion, Object value) {
        return new ClearSlotCoroutine(this.holder, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        VoidValue input = (VoidValue) value;
        // The new instance shares this.holder, so clearing through it clears the caller's slot.
        ClearSlotCoroutine coroutine = (ClearSlotCoroutine) this.create((ContinuationHandle) completion, input);
        VoidValue result = VoidValue.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }
}
