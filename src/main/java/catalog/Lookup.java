/*
 * Describes a titled collection of named entries with a kind, readable by index or by name, whose
 * select call yields another Lookup for one entry.
 */
package catalog;

import model.Descriptor;

import java.util.List;

public interface Lookup {
    String getTitle();

    Descriptor getKind();

    boolean isSupported(int selector);

    boolean isReady();

    boolean isValid();

    int getCount();

    String getNameAt(int handle);

    int indexOfName(String name);

    List getItems();

    List getItemsAt(int handle);

    Lookup select(int handle);
}
