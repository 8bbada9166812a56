/*
 * Declares a compiled statement that is bound first and then run, with its execute forms named as
 * in SQLiteStatement.
 */
package database;

import android.os.ParcelFileDescriptor;

/**
 * A compiled SQL statement; getReal() is the statement underneath.
 */
public interface Statement {
    /**
     * As in SQLiteStatement, indexes start at 1 for the first ? placeholder.
     */
    void bindBlob(int index, byte[] value);
    void bindDouble(int index, double value);
    void bindLong(int index, long value);
    void bindNull(int index);
    void bindString(int index, String value);
    void close();
    void execute();
    long executeForLong();
    ParcelFileDescriptor executeForParcelFileDescriptor();
    String executeForString();
    long executeInsert();
    int executeUpdate();
    Object getReal();
}
