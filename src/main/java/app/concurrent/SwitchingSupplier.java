package app.concurrent;

import android.os.Handler;

import app.core.VoidValue;
import app.functions.NoArgFunction;

public final class SwitchingSupplier implements NoArgFunction {
    public final int kind;
    public final NoArgFunction source;

    public SwitchingSupplier(int kind, NoArgFunction original) {
        super();
        this.kind = kind;
        this.source = original;
    }

    /**
     * Kind 0 passes the supplied Handler through. Any other kind runs the source only for its
     * effect and returns the unit value.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Handler) this.source.get();
            default:
                this.source.get();
                return VoidValue.INSTANCE;
        }
    }
}
