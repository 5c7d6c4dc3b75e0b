// Stand-in for Play services' binder flags (not served).
package binder;

public final class Constants {
    public static final int FLAGS = 0;

    private Constants() {
    }
}
