package database;

/**
 * Hears a transaction begin, commit or roll back; getReal() is the listener of the database
 * underneath.
 */
public interface TransactionListener {
    Object getReal();

    void onBegin();

    void onCommit();

    void onRollback();
}
