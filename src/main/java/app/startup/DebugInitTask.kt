package app.startup

import android.webkit.WebView
import app.initialization.InitTask
import com.jalvinex.ai.utils.BuildInfo

/**
 * Debug builds let a desktop browser inspect the app's web pages.
 */
class DebugInitTask : InitTask() {
    override fun initialize() {
        WebView.setWebContentsDebuggingEnabled(BuildInfo.isDebug)
    }
}
