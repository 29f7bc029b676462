/*
 * Replacement for SQLCipher for Android's SQLiteOpenHelper: the members the app calls. It opens the named
 * database in the app's database folder with the given key, through the SQLiteDatabase replacement beside it.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        // The version is ignored: no onCreate or onUpgrade runs, unlike SQLCipher's helper.
        if (database == null)
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), password, null,
                    SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    public synchronized void close() {
        if (database != null)
            database.close();
        database = null;
    }
}
