/*
 * Declares an abstract grade type that extends Descriptor and is the parent of Tier.
 */
package catalog;

import model.Descriptor;

public abstract class Grade extends Descriptor {
}
