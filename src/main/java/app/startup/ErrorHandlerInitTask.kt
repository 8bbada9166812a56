package app.startup

import android.app.Application
import app.initialization.InitTask
import app.logging.AppLogger

/**
 * An uncaught exception is logged (the platform's log and Logcat) before the handler that was
 * there before gets it.
 */
class ErrorHandlerInitTask(private val application: Application) : InitTask() {
    override fun initialize() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            AppLogger.error("ErrorHandler", "[uncaught] ${application.packageName} thread=${thread.name}", e)
            previous?.uncaughtException(thread, e)
        }
    }
}
