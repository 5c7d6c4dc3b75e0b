// Stand-in for a Dagger/javax.inject Provider (not in the build): hands out an instance.
package inject;

public interface Provider {
    Object get();
}
