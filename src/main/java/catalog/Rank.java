/*
 * Declares an abstract rank type that extends Descriptor; Level2 is its subtype.
 */
package catalog;

import model.Descriptor;

public abstract class Rank extends Descriptor {
}
