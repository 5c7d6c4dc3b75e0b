// Stand-in for Play services measurement's event database (not served): there is no database here.
package app.consent2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class EventStore {
    public Object host;

    public EventStore(UploadController controller) {
    }

    public void initialize() {
    }

    public void prepare() {
    }

    public void checkOnWorkerThread() {
    }

    public void ensureInitialized() {
    }

    public boolean databaseExists() {
        return false;
    }

    public SQLiteDatabase getDatabase() {
        throw new SQLiteException("No measurement database");
    }
}
