package database;

/**
 * A database error handler; getReal() is the handler of the database underneath.
 */
public interface ErrorHandlerWrapper {
    Object getReal();
}
