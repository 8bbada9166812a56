package splash

/**
 * Told when the splash has been shown and when it has gone.
 */
interface StateChangedCallback {
    fun onShown()

    fun onDismissed()
}
