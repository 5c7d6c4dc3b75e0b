/*
 * Provides two fixed Mode instances as public constants, on a final Descriptor subtype.
 */
package catalog;

import model.Descriptor;

public final class Mode extends Descriptor {
    public static final Mode MODE_A = new Mode();
    public static final Mode MODE_B = new Mode();
}
