/*
 * Adapts an OpenHelper-style interface onto a platform SQLite open helper. Each constructor
 * unwraps the cursor factory, and in one case the error handler, through getReal. It then builds a
 * SqliteOpenHelperDelegate that also receives the delegate OpenHelper. Database access returns
 * platform databases wrapped in DatabaseWrapper, connection sources and DAOs come from the helper,
 * and every lifecycle callback is forwarded to the delegate. Passwords are not applied.
 */
package db.ormlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.InputStream;

import database.Database;
import database.ErrorHandlerWrapper;
import database.OpenHelper;

public class OrmLiteHelperWrapper implements OpenHelper {
    public static final String LOG_TAG = "AndroidOrmLiteSqliteOpenHelperWrapper";

    /**
     * Receives every onConfigure, onCreate, onUpgrade, onDowngrade and onOpen call made on this
     * wrapper, so it must be non-null before any of them runs.
     */
    public OpenHelper delegate;

    /**
     * The helper that owns the connection; close, naming, database access, DAOs and write-ahead
     * logging all go through it.
     */
    public SqliteOpenHelperDelegate sqliteHelper;

    public OrmLiteHelperWrapper(Context context, String name, Database.CursorFactoryWrapper cursorFactoryWrapper, int version, ErrorHandlerWrapper errorHandlerWrapper, OpenHelper delegate) {
        this.delegate = delegate;
        SQLiteDatabase.CursorFactory realCursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        // Null stays null; otherwise getReal must return a DatabaseErrorHandler or the cast throws
        // ClassCastException.
        DatabaseErrorHandler realErrorHandler = (errorHandlerWrapper != null) ? (DatabaseErrorHandler)errorHandlerWrapper.getReal() : null;
        this.sqliteHelper = new SqliteOpenHelperDelegate(context, name, realCursorFactory, version, realErrorHandler, delegate);
    }

    public OrmLiteHelperWrapper(Context context, String name, Database.CursorFactoryWrapper cursorFactoryWrapper, int version, File file, OpenHelper delegate) {
        this.delegate = delegate;
        SQLiteDatabase.CursorFactory realCursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        // This variant hands a File to the helper instead of an error handler.
        this.sqliteHelper = new SqliteOpenHelperDelegate(context, name, realCursorFactory, version, file, delegate);
    }

    public OrmLiteHelperWrapper(Context context, String name, Database.CursorFactoryWrapper cursorFactoryWrapper, int version, InputStream inputStream, OpenHelper delegate) {
        this.delegate = delegate;
        SQLiteDatabase.CursorFactory realCursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        // This variant hands an InputStream to the helper.
        this.sqliteHelper = new SqliteOpenHelperDelegate(context, name, realCursorFactory, version, inputStream, delegate);
    }

    public OrmLiteHelperWrapper(Context context, String name, Database.CursorFactoryWrapper cursorFactoryWrapper, int version, OpenHelper delegate) {
        this.delegate = delegate;
        SQLiteDatabase.CursorFactory realCursorFactory = (cursorFactoryWrapper == null) ? null : (SQLiteDatabase.CursorFactory)cursorFactoryWrapper.getReal();
        // This variant takes neither an error handler nor a File or InputStream.
        this.sqliteHelper = new SqliteOpenHelperDelegate(context, name, realCursorFactory, version, delegate);
    }

    @Override
    public void close() {
        this.sqliteHelper.close();
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return this.sqliteHelper.obtainConnectionSource();
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return this.sqliteHelper.obtainDao(clazz);
    }

    @Override
    public String getDatabaseName() {
        return this.sqliteHelper.getDatabaseName();
    }

    @Override
    public Database getReadableDatabase() {
        // Each call wraps the helper's database in a new DatabaseWrapper, so two results are
        // separate wrapper objects even over the same database.
        return new DatabaseWrapper(this.sqliteHelper.getReadableDatabase());
    }

    @Override
    public Object getReal() {
        // Returns the helper, not the delegate.
        return this.sqliteHelper;
    }

    @Override
    public Database getWritableDatabase() {
        // Uses the same per-call wrapping as getReadableDatabase.
        return new DatabaseWrapper(this.sqliteHelper.getWritableDatabase());
    }

    @Override
    public void onConfigure(Database database) {
        this.delegate.onConfigure(database);
    }

    @Override
    public void onCreate(Database database) {
        this.delegate.onCreate(database);
    }

    @Override
    public void onCreate(Database database, ConnectionSource connectionSource) {
        this.delegate.onCreate(database, connectionSource);
    }

    @Override
    public void onDowngrade(Database database, int oldVersion, int newVersion) {
        this.delegate.onDowngrade(database, oldVersion, newVersion);
    }

    @Override
    public void onOpen(Database database) {
        this.delegate.onOpen(database);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        this.delegate.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        this.delegate.onUpgrade(database, connectionSource, oldVersion, newVersion);
    }

    @Override
    public void setPassword(String password) {
        // The password is dropped; nothing is encrypted, and only a warning goes to the trace
        // logger.
        LoggerFactory.getTraceLogger().warn(LOG_TAG, "can not encrypt android sqlite!!");
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // Forwards straight to the helper, unlike the lifecycle callbacks, which go to the
        // delegate.
        this.sqliteHelper.setWriteAheadLoggingEnabled(enabled);
    }
}
