/*
 * Adapts an encrypted SQLite helper to the generic OpenHelper interface, so callers can work
 * through Database wrappers instead of the SQLCipher-specific types. Each constructor unwraps the
 * optional cursor-factory and error-handler wrappers into their SQLCipher types and builds the
 * underlying helper, handing it the same callback. Database access, naming, WAL settings, ORMLite
 * connection sources, DAOs and closing all pass through to that helper. Lifecycle hooks such as
 * onCreate and onUpgrade go unchanged to the callback.
 */
package app.database.ormlite;

import android.content.Context;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import database.Database;
import database.ErrorHandlerWrapper;
import database.OpenHelper;

import java.io.File;
import java.io.InputStream;

public class SqlCipherOpenHelper implements OpenHelper {
    /**
     * Backing helper that does all database work; it is public and non-final, so replacing it
     * changes every delegated call.
     */
    public SqlCipherDatabaseHelper helper;
    /**
     * Target of every lifecycle method below; if it is null, those methods throw
     * NullPointerException.
     */
    public OpenHelper callback;

    public SqlCipherOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper cursorFactoryWrapper,
                               int newVersion, ErrorHandlerWrapper errorHandlerWrapper, OpenHelper callback) {
        this.callback = callback;
        // A null wrapper gives a null factory; a wrapper whose getReal() is not a
        // SQLiteDatabase.CursorFactory throws ClassCastException here, before any helper exists.
        SQLiteDatabase.CursorFactory factory = (cursorFactoryWrapper == null ? null : (SQLiteDatabase.CursorFactory) cursorFactoryWrapper.getReal());
        // Unwrapped in the same way as the factory, with the same null and cast rules.
        DatabaseErrorHandler errorHandler = (errorHandlerWrapper == null ? null : (DatabaseErrorHandler) errorHandlerWrapper.getReal());
        helper = new SqlCipherDatabaseHelper(context, databaseName, factory, newVersion, errorHandler, callback);
    }

    /**
     * Same as the constructor above but passes no error handler to the helper.
     */
    public SqlCipherOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper cursorFactoryWrapper,
                               int newVersion, OpenHelper callback) {
        this.callback = callback;
        SQLiteDatabase.CursorFactory factory = (cursorFactoryWrapper == null ? null : (SQLiteDatabase.CursorFactory) cursorFactoryWrapper.getReal());
        helper = new SqlCipherDatabaseHelper(context, databaseName, factory, newVersion, callback);
    }

    /**
     * Variant that hands the helper a stream of database content along with the usual arguments.
     */
    public SqlCipherOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper cursorFactoryWrapper,
                               int newVersion, InputStream databaseInputStream, OpenHelper callback) {
        this.callback = callback;
        SQLiteDatabase.CursorFactory factory = (cursorFactoryWrapper == null ? null : (SQLiteDatabase.CursorFactory) cursorFactoryWrapper.getReal());
        helper = new SqlCipherDatabaseHelper(context, databaseName, factory, newVersion, databaseInputStream, callback);
    }

    /**
     * Variant that hands the helper a database File instead of a stream.
     */
    public SqlCipherOpenHelper(Context context, String databaseName, Database.CursorFactoryWrapper cursorFactoryWrapper,
                               int newVersion, File databaseFile, OpenHelper callback) {
        this.callback = callback;
        SQLiteDatabase.CursorFactory factory = (cursorFactoryWrapper == null ? null : (SQLiteDatabase.CursorFactory) cursorFactoryWrapper.getReal());
        helper = new SqlCipherDatabaseHelper(context, databaseName, factory, newVersion, databaseFile, callback);
    }

    @Override
    public void setPassword(String password) {
        helper.setPassword(password);
    }

    @Override
    public Database getReadableDatabase() {
        // Each call builds a new SqlCipherDatabase around whatever the helper returns, so two
        // calls give distinct wrapper objects.
        return new SqlCipherDatabase(helper.getReadableDatabase());
    }

    @Override
    public Database getWritableDatabase() {
        return new SqlCipherDatabase(helper.getWritableDatabase());
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return helper.getConnectionSource();
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return helper.getDao(clazz);
    }

    /**
     * Exposes the inner SqlCipherDatabaseHelper rather than this adapter, in the same way the
     * wrapper arguments expose their real objects.
     */
    @Override
    public Object getReal() {
        return helper;
    }

    //-----------------------Callback Calls------------------------------//

    @Override
    public void onCreate(Database db) {
        // The Database passed in goes to the callback as is, with no extra wrapping.
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int curVersion, int newVersion) {
        callback.onUpgrade(db, curVersion, newVersion);
    }

    @Override
    public void onDowngrade(Database db, int curVersion, int newVersion) {
        callback.onDowngrade(db, curVersion, newVersion);
    }

    @Override
    public void onOpen(Database db) {
        callback.onOpen(db);
    }

    @Override
    public void onConfigure(Database db) {
        callback.onConfigure(db);
    }

    /**
     * The overloads that take a ConnectionSource also go straight to the matching callback method.
     */
    @Override
    public void onCreate(Database db, ConnectionSource connectionSource) {
        callback.onCreate(db, connectionSource);
    }

    @Override
    public void onUpgrade(Database db, ConnectionSource connectionSource, int curVersion, int newVersion) {
        callback.onUpgrade(db, connectionSource, curVersion, newVersion);
    }

    @Override
    public void close() {
        // Only the helper is closed; this class keeps no record of Database wrappers it handed
        // out.
        helper.close();
    }
}
