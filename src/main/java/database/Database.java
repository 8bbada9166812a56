/*
 * Declares the SQLite operations the app runs on an open database, with names and parameters
 * matching Android's SQLiteDatabase, so callers work the same over either implementation.
 * Companion types plug in: compileStatement gives a Statement, transactions can take a
 * TransactionListener, and the factory queries take a CursorFactoryWrapper.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One open database, plain (db.ormlite.DatabaseWrapper) or encrypted
 * (app.database.ormlite.SqlCipherDatabase). getReal() is the database object underneath.
 */
public interface Database {

    /** A cursor factory of the database underneath, handed on through getReal(). */
    interface CursorFactoryWrapper {
        Object getReal();
    }

    /**
     * In SQLiteDatabase's pattern, a transaction begins here and setTransactionSuccessful marks
     * it. endTransaction then commits only if it was marked, otherwise it rolls back. The
     * NonExclusive forms begin in immediate rather than exclusive mode.
     */
    void beginTransaction();
    void beginTransactionNonExclusive();
    void beginTransactionWithListener(TransactionListener transactionListener);
    void beginTransactionWithListenerNonExclusive(TransactionListener transactionListener);
    Statement compileStatement(String sql);
    int delete(String table, String whereClause, String[] whereArgs);
    boolean enableWriteAheadLogging();
    void endTransaction();
    void execSQL(String sql);
    /**
     * Runs one SQL statement with its ? placeholders bound, in order, from bindArgs.
     */
    void execSqlWithArgs(String sql, Object[] bindArgs);
    List<Pair<String, String>> getAttachedDbs();
    long getMaximumSize();
    long getPageSize();
    String getPath();
    Object getReal();
    Map<String, String> getSyncedTables();
    int getVersion();
    /**
     * The SQLiteDatabase counterparts return the new row id, or -1 on error, while the OrThrow
     * forms throw instead. nullColumnHack names a column that is set to NULL when values is empty,
     * since SQL cannot insert a row with no columns.
     */
    long insert(String table, String nullColumnHack, ContentValues values);
    long insertOrThrow(String table, String nullColumnHack, ContentValues values);
    /**
     * conflictAlgorithm takes SQLiteDatabase's CONFLICT_ constants, such as CONFLICT_REPLACE to
     * overwrite a row that breaks a unique key.
     */
    long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm);
    boolean inTransaction();
    boolean isDatabaseIntegrityOk();
    boolean isDbLockedByCurrentThread();
    boolean isDbLockedByOtherThreads();
    boolean isOpen();
    boolean isReadOnly();
    boolean isWriteAheadLoggingEnabled();
    long setMaximumSize(long numBytes);
    void setVersion(int version);
    void close();
    void disableWriteAheadLogging();
    /**
     * In SQLiteDatabase this is true when newVersion is greater than getVersion(). At version 3,
     * needUpgrade(4) is true and needUpgrade(3) is false.
     */
    boolean needUpgrade(int newVersion);
    /**
     * The overloads add, in turn, a row limit, DISTINCT and a CancellationSignal. selection uses ?
     * placeholders filled from selectionArgs, and null arguments leave their clause out.
     */
    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);
    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);
    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);
    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal);
    Cursor rawQuery(String sql, String[] selectionArgs);
    Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal);
    /**
     * editTable names the table that a cursor may edit, as in SQLiteDatabase's
     * rawQueryWithFactory.
     */
    Cursor rawQueryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, String sql, String[] selectionArgs, String editTable);
    Cursor rawQueryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal);
    Cursor queryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);
    Cursor queryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal);
    long replace(String table, String nullColumnHack, ContentValues values);
    long replaceOrThrow(String table, String nullColumnHack, ContentValues values);
    void setForeignKeyConstraintsEnabled(boolean enabled);
    void setLocale(Locale locale);
    void setLockingEnabled(boolean lockingEnabled);
    void setMaxSqlCacheSize(int cacheSize);
    void setPageSize(long numBytes);
    void setTransactionSuccessful();
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);
    int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm);
    boolean yieldIfContended();
    boolean yieldIfContendedSafely();
    boolean yieldIfContendedSafelyFor(long sleepAfterYieldDelay);
    void markTableSyncable(String table, String deletedTable);
    void markTableSyncableWithRelation(String table, String foreignKey, String updateTable);
}
