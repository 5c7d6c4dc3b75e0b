/*
 * Continuation used by Processor.process: on resume it records the result, sets the sign bit of
 * label and calls process again, passing itself.
 */
package app.concurrent;

import app.consent.Processor;
import app.coroutineimpl.ContinuationBase;

public final class ContinuationWrapper extends ContinuationBase {
    public int intState;
    public Object result;
    public int label;
    public final Processor target;

    public ContinuationWrapper(Processor processor, ContinuationBase completion) {
        super(completion);
        this.target = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit; the lower bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return Processor.process(this.target, this);
    }
}
