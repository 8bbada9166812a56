/*
 * Answers page bridge calls for device, window, app and build values. onPrepare registers the five
 * action names, and handleEvent first checks that the calling page's activity is still alive. It
 * then builds a fresh JSONObject for the action from the private builders and returns it through
 * the bridge context. Nothing is cached, so each call reads the current build, screen and locale
 * values.
 */
package app.startup

import android.app.Activity
import android.os.Build
import app.bridge.sendException
import app.bridge.sendSuccess
import app.env.EnvConfig
import app.logging.AppLogger
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.ScreenUtils
import java.util.Locale

/**
 * Tells the page about the device, its screen (sizes in dp), the app and its build;
 * getSystemInfo gives the device, window and app values together.
 */
class SystemInfoPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_GET_SYSTEM_INFO = "getSystemInfo"
        const val ACTION_GET_APP_BASE_INFO = "getAppBaseInfo"
        const val ACTION_GET_DEVICE_INFO = "getDeviceInfo"
        const val ACTION_GET_WINDOW_INFO = "getWindowInfo"
        const val ACTION_GET_APP_DEBUG_INFO = "getAppDebugInfo"
    }

    /**
     * Includes this instance's hash code, so log lines from different plugin instances can be told
     * apart.
     */
    private val TAG = "SystemInfoPlugin_${hashCode()}"

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        val activity = event.activity
        // A dead page gets an exception reply and false, and no builder runs, so window values are
        // never read from a finished activity.
        if (!ActivityTracker.isAlive(activity)) {
            AppLogger.info(TAG, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }
        AppLogger.info(TAG, "[handleEvent] action=${event.action}")

        // An action outside the five leaves through return false, and no reply is sent for it.
        val result = when (event.action) {
            // The three builders use different keys, so putAll only adds: the combined object
            // carries the device, window and app fields side by side.
            ACTION_GET_SYSTEM_INFO -> deviceInfo().apply {
                putAll(windowInfo(activity))
                putAll(appBaseInfo())
            }
            ACTION_GET_APP_BASE_INFO -> appBaseInfo()
            ACTION_GET_DEVICE_INFO -> deviceInfo()
            ACTION_GET_WINDOW_INFO -> windowInfo(activity)
            ACTION_GET_APP_DEBUG_INFO -> appDebugInfo()
            else -> return false
        }
        context.sendSuccess(result)
        return true
    }

    private fun deviceInfo() = JSONObject().apply {
        put("brand", Build.BRAND)
        put("model", Build.MODEL)
        put("system", "Android ${Build.VERSION.RELEASE}")
        put("platform", "android")
    }

    private fun windowInfo(activity: Activity) = JSONObject().apply {
        // Pixel values are divided by density to give dp: a 1080-pixel screen width at density 3
        // is reported as 360, while pixelRatio carries the density itself.
        val density = ScreenUtils.getDensity()
        put("pixelRatio", density)
        put("screenWidth", ScreenUtils.getScreenWidth() / density)
        put("screenHeight", ScreenUtils.getScreenHeight() / density)
        put("statusBarHeight", ImmersionBar.getStatusBarHeight(activity) / density)
    }

    private fun appBaseInfo() = JSONObject().apply {
        put("appId", BuildInfo.applicationId)
        put("version", BuildInfo.versionName)
        put("versionCode", BuildInfo.versionCode)
        // A BCP 47 tag of the default locale, such as en-US.
        put("language", Locale.getDefault().toLanguageTag())
    }

    private fun appDebugInfo() = JSONObject().apply {
        put("debug", BuildInfo.isDebug)
        put("flavor", BuildInfo.flavor)
        put("channel", BuildInfo.channel)
        put("buildTime", BuildInfo.buildTime)
        put("env", EnvConfig.env)
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_GET_SYSTEM_INFO)
        filter.addAction(ACTION_GET_APP_BASE_INFO)
        filter.addAction(ACTION_GET_DEVICE_INFO)
        filter.addAction(ACTION_GET_WINDOW_INFO)
        filter.addAction(ACTION_GET_APP_DEBUG_INFO)
    }
}
