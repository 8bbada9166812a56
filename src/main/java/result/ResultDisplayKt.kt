/*
 * Display aliases that delegate directly to the matching format functions.
 */
package result

fun Result.Failure.Error.displayError(): String = formatError()

fun Result.Failure.Exception.displayException(): String = formatException()

fun <T> Result.Failure<T>.displayFailure(): String = formatFailure()
