// Stand-in for Play services' Preconditions (not served).
package app.gms;

import java.util.Objects;

public final class Require {
    public static void notNull(Object value) {
        Objects.requireNonNull(value);
    }
}
