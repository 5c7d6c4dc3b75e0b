// Stand-in for Play services measurement's preference store (not served): values are kept in memory.
package app.consent2;

public class PreferenceStore {
    public final BooleanPreference appBackgrounded = new BooleanPreference();
    /** Session state read by app.session.TaggedHolder. */
    public final BooleanPreference sessionExpired = new BooleanPreference();
    public final LongPreference lastActivityTime = new LongPreference();
    public final LongPreference sessionId = new LongPreference();
    public final StringPreference referrer = new StringPreference();

    /** No session is kept here, so none has timed out. */
    public boolean isSessionTimedOut(long nowMillis) {
        return false;
    }

    public static class BooleanPreference {
        private boolean value;

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
