/*
 * Opens the encrypted database lazily and caches it. getWritableDatabase opens it at most once
 * while it stays open and stores both the wrapper and its ConnectionSource. getReadableDatabase,
 * getConnectionSource and getDao all go through that method, so the database is open and versioned
 * before any ORM access. close releases both and clears the cache, so the next call reopens with
 * the current password and write-ahead setting.
 */
package app.database.ormlite;

import android.content.Context;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

import database.OpenHelper;

/**
 * Opens the encrypted database with the password set, brings it to newVersion through callback's
 * hooks (the Database one first, then the ConnectionSource one) and gives the served ORM a
 * connection source on it. The InputStream and File constructors load the ORM's table configs.
 */
public class SqlCipherDatabaseHelper {
    public Context context;
    public String databaseName;
    public SQLiteDatabase.CursorFactory factory;
    public int newVersion;
    public DatabaseErrorHandler errorHandler;
    public OpenHelper callback;
    public String password;
    public boolean writeAheadLogging;
    /**
     * Cache of the open database. While it is non-null and open, getWritableDatabase returns it
     * without running any hooks again.
     */
    public SqlCipherDatabase database;
    public ConnectionSource connectionSource;

    public SqlCipherDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int newVersion,
                                   DatabaseErrorHandler errorHandler, OpenHelper callback) {
        this.context = context;
        this.databaseName = databaseName;
        this.factory = factory;
        this.newVersion = newVersion;
        this.errorHandler = errorHandler;
        this.callback = callback;
    }

    public SqlCipherDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int newVersion, OpenHelper callback) {
        // The cast picks the errorHandler constructor. A bare null would be ambiguous with the
        // InputStream and File overloads, which take a reference type in the same position.
        this(context, databaseName, factory, newVersion, (DatabaseErrorHandler) null, callback);
    }

    public SqlCipherDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int newVersion,
                                   InputStream configStream, OpenHelper callback) {
        this(context, databaseName, factory, newVersion, callback);
        loadTableConfigs(configStream);
    }

    public SqlCipherDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int newVersion,
                                   File configFile, OpenHelper callback) {
        this(context, databaseName, factory, newVersion, callback);
        try {
            // A null file passes null, which loadTableConfigs treats as "no configs". A missing
            // file throws FileNotFoundException, an IOException, which is rethrown as
            // IllegalArgumentException naming the file.
            loadTableConfigs(configFile == null ? null : new FileInputStream(configFile));
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not open config file " + configFile, e);
        }
    }

    /**
     * Static so the constructors can call it before the helper is used. The configs go into
     * DaoManager's static cache for DAOs created later. try-with-resources closes the reader and
     * the stream under it, including one opened from a File.
     */
    private static void loadTableConfigs(InputStream configStream) {
        if (configStream == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(configStream))) {
            DaoManager.addCachedDatabaseConfigs(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader));
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("Could not load object config file", e);
        }
    }

    /** Used by the next open. */
    public void setPassword(String password) {
        this.password = password;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached database that was closed fails this check and is reopened below.
        if (database != null && database.isOpen()) {
            return database.cipherDatabase;
        }
        File path = context.getDatabasePath(databaseName);
        // Creates the database directory so openOrCreateDatabase can create the file in it.
        path.getParentFile().mkdirs();
        SqlCipherDatabase db = new SqlCipherDatabase(SQLiteDatabase.openOrCreateDatabase(path.getPath(), password, factory, errorHandler));
        if (writeAheadLogging) {
            db.enableWriteAheadLogging();
        }
        // Built before the version hooks so the ConnectionSource variants of onCreate and
        // onUpgrade can use it.
        ConnectionSource source = new ConnectionSource.Android(db.database);
        callback.onConfigure(db);
        // Examples with newVersion 5: stored 0 calls both onCreate forms, stored 3 calls both
        // onUpgrade(3, 5) forms, and stored 6 calls only onDowngrade. A matching version skips all
        // of them. setVersion commits only if every hook returns. A throw ends the transaction
        // without success and propagates.
        int version = db.getVersion();
        if (version != newVersion) {
            db.beginTransaction();
            try {
                if (version == 0) {
                    callback.onCreate(db);
                    callback.onCreate(db, source);
                } else if (version < newVersion) {
                    callback.onUpgrade(db, version, newVersion);
                    callback.onUpgrade(db, source, version, newVersion);
                } else {
                    callback.onDowngrade(db, version, newVersion);
                }
                db.setVersion(newVersion);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Runs on every fresh open, whether or not the version changed.
        callback.onOpen(db);
        // Assigned only after every hook has succeeded. If a hook throws, nothing is cached and
        // the next call tries the whole open again.
        database = db;
        connectionSource = source;
        return db.cipherDatabase;
    }

    public SQLiteDatabase getReadableDatabase() {
        // The same instance and the same open path; no separate read-only database is ever opened.
        return getWritableDatabase();
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public synchronized void setWriteAheadLoggingEnabled(boolean enabled) {
        // Stored so that the next open applies it. An already open database is switched now as
        // well.
        writeAheadLogging = enabled;
        if (database != null && database.isOpen()) {
            if (enabled) {
                database.enableWriteAheadLogging();
            } else {
                database.disableWriteAheadLogging();
            }
        }
    }

    public ConnectionSource getConnectionSource() {
        // Called for its side effect: it opens the database if needed, so connectionSource is set
        // before it is returned.
        getWritableDatabase();
        return connectionSource;
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return Dao.createDao(getConnectionSource(), clazz);
    }

    public synchronized void close() {
        if (database != null) {
            // The connection source is closed before the database it wraps.
            connectionSource.closeQuietly();
            database.close();
            database = null;
        }
    }
}
