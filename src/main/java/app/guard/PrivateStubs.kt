/*
 * Both methods always throw UnsupportedOperationException, whatever argument they get, so every
 * call to them fails at runtime.
 */
package app.guard

object PrivateStubs {
    @JvmStatic
    fun blockFirst(arg: Any?) {
        throw UnsupportedOperationException("This function can only be used privately")
    }
    @JvmStatic
    fun blockSecond(arg: Any?) {
        throw UnsupportedOperationException("This function can only be used privately")
    }
}
