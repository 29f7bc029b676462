/*
 * Replacement for SQLCipher for Android's SQLiteDatabase, whose native libraries only load on Android:
 * the members the app calls, handed on to io.github.willena:sqlite-jdbc, which reads SQLCipher files.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import org.sqlite.SQLiteJDBCLoader;
import org.sqlite.mc.SQLiteMCConfig;
import org.sqlite.mc.SQLiteMCSqlCipherConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = 0;
    public static final int OPEN_READONLY = 1;

    /** Only here for the signatures that take one; rows always come back as a MatrixCursor. */
    public interface CursorFactory {
    }

    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    public static void loadLibs(Context context) {
        try {
            SQLiteJDBCLoader.initialize();
        } catch (Exception e) {
            throw new UnsatisfiedLinkError("SQLite native library: " + e);
        }
    }

    /** Opens a SQLCipher 3 file with the given key; a wrong key fails here, as SQLCipher does. */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        SQLiteMCConfig config = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(password).build();
        config.setReadOnly(flags == OPEN_READONLY);
        try {
            // A missing file is created here when opened read-write, while SQLCipher fails unless
            // CREATE_IF_NECESSARY is given.
            return new SQLiteDatabase(config.createConnection("jdbc:sqlite:" + path));
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // All rows are read into memory before returning, whereas SQLCipher's cursor fetches them
        // in windows as it moves.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++)
                statement.setString(i + 1, selectionArgs[i]);
            ResultSet rows = statement.executeQuery();
            ResultSetMetaData meta = rows.getMetaData();
            String[] columns = new String[meta.getColumnCount()];
            for (int i = 0; i < columns.length; i++)
                columns[i] = meta.getColumnLabel(i + 1);
            MatrixCursor cursor = new MatrixCursor(columns);
            while (rows.next()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++)
                    row[i] = rows.getObject(i + 1);
                cursor.addRow(row);
            }
            return cursor;
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return rawQuery(SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, groupBy, having, orderBy, null),
                selectionArgs);
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
