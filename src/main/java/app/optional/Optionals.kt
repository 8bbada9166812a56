package app.optional

import java.util.Optional

/**
 * Returns a sequence of the [Optional.get] value of
 * this optional, if any, or an empty sequence if this optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<out T>.asSequence(): Sequence<T> {
    if (isPresent) {
        // Optional never holds null, so this sequence has exactly one non-null element.
        return sequenceOf(get())
    } else {
        return emptySequence()
    }
}

/**
 * Returns the [Optional.get] value of this optional if present,
 * or the [defaultValue] if the optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <R, T : R> Optional<T>.getOrElse(defaultValue: R): R {
    // R, a supertype of T, allows a wider default, e.g. Optional<Int> with a Number default.
    if (isPresent) {
        return get()
    } else {
        // The default is evaluated at the call site even when a value is present.
        return defaultValue
    }
}

/**
 * Returns the [Optional.get] value of this optional if present,
 * or the result of [defaultValue] function if the optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <R, T : R> Optional<T>.getOrElseGet(defaultValue: () -> R): R {
    if (isPresent) {
        return get()
    } else {
        // Invoked only when empty, so a costly default is skipped when a value exists.
        return defaultValue.invoke()
    }
}

/**
 * Returns the [Optional.get] value of this optional,
 * or `null` if the optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<T>.orNull(): T? = orElse(null)

/**
 * Appends the [Optional.get] value to the given [destination] collection, if present.
 *
 * @return the [destination] collection.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    if (isPresent) {
        // Adds at most one element; destination is returned for chaining.
        destination.add(get())
    }
    return destination
}

/**
 * Returns a [List] containing the [Optional.get] value if present, or empty list if optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<out T>.toList(): List<T> =
        if (isPresent) listOf(get()) else emptyList()

/**
 * Returns a [Set] containing the [Optional.get] value if present, or empty set if optional has no value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<out T>.toSet(): Set<T> =
        if (isPresent) setOf(get()) else emptySet()
