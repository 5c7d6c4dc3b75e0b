// Stand-in for Play services' sign-in coordinator (minified internals, not served): it only carries
// the callback that is told about a failed sign-in.
package app.callbacks;

import app.connection.ConnectionOutcome;

public class SignInCoordinator {
    public Callback callback;

    public interface Callback {
        void onSignInFailed(ConnectionOutcome outcome);
    }
}
