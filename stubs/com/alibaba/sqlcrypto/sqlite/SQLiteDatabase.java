/*
 * Stand-in for the encrypted SQLite (com.alibaba.sqlcrypto; not served, and SQLCipher's native
 * library cannot load on the JVM). IT STORES IN PLAIN: the file is an ordinary Android SQLite
 * database and the password is accepted but not applied. It lets the encrypted mode's code path
 * run.
 */
package com.alibaba.sqlcrypto.sqlite;

import com.alibaba.sqlcrypto.DatabaseErrorHandler;

public final class SQLiteDatabase {

    /** Makes the cursors of queries; handed to Android's SQLite as it is. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase plainDatabase;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase plainDatabase) {
        this.plainDatabase = plainDatabase;
    }

    /** Opens the database at path, creating it if missing; the password is not applied. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory, errorHandler));
    }

    /** The Android database that this stand-in stores in. */
    public android.database.sqlite.SQLiteDatabase getPlainDatabase() {
        return plainDatabase;
    }
}
