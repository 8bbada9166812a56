/*
 * Stand-in for the encrypted SQLite's error handler (not served): Android's callback under this
 * name, which the stand-in SQLiteDatabase hands to Android's SQLite.
 */
package com.alibaba.sqlcrypto;

public interface DatabaseErrorHandler extends android.database.DatabaseErrorHandler {
}
