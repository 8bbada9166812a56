/*
 * Type checks and message extraction for any Result.
 */
package result

/**
 * An Error gives its payload text, which is "null" for a null payload; an Exception gives the
 * throwable message, which may be null; a Success gives null.
 */
fun Result<*>.messageOrNull(): String? {
    return if (this is Result.Failure.Error) {
        payload.toString()
    } else if (this is Result.Failure.Exception) {
        message
    } else {
        null
    }
}

fun Result<*>.isError(): Boolean {
    return this is Result.Failure.Error
}

fun Result<*>.isException(): Boolean {
    return this is Result.Failure.Exception
}

fun Result<*>.isFailure(): Boolean {
    return this is Result.Failure
}

fun Result<*>.isSuccess(): Boolean {
    return this is Result.Success<*>
}
