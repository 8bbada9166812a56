/*
 * Handles two bridge calls from an H5 page: copying text to the clipboard and triggering a
 * vibration. onPrepare registers both action names with the container's filter, and handleEvent
 * dispatches on the action after checking that the calling activity is still alive. Each handler
 * reads its parameters from event.param, performs the device action and replies through the bridge
 * context with either success or a parameter error.
 */
package com.jalvinex.ai.h5.plugin

import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import app.toast.ToastUtils
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.ClipboardUtils
import com.jalvinex.ai.utils.VibrateUtils

class DeviceSettingsPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_VIBRATE = "vibrate"
        const val ACTION_SET_CLIPBOARD_DATA = "setClipboardData"
    }

    /**
     * Appending hashCode() gives each plugin instance its own log tag, so log lines from separate
     * pages can be told apart.
     */
    private val TAG = "DeviceSettingsPlugin_${hashCode()}"

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A dead page gets an exception reply and false, so neither handler runs.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(TAG, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(TAG, "[handleEvent] action=${event.action}")

        var isRecognized = true
        when (event.action) {
            ACTION_SET_CLIPBOARD_DATA -> {
                copyToClipboard(event, context)
            }

            ACTION_VIBRATE -> {
                vibrate(event, context)
            }

            else -> {
                isRecognized = false
            }
        }

        // False tells the container that this plugin did not handle the action.
        return isRecognized
    }

    private fun copyToClipboard(
        event: H5Event,
        context: H5BridgeContext
    ) {
        // Without a data key the call ends with a parameter error and nothing is copied; a present
        // but empty string is still copied.
        val data = if (event.param.containsKey("data")) {
            event.param.getString("data")
        } else {
            context.sendParamError("no data")
            return
        }

        val showToast = if (event.param.containsKey("showToast")) {
            event.param.getString("showToast")
        } else {
            null
        }

        ClipboardUtils.copyToClipboard(data)

        // Only the string "true", in any letter case, shows the default toast; a missing or any
        // other value copies silently.
        if ("true".equals(showToast, ignoreCase = true)) {
            ToastUtils.showDefault("已复制")
        }

        context.sendSuccess()
    }

    private fun vibrate(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val type = if (event.param.containsKey("type")) {
            event.param.getString("type")
        } else {
            "normal"
        }

        // The type maps to a vibrate length passed straight to VibrateUtils.vibrate: normal 150,
        // long 400, short 15. Any other type vibrates nothing, yet the call still replies success.
        when (type) {
            "normal" -> {
                VibrateUtils.vibrate(150)
            }

            "long" -> {
                VibrateUtils.vibrate(400)
            }

            "short" -> {
                VibrateUtils.vibrate(15)
            }
        }

        context.sendSuccess()
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_VIBRATE)
        filter.addAction(ACTION_SET_CLIPBOARD_DATA)
    }
}
