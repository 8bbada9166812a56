package app.livedata

/**
 * Wraps content that can be taken only once.
 */
open class Event<out T>(private val content: T) {

    var handled = false
        private set

    /**
     * The first read returns content and sets handled; every later read returns null.
     */
    val contentIfNotHandled: T?
        get() {
            return if (handled) {
                null
            } else {
                handled = true
                content
            }
        }
}
