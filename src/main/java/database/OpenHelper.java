/*
 * Declares the helper that the app opens a database through, one level above Database. Its
 * lifecycle hooks receive a Database, while the two ConnectionSource hooks and getDao serve the
 * ORM.
 */
package database;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;

/**
 * Opens one database by name and version and calls its lifecycle hooks; getReal() is the helper
 * underneath.
 */
public interface OpenHelper {

    /**
     * As with SQLiteOpenHelper, call this before getWritableDatabase or getReadableDatabase opens
     * the database.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

    void setPassword(String password);

    void close();

    String getDatabaseName();

    Database getReadableDatabase();

    Database getWritableDatabase();

    Object getReal();

    void onCreate(Database database);

    void onUpgrade(Database database, int oldVersion, int newVersion);

    void onDowngrade(Database database, int oldVersion, int newVersion);

    void onConfigure(Database database);

    void onOpen(Database database);

    void onCreate(Database database, ConnectionSource connectionSource);

    void onUpgrade(Database database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    <D extends Dao<T, ?>, T> D getDao(Class<T> clazz);

    ConnectionSource getConnectionSource();
}
