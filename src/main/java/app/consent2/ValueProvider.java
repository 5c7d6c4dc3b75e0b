/*
 * Supplies one value on demand; callers cast the returned Object to the type the implementation
 * yields.
 */
package app.consent2;

public interface ValueProvider {
    Object get();
}
