// Stand-in for the app's merged runnable posted after a purchases update (kind 17); billing never
// reports a purchase here, so it has nothing to do.
package app.consent;

public class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
