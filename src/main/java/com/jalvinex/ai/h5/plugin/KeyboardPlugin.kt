/*
 * Lets an H5 page subscribe to keyboard height changes. The onKeyboardHeightChange action attaches
 * a KeyboardHeightListener to the activity's decor view tree observer, and that listener then
 * answers through the same bridge context on every later change. onRelease detaches it. The
 * isRegistered flag, the listener and the decor view are shared between these two calls, so
 * registration happens at most once per plugin instance until release.
 */
package com.jalvinex.ai.h5.plugin

import android.view.View
import android.view.ViewTreeObserver
import app.bridge.sendException
import app.bridge.sendSuccess
import app.logging.AppLogger
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.utils.ActivityTracker

class KeyboardPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_ON_KEYBOARD_HEIGHT_CHANGE = "onKeyboardHeightChange"
    }

    private val TAG = "KeyboardPlugin_${hashCode()}"

    private var isRegistered = false
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Kept so that onRelease removes the listener from the same view it was added to.
     */
    private var decorView: View? = null

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(TAG, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }
        AppLogger.info(TAG, "[handleEvent] action=${event.action}")

        var isRecognized = true
        when (event.action) {
            ACTION_ON_KEYBOARD_HEIGHT_CHANGE -> registerHeightChanged(event, context)
            else -> {
                isRecognized = false
            }
        }

        return isRecognized
    }

    private fun registerHeightChanged(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val activity = event.activity
        // Checked again here: a finishing or destroyed activity gets a plain success and no
        // listener.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AppLogger.info(TAG, "[registerHeightChanged] end, activity isn't alive")
            context.sendSuccess()
            return
        }

        // A repeated subscription is dropped without any reply, so only the first caller's context
        // receives height updates.
        if (isRegistered) {
            AppLogger.info(TAG, "[registerHeightChanged] end, isRegistered=true")
            return
        }
        isRegistered = true

        decorView = activity.window.decorView

        layoutListener = KeyboardHeightListener(activity, context, TAG)
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_ON_KEYBOARD_HEIGHT_CHANGE)
    }

    override fun onRelease() {
        // There is nothing to undo if the action was never registered.
        if (!isRegistered) {
            return
        }

        isRegistered = false
        AppLogger.info(TAG, "[onRelease]")

        decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        decorView = null
    }
}
