// Stand-in for androidx.fragment's FragmentManager internals (package-private): the pending
// IntentSender requests and the store of active fragments.
package fragments;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class FragmentHost {
    public final ArrayDeque<PendingRequest> pendingRequests = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    /** The active fragments by their who id. */
    public static class Store {
        public final Map<String, FragmentRef> fragments = new HashMap<>();

        public FragmentRef findFragmentByWho(String who) {
            return fragments.get(who);
        }
    }
}
