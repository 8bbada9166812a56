/*
 * Wraps a platform SQLiteTransactionListener so it can be passed as a TransactionListener; getReal
 * hands back the original for DatabaseWrapper to unwrap, and each callback forwards to it.
 */
package db.ormlite;

import android.database.sqlite.SQLiteTransactionListener;

import database.TransactionListener;

public class TransactionListenerWrapper implements TransactionListener {
    public SQLiteTransactionListener listener;

    public TransactionListenerWrapper(SQLiteTransactionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getReal() {
        return this.listener;
    }

    @Override
    public void onBegin() {
        this.listener.onBegin();
    }

    @Override
    public void onCommit() {
        this.listener.onCommit();
    }

    @Override
    public void onRollback() {
        this.listener.onRollback();
    }
}
