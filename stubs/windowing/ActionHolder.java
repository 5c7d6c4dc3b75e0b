// Stand-in for appcompat's AppCompatDelegateImpl internals (package-private): a billing listener slot.
package windowing;

public interface ActionHolder {
}
