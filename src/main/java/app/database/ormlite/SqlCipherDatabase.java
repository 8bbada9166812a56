package app.database.ormlite;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import db.ormlite.DatabaseWrapper;

/**
 * An encrypted database as a Database. The encrypted SQLite here stores through Android's SQLite,
 * so every call goes to that database; getReal() is the encrypted one.
 */
public class SqlCipherDatabase extends DatabaseWrapper {
    public SQLiteDatabase cipherDatabase;

    public SqlCipherDatabase(SQLiteDatabase cipherDatabase) {
        super(cipherDatabase.getPlainDatabase());
        this.cipherDatabase = cipherDatabase;
    }

    @Override
    public Object getReal() {
        return cipherDatabase;
    }
}
