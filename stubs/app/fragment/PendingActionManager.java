// Stand-in for androidx FragmentManager's package-private execPendingActions: it has no pending actions.
package app.fragment;

public class PendingActionManager {
    public boolean executePendingActions(boolean allowStateLoss) {
        // Always false here; FragmentManager's returns whether it ran any pending actions.
        return false;
    }
}
