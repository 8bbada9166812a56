package app.contract

/**
 * Marker of the app's contract interfaces.
 */
interface BaseContract
