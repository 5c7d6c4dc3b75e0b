// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase (not served): wraps a framework database.
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }
}
