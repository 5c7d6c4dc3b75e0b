// Stand-in for Dagger's Lazy (not in the build): an instance created on first get().
package inject;

public interface Lazy {
    Object get();
}
