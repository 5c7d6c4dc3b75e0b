/*
 * Declares an abstract category type that extends Descriptor and has no members of its own.
 */
package catalog;

import model.Descriptor;

public abstract class Category extends Descriptor {
}
