package com.jalvinex.ai.framework

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.startup.UiInitTask
import com.jalvinex.ai.utils.AppConfigParams
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.BuildInfo

/**
 * What the app's start does before any screen (XAApplication and its UI init task).
 */
fun startApp(flavor: String = "internal"): Application {
    val app = RuntimeEnvironment.getApplication()
    BuildInfo.applyParams(AppConfigParams("com.jalvinex.ai", 1, "1.0.0", "0", false, false, flavor, "test"))
    AppContextHolder.setContext(app)
    UiInitTask(app).initialize()
    return app
}
