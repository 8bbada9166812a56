package app.initialization

/**
 * A start-up task. The scheduler runs [initialize] once every task named in [dependencies] has
 * finished; a main-process task runs only in the app's main process.
 */
abstract class InitTask {

    open fun isMainProcess(): Boolean = true

    open fun dependencies(): List<Class<out InitTask?>?> = emptyList()

    abstract fun initialize()
}
