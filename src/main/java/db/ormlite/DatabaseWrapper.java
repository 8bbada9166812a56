/*
 * Adapts an Android SQLiteDatabase to the Database interface by forwarding each call to the
 * wrapped instance. Wrapper arguments such as transaction listeners and cursor factories are
 * unwrapped through getReal and cast to their platform types before the call, and compiled
 * statements come back wrapped in a StatementWrapper. Cursors and other results pass straight
 * through, so platform exceptions and return codes reach the caller unchanged.
 */
package db.ormlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import database.Database;
import database.Statement;
import database.TransactionListener;

public class DatabaseWrapper implements Database {
    /**
     * The wrapped database that every method forwards to; if it is null, each call throws
     * NullPointerException.
     */
    public SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        // Opens an exclusive transaction; pair it with endTransaction in a finally block, calling
        // setTransactionSuccessful first or the work is rolled back.
        this.database.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        // Begins in IMMEDIATE rather than EXCLUSIVE mode, so other connections can still read.
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(TransactionListener transactionListener) {
        // A null listener is passed through as null; otherwise getReal must return a
        // SQLiteTransactionListener or the cast throws ClassCastException.
        SQLiteTransactionListener listener = (transactionListener == null) ? null : (SQLiteTransactionListener)transactionListener.getReal();
        this.database.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(TransactionListener transactionListener) {
        // Unwraps the listener the same way as beginTransactionWithListener, but begins a
        // non-exclusive transaction.
        SQLiteTransactionListener listener = (transactionListener == null) ? null : (SQLiteTransactionListener)transactionListener.getReal();
        this.database.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public Statement compileStatement(String sql) {
        // Each call compiles a fresh statement and wraps it; the caller owns the returned
        // StatementWrapper and should close it.
        SQLiteStatement statement = this.database.compileStatement(sql);
        return new StatementWrapper(statement);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the affected row count from the platform; a null whereClause deletes every row.
        return this.database.delete(table, whereClause, whereArgs);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return this.database.enableWriteAheadLogging();
    }

    @Override
    public void endTransaction() {
        // Commits if setTransactionSuccessful was called since the matching begin, and rolls back
        // otherwise.
        this.database.endTransaction();
    }

    @Override
    public void execSQL(String sql) {
        // Runs one SQL statement that returns no rows; use the query methods for SELECT.
        this.database.execSQL(sql);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        // The bind arguments fill the ? placeholders in order.
        this.database.execSQL(sql, bindArgs);
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public long getMaximumSize() {
        return this.database.getMaximumSize();
    }

    @Override
    public long getPageSize() {
        return this.database.getPageSize();
    }

    @Override
    public String getPath() {
        return this.database.getPath();
    }

    @Override
    public Object getReal() {
        // Exposes the underlying SQLiteDatabase for callers that need platform APIs; the other
        // wrappers follow the same getReal convention for unwrapping.
        return this.database;
    }

    @Override
    public Map<String, String> getSyncedTables() {
        return this.database.getSyncedTables();
    }

    @Override
    public int getVersion() {
        return this.database.getVersion();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        // The platform insert returns the new row ID, or -1 on error instead of throwing.
        return this.database.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        // Unlike insert, failures here surface as SQLException.
        return this.database.insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        // conflictAlgorithm takes one of the SQLiteDatabase CONFLICT_* constants.
        return this.database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    @Override
    public boolean inTransaction() {
        // True while the current thread has a transaction pending.
        return this.database.inTransaction();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        // Runs an integrity check that also covers attached databases, which can be slow on large
        // files.
        return this.database.isDatabaseIntegrityOk();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return this.database.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isDbLockedByOtherThreads() {
        return this.database.isDbLockedByOtherThreads();
    }

    @Override
    public boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public boolean isReadOnly() {
        return this.database.isReadOnly();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return this.database.isWriteAheadLoggingEnabled();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        // Returns the maximum size the platform settles on, which may differ from numBytes after
        // rounding to the page size.
        return this.database.setMaximumSize(numBytes);
    }

    @Override
    public void setVersion(int version) {
        this.database.setVersion(version);
    }

    @Override
    public void close() {
        this.database.close();
    }

    @Override
    public void disableWriteAheadLogging() {
        this.database.disableWriteAheadLogging();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        // True when newVersion is greater than the version stored in the database.
        return this.database.needUpgrade(newVersion);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // The query overloads forward unchanged and return the platform Cursor unwrapped; the
        // caller must close it.
        return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        // The CancellationSignal lets another thread abort the query, which then throws
        // OperationCanceledException.
        return this.database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // selectionArgs fill the ? placeholders as strings.
        return this.database.rawQuery(sql, selectionArgs);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        return this.database.rawQuery(sql, selectionArgs, cancellationSignal);
    }

    @Override
    public Cursor rawQueryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, String sql, String[] selectionArgs, String editTable) {
        // A null factory wrapper selects the database's default cursor factory; otherwise getReal
        // must return a SQLiteDatabase.CursorFactory.
        SQLiteDatabase.CursorFactory cursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        return this.database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
    }

    @Override
    public Cursor rawQueryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        SQLiteDatabase.CursorFactory cursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        return this.database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
    }

    @Override
    public Cursor queryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Uses the same unwrapping as rawQueryWithFactory, where a null wrapper means the default
        // cursor factory.
        SQLiteDatabase.CursorFactory cursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        return this.database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public Cursor queryWithFactory(CursorFactoryWrapper cursorFactoryWrapper, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        SQLiteDatabase.CursorFactory cursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        return this.database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        // Inserts the row, or deletes conflicting rows and then inserts; returns the row ID, or -1
        // on error.
        return this.database.replace(table, nullColumnHack, values);
    }

    @Override
    public long replaceOrThrow(String table, String nullColumnHack, ContentValues values) {
        return this.database.replaceOrThrow(table, nullColumnHack, values);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enabled) {
        // The platform throws IllegalStateException if this is called during a transaction.
        this.database.setForeignKeyConstraintsEnabled(enabled);
    }

    @Override
    public void setLocale(Locale locale) {
        // Sets the locale used for localized collation.
        this.database.setLocale(locale);
    }

    @Override
    public void setLockingEnabled(boolean lockingEnabled) {
        this.database.setLockingEnabled(lockingEnabled);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        this.database.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setPageSize(long numBytes) {
        this.database.setPageSize(numBytes);
    }

    @Override
    public void setTransactionSuccessful() {
        // Marks the current transaction for commit; no further database work should come before
        // endTransaction.
        this.database.setTransactionSuccessful();
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return this.database.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        // Returns the number of rows changed under the chosen conflict algorithm.
        return this.database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public boolean yieldIfContended() {
        // Routes to yieldIfContendedSafely, so both Database methods make the same platform call.
        return this.database.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return this.database.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafelyFor(long sleepAfterYieldDelay) {
        // Passes the delay to the one-argument platform overload, which sleeps that many
        // milliseconds after yielding.
        return this.database.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public void markTableSyncable(String table, String deletedTable) {
        this.database.markTableSyncable(table, deletedTable);
    }

    @Override
    public void markTableSyncableWithRelation(String table, String foreignKey, String updateTable) {
        // Maps to the three-argument markTableSyncable overload, not the two-argument form used by
        // markTableSyncable.
        this.database.markTableSyncable(table, foreignKey, updateTable);
    }
}
