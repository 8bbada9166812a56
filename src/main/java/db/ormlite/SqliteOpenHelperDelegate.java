/*
 * Adapts Android's SQLite helper lifecycle to an OpenHelper. When Android calls a hook on this
 * class, it wraps the raw SQLiteDatabase in a DatabaseWrapper and passes it to delegate. init runs
 * in every constructor after super: it sets delegate and replaces the helper's connection source,
 * so getConnectionSource and obtainDao hand out the served type. Android opens the database
 * lazily, so the hooks first run after construction, once the database is opened.
 */
package db.ormlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.io.File;
import java.io.InputStream;

import database.Database;
import database.OpenHelper;

/**
 * The plain database's helper: the served ORM's helper over Android SQLite (the InputStream and
 * File constructors load its table configs). Each hook goes to delegate with the database wrapped,
 * the Database one first, then the ConnectionSource one.
 */
public class SqliteOpenHelperDelegate extends OrmLiteSqliteOpenHelper {
    /**
     * Must be set before the database opens, because each hook dereferences it.
     */
    public OpenHelper delegate;

    public SqliteOpenHelperDelegate(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler, OpenHelper delegate) {
        super(context, name, factory, version, errorHandler);
        init(delegate);
    }

    public SqliteOpenHelperDelegate(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, File configFile, OpenHelper delegate) {
        super(context, name, factory, version, configFile);
        init(delegate);
    }

    public SqliteOpenHelperDelegate(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, InputStream configStream, OpenHelper delegate) {
        super(context, name, factory, version, configStream);
        init(delegate);
    }

    public SqliteOpenHelperDelegate(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, OpenHelper delegate) {
        super(context, name, factory, version);
        init(delegate);
    }

    private void init(OpenHelper delegate) {
        this.delegate = delegate;
        // The served connection source under the name that OpenHelper hands out.
        this.connectionSource = new ConnectionSource.Android(this);
    }

    /**
     * The cast holds because init stored a ConnectionSource.Android in the field that
     * getConnectionSource returns.
     */
    public ConnectionSource obtainConnectionSource() {
        return (ConnectionSource) getConnectionSource();
    }

    /**
     * Builds the DAO for clazz over the served source through Dao.createDao.
     */
    public <D extends Dao<T, ?>, T> D obtainDao(Class<T> clazz) {
        return Dao.createDao(obtainConnectionSource(), clazz);
    }

    /**
     * Android calls this before onCreate, onUpgrade, onDowngrade or onOpen. Every hook wraps db
     * anew, so each hook gets its own wrapper.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        delegate.onConfigure(new DatabaseWrapper(db));
    }

    /**
     * One wrapper serves both calls, so schema work done through the Database hook is already in
     * place when the ConnectionSource hook runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db, com.j256.ormlite.support.ConnectionSource connectionSource) {
        Database database = new DatabaseWrapper(db);
        delegate.onCreate(database);
        delegate.onCreate(database, (ConnectionSource) connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, com.j256.ormlite.support.ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Database database = new DatabaseWrapper(db);
        delegate.onUpgrade(database, oldVersion, newVersion);
        delegate.onUpgrade(database, (ConnectionSource) connectionSource, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onDowngrade(new DatabaseWrapper(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        delegate.onOpen(new DatabaseWrapper(db));
    }
}
