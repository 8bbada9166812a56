package callback

/**
 * A callback with no arguments, as LoginDataSource's callers pass it: a plain Kotlin lambda.
 */
typealias UnitCallback<T> = () -> T
