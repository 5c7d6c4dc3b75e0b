// Stand-in for a Play services status callback binder (not served): the binder handed to the remote
// call, holding the completer it answers to.
package services;

import android.os.Binder;

import tasks.Completer;

public class CallbackStub extends Binder {
    public final int kind;
    public final Completer completer;

    public CallbackStub(int kind, Completer completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
