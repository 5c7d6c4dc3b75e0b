// Stand-in for Play services' Feature/registration priority marker; only the default one is used.
package options;

public final class Priority {
    public static final Priority DEFAULT = new Priority();

    private Priority() {
    }
}
