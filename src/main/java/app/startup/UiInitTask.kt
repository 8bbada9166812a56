package app.startup

import android.app.Application
import app.initialization.InitTask
import app.ui.AppContext
import com.hjq.toast.Toaster

/**
 * The UI's application-wide set-up: dp/sp conversions and toasts.
 */
class UiInitTask(private val application: Application) : InitTask() {
    override fun initialize() {
        AppContext.setApplication(application)
        Toaster.init(application)
    }
}
