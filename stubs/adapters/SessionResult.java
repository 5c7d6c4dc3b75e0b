// Stand-in for an unknown session result type (only returned as null by TaggedHolder).
package adapters;

public class SessionResult {
}
