package app.placeholder

/**
 * A function that does nothing.
 */
@Suppress("unused")
@SinceKotlin("1.6")
fun noop() { }
