/*
 * Formats failures as their toString text.
 */
package result

fun Result.Failure.Error.formatError(): String = toString()

fun Result.Failure.Exception.formatException(): String = toString()

/**
 * Picks the case-specific display function, which calls back into the matching format function and
 * then toString.
 */
fun <T> Result.Failure<T>.formatFailure(): String = when (this) {
    is Result.Failure.Error -> displayError()
    is Result.Failure.Exception -> displayException()
}
