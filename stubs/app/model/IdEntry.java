// Stand-in for an unknown enum of entries with an int id (only AsyncUtils.findById, which nothing calls,
// reads it); it has no entries.
package app.model;

import java.util.Collections;
import java.util.List;

public final class IdEntry {
    public static final List<IdEntry> entries = Collections.emptyList();

    public final int id;

    private IdEntry(int id) {
        this.id = id;
    }
}
