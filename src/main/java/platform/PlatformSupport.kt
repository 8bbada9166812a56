package platform

/**
 * Platform calls that differ between runtimes. This base reaches Throwable's suppressed list
 * through reflection, so it works where addSuppressed is missing at compile time; a subclass
 * overrides it where the runtime offers the calls directly.
 */
open class PlatformSupport {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        runCatching {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
                .invoke(cause, exception)
        }
    }

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        val suppressed = runCatching {
            Throwable::class.java.getMethod("getSuppressed").invoke(exception)
        }.getOrNull()
        @Suppress("UNCHECKED_CAST")
        return (suppressed as? Array<Throwable>)?.asList() ?: emptyList()
    }
}
