package callbacks;

/**
 * Receives a value that may be missing (null), such as the altitude of a fix.
 */
public interface ValueCallback {
    /**
     * Null means no value; check before unboxing.
     */
    void onValueChanged(Double value);
}
