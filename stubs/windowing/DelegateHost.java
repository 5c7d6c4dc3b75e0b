// Stand-in for appcompat's AppCompatDelegateImpl internals (package-private): a delegate host.
package windowing;

public class DelegateHost {
}
