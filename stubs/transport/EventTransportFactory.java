// Stand-in for Play datatransport's SchemaManager (not served): keeps its arguments; no database is
// opened.
package transport;

import android.content.Context;

public class EventTransportFactory {
    public static final int DATABASE_VERSION = 1;

    public final int version;
    public final Context context;
    public final String databaseName;

    public EventTransportFactory(int version, Context context, String databaseName) {
        this.version = version;
        this.context = context;
        this.databaseName = databaseName;
    }
}
