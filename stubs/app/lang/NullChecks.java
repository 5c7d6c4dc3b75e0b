// Thin hand-on to kotlin's Intrinsics (kotlin-stdlib, served) under the name the sources use.
package app.lang;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
