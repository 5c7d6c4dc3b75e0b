/*
 * Supplier wrapper whose behaviour depends on kind: kind 0 returns the source's value cast to
 * Handler, throwing ClassCastException if it is some other type, while any other kind calls the
 * source only for its effect and returns Unit.INSTANCE.
 */
package app.concurrent;

import android.os.Handler;

import java.util.function.Supplier;

import kotlin.Unit;

public final class SwitchingSupplier implements Supplier {
    public final int kind;
    public final Supplier source;

    public SwitchingSupplier(int kind, Supplier original) {
        super();
        this.kind = kind;
        this.source = original;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Handler) this.source.get();
            default:
                // The source's value is discarded here.
                this.source.get();
                return Unit.INSTANCE;
        }
    }
}
