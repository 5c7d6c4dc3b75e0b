// Stand-in for androidx.fragment's FragmentManager.LaunchedFragmentInfo (package-private): which
// fragment launched a request, and its request code.
package fragments;

public class PendingRequest {
    public final String who;
    public final int requestCode;

    public PendingRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
