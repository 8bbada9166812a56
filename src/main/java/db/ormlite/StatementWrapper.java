/*
 * Adapts a platform SQLiteStatement to the Statement interface, forwarding binds and executions
 * and mapping the simpleQuery methods to the executeFor forms.
 */
package db.ormlite;

import android.database.sqlite.SQLiteStatement;
import android.os.ParcelFileDescriptor;

import database.Statement;

public class StatementWrapper implements Statement {
    public SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // Bind indexes start at 1, matching the order of the ? placeholders in the compiled SQL.
        this.statement.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        this.statement.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.statement.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        this.statement.bindString(index, value);
    }

    @Override
    public void close() {
        // Releases the compiled statement; the wrapper must not be used afterwards.
        this.statement.close();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public long executeForLong() {
        // Reads the first column of the first row, and throws SQLiteDoneException when the query
        // returns no rows.
        return this.statement.simpleQueryForLong();
    }

    @Override
    public ParcelFileDescriptor executeForParcelFileDescriptor() {
        return this.statement.simpleQueryForBlobFileDescriptor();
    }

    @Override
    public String executeForString() {
        return this.statement.simpleQueryForString();
    }

    @Override
    public long executeInsert() {
        // Returns the inserted row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override
    public int executeUpdate() {
        // Returns the number of rows affected by an UPDATE or DELETE.
        return this.statement.executeUpdateDelete();
    }

    @Override
    public Object getReal() {
        return this.statement;
    }
}
